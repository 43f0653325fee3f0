package com.zoho.desk.conversation.chat

import androidx.recyclerview.widget.DiffUtil

import org.json.JSONArray

/**
 * Every position counts as the same item, so the diff reports the length difference as inserts
 * or removals, and columns whose content differs as changes.
 */
class ZDCardColumnDiff(val oldList:JSONArray,val newList:JSONArray):DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return true
    }

    override fun getOldListSize(): Int {
        return oldList.length()
    }

    override fun getNewListSize(): Int {
        return newList.length()
    }

    override fun areContentsTheSame(oldColumn: Int, newColumn: Int): Boolean {
        return oldList.opt(oldColumn)?.toString() == newList.opt(newColumn)?.toString()
    }
}
