/*
 * Compares the layout rows of two versions of one chat message so that DiffUtil can update those
 * rows individually. Rows are paired by id. A pair counts as changed when any row field differs,
 * or when the message's clickable flag or chat value changes, which marks every pair as changed at
 * once. Payloads carry a single itemModified flag and never say which field changed.
 */
package com.zoho.desk.conversation.chat

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.zoho.desk.conversation.pojo.ZDLayoutDetail

class LayoutDiff(val oldMessage: MessageModel, val newMessage: MessageModel) : DiffUtil.Callback() {
	private val oldLayouts: List<ZDLayoutDetail>
	private val newLayouts: List<ZDLayoutDetail>

	init {
		oldLayouts = oldMessage.message.layouts
		newLayouts = newMessage.message.layouts

	}

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		// Pairing by id rather than by position lets DiffUtil treat a shifted row as a move or an
		// update instead of a removal plus an insert.
		return oldLayouts[oldItemPosition].id == newLayouts[newItemPosition].id
	}

	override fun getOldListSize(): Int {
		return oldLayouts.size
	}

	override fun getNewListSize(): Int {
		return newLayouts.size
	}

	override fun areContentsTheSame(oldLayoutPosition: Int, newLayoutPosition: Int): Boolean {
		val oldLayout = oldLayouts[oldLayoutPosition]
		val newLayout = newLayouts[newLayoutPosition]
		// The message-level clickable flag and value are checked for every row pair, so toggling
		// clickability marks all rows as changed.
		if (oldLayout.isSelected != newLayout.isSelected || oldLayout.arrangement != newLayout.arrangement
			|| oldLayout.content != newLayout.content || oldLayout.messageId != newLayout.messageId || oldLayout.rowIndex != newLayout.rowIndex
			|| oldLayout.type != newLayout.type || oldLayout.value != newLayout.value || oldMessage.message.chat.isClickable != newMessage.message.chat.isClickable
			|| oldMessage.message.chat.value != newMessage.message.chat.value) {
			return false
		}
		return true
	}

	override fun getChangePayload(oldLayoutPosition: Int, newLayoutPosition: Int): Any? {
		val oldLayout = oldLayouts[oldLayoutPosition]
		val newLayout = newLayouts[newLayoutPosition]
		// Each check below sets the same key. If only content, type, arrangement, rowIndex or
		// messageId differ, no key is set and null is returned, which leads to a full rebind.
		val diff = Bundle()
		if (oldLayout.isSelected != newLayout.isSelected) {
			diff.putBoolean("itemModified", true)
		}

		if (oldLayout.value != newLayout.value) {
			diff.putBoolean("itemModified", true)
		}
		if (oldMessage.message.chat.isClickable != newMessage.message.chat.isClickable) {
			diff.putBoolean("itemModified", true)
		}
		if (oldMessage.message.chat.value != newMessage.message.chat.value) {
			diff.putBoolean("itemModified", true)
		}
		if (diff.isEmpty) {
			return null
		}
		return diff
	}
}
