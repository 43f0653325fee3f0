package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * One bottom-bar tab: its position, title and icon.
 */
@Parcelize
data class MenuViewItems(val index: Int, @StringRes val label: Int, @DrawableRes val icon: Int) : Parcelable
