/*
 * Supplies one shared DiffUtil item callback that matches chat messages by their chat index,
 * decides whether a matched message must be rebound, and describes what changed. Because identity
 * rests on chat.index alone, a message whose other fields change is treated as an update in place
 * rather than as a removal plus an insert. The content check covers chat fields, each layout row's
 * selection and value, actor and date flags, and the model's top and bottom flags. When contents
 * differ, the payload method packs the changed fields into a Bundle so a bind can update just
 * those parts.
 */
package com.zoho.desk.conversation.chat

import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.DiffUtil

object ChatMessageDiffs {
	/**
	 * The callback class has no fields, so this one instance is handed to every caller of
	 * getCallback.
	 */
	private val messageDiffCallback = MessageDiffCallback()

	fun getCallback(): DiffUtil.ItemCallback<MessageModel> = messageDiffCallback

	private class MessageDiffCallback : DiffUtil.ItemCallback<MessageModel>() {
		override fun areItemsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean {
			// Two models with the same chat index pair up even if their messageId differs; a
			// messageId change is then caught by the content check.
			return oldItem.message.chat.index == newItem.message.chat.index
		}

		override fun areContentsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean {
			val oldMessage = oldItem.message
			val newMessage = newItem.message
			if (oldMessage.chat.messageId != newMessage.chat.messageId || oldMessage.chat.status != newMessage.chat.status ||
				oldMessage.chat.createdTime != newMessage.chat.createdTime || oldMessage.chat.message != newMessage.chat.message || oldMessage.chat.errorMessage != newMessage.chat.errorMessage || oldMessage.chat.isSubmitted != newMessage.chat.isSubmitted || oldMessage.chat.value != newMessage.chat.value ||
				oldMessage.chat.isSubmitted != newMessage.chat.isSubmitted || oldMessage.chat.isSkipped != newMessage.chat.isSkipped || oldMessage.chat.isClickable != newMessage.chat.isClickable || oldMessage.chat.attachment.url != newMessage.chat.attachment.url
				|| oldMessage.chat.attachment.name != newMessage.chat.attachment.name) return false
			val oldLayouts = oldItem.message.layouts
			val newLayouts = newItem.message.layouts



			// Rows are compared position by position, so a size mismatch has to fail first to
			// avoid indexing past the shorter list; with three rows where only row 1 flips
			// isSelected, the loop returns false at i = 1.
			if (oldLayouts.size != newLayouts.size) return false
			for(i in 0..oldLayouts.size-1){
				if(oldLayouts[i].isSelected != newLayouts[i].isSelected){
					Log.i("112233 Diff", oldLayouts[i].isSelected.toString()+" "+newLayouts[i].isSelected.toString())
					return false
				}
				else if(oldLayouts[i].value != newLayouts[i].value) return  false
			}

			if (oldMessage.chat.actorInfo.name != newMessage.chat.actorInfo.name || oldItem.message
					.isCanShowActor != newItem.message.isCanShowActor ||
				oldItem.message.isCanShowDate != newItem.message.isCanShowDate ||
				oldMessage.chat.isRated != newMessage.chat.isRated
			) return false
			// These flags sit on the model rather than on the chat message, so a change in either
			// of them alone still triggers a rebind.
			if (oldItem.isTop != newItem.isTop) return false
			if (oldItem.isBottom != newItem.isBottom) return false
			return true
		}

		/**
		 * If [.areItemsTheSame] returns `true` for two items and
		 * [.areContentsTheSame] returns false for them, this method is called to
		 * get the payload about the change.
		 */
		override fun getChangePayload(oldItem: MessageModel, newItem: MessageModel): Any? {
			val oldMessage = oldItem.message
			val newMessage = newItem.message
			val oldLayouts = oldItem.message.layouts
			val newLayouts = newItem.message.layouts
			// Keys are added only for the differences checked below. Other compared fields, such
			// as messageId, createdTime, the actor name or a layout row's value, add no key, and a
			// payload of null makes RecyclerView bind the row in full.
			val diff = Bundle()
			if (oldMessage.chat.isClickable != newMessage.chat.isClickable) {
				diff.putBoolean("isClickable", newMessage.chat.isClickable)
			}

			if (oldMessage.chat.isSkipped != newMessage.chat.isSkipped) {
				diff.putBoolean("isSkipped", newMessage.chat.isSkipped)
			}
			// Only a plain true flag is stored here, and layout lists of different sizes never set
			// it.
			if (oldLayouts.size == newLayouts.size) {
				for (i in 0..oldLayouts.size - 1) {
					if (oldLayouts[i].isSelected != newLayouts[i].isSelected) {
						diff.putBoolean("itemSelection", true)
						break
					}
				}
			}

			if (oldMessage.chat.value != newMessage.chat.value) {
				diff.putString("value", newMessage.chat.value)
			}

			if (oldMessage.chat.message != newMessage.chat.message) {
				diff.putString("message", newMessage.chat.message)
			}


			if (oldMessage.chat.attachment.url != newMessage.chat.attachment.url) {
				diff.putString("attachmentUrl", newMessage.chat.attachment.url)
			}

			if (oldItem.isTop != newItem.isTop) {
				diff.putBoolean("isTop", newItem.isTop)
			}
			if (oldItem.isBottom != newItem.isBottom) {
				diff.putBoolean("isBottom", newItem.isBottom)
			}

			if (oldMessage.chat.status != newMessage.chat.status) {
				// The new status is stored under the errorStatus key, so readers must look up that
				// key for status changes.
				diff.putString("errorStatus", newMessage.chat.status)
			}

			if (oldMessage.chat.errorMessage != newMessage.chat.errorMessage) {
				diff.putString("errorMessage", newMessage.chat.errorMessage)
			}
			if (diff.isEmpty) {
				return null
			}
			return diff
		}
	}
}
