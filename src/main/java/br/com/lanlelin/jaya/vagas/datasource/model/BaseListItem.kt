package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcelable

/**
 * An entry of a selectable list: the lists show name and keep id.
 */
abstract class BaseListItem : Parcelable {
    abstract val id: Int
    abstract val name: String
}
