package com.zoho.desk.conversation.chat

import androidx.recyclerview.widget.DiffUtil

import org.json.JSONArray

/**
 * Every position counts as the same item with equal content, so the diff reports only the length
 * difference, as inserts or removals.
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
        return true
    }
}
