/*
 * Shows a paged list of chat messages in a RecyclerView, giving each MessageModel subtype its own
 * layout and holder class. getItemViewType picks a layout resource id for the item,
 * onCreateViewHolder inflates that same layout and builds the matching holder, and
 * onBindViewHolder casts the item back to the subtype that holder expects. Item diffing comes from
 * ChatMessageDiffs. When a change arrives with payloads, the three-argument bind hands them to the
 * holder for a partial update instead of a full rebind. Most holders get the shared listener when
 * they are created.
 */
package com.zoho.desk.conversation.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.conversation.R
import com.zoho.desk.conversation.chat.ChatMessageDiffs
import com.zoho.desk.conversation.chat.MessageModel
import com.zoho.desk.conversation.chat.holder.ActorInfoHolder
import com.zoho.desk.conversation.chat.holder.ArticleMessageHolder
import com.zoho.desk.conversation.chat.holder.AttachmentViewHolder
import com.zoho.desk.conversation.chat.holder.FileAttachmentHolder
import com.zoho.desk.conversation.chat.holder.FileViewHolder
import com.zoho.desk.conversation.chat.holder.ImagePreviewViewHolder
import com.zoho.desk.conversation.chat.holder.InViewHolder
import com.zoho.desk.conversation.chat.holder.LoaderHolder
import com.zoho.desk.conversation.chat.holder.OutViewHolder
import com.zoho.desk.conversation.chat.holder.SyncViewHolder
import com.zoho.desk.conversation.chat.holder.TextMessageHolder
import com.zoho.desk.conversation.chat.holder.TransferMessageHolder
import com.zoho.desk.conversation.chat.holder.VideoAttachmentHolder
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface
import com.zoho.desk.conversation.chat.view.ChatHelperImpl

/**
 * The constructor takes the concrete ChatHelperImpl but stores it only as ChatHelperInterface, so
 * the holders see nothing beyond the interface.
 */
class ChatAdapter(listener: ChatHelperImpl) : PagingDataAdapter<MessageModel, RecyclerView.ViewHolder>(
    ChatMessageDiffs.getCallback()) {

    @JvmField
    val listener: ChatHelperInterface = listener

    /**
     * Returns the item at position 0 through PagingDataAdapter.getItem. That call tells Paging the
     * position was accessed and gives null for a placeholder that has not been loaded.
     */
    fun getFirstItem(): MessageModel? {
        return this.getItem(0)
    }
    /**
     * Layout resource ids double as view type ids, so every id returned here must have a matching
     * case in onCreateViewHolder. A null placeholder and any unlisted subtype fall to else, as
     * does FooterItem, and all three get the bottom-space layout. For example, an OutTextItem
     * returns R.layout.chat_text_out_message, which onCreateViewHolder turns into a
     * TextMessageHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)){
            is MessageModel.InMessage -> R.layout.chat_in_message
            is MessageModel.ImageItem -> R.layout.zd_chat_attachment
            is MessageModel.AudioItem -> R.layout.zd_chat_attachment_audio
            is MessageModel.FileItem -> R.layout.zd_chat_attachment_files
            is MessageModel.OutMessage -> R.layout.chat_out_message
            is MessageModel.ActionItem -> R.layout.chat_action_message
            is MessageModel.ActorMessageModel -> R.layout.zd_chat_item_info
            is MessageModel.OutTextItem -> R.layout.chat_text_out_message
            is MessageModel.LoaderMessageModel -> R.layout.zd_chat_item_typing
            is MessageModel.OutAttachmentMessage -> R.layout.chat_attachment_out_message
            is MessageModel.OutFileItem -> R.layout.zd_chat_out_attachment_files
            is MessageModel.KbArticleItem -> R.layout.zd_chat_out_single_article
            is MessageModel.FooterItem -> R.layout.zd_chat_item_bottom_space
            is MessageModel.GapItem -> R.layout.zd_sync_view
            else -> R.layout.zd_chat_item_bottom_space
        }
    }

    /**
     * Full bind. Each cast holds because the holder was created for the layout that
     * getItemViewType chose from this item's subtype. Holders with no branch here, such as
     * BottomSpaceViewHolder and FallbackViewHolder, get no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InViewHolder -> {
                holder.bind(getItem(position) as MessageModel.InMessage)
            }
            is AttachmentViewHolder -> {
                holder.bind(getItem(position) as MessageModel.ImageItem)
            }
            is VideoAttachmentHolder -> {
                holder.bind(getItem(position) as MessageModel.AudioItem)
            }
            is FileAttachmentHolder -> {
                holder.bind(getItem(position) as MessageModel.FileItem)
            }
            is OutViewHolder -> {
                holder.bind(getItem(position) as MessageModel.OutMessage)
            }
            is TextMessageHolder -> {
                holder.bind(getItem(position) as MessageModel.OutTextItem)
            }
            is ImagePreviewViewHolder -> {
                holder.bind(getItem(position) as MessageModel.OutAttachmentMessage)
            }
            is FileViewHolder -> {
                holder.bind(getItem(position) as MessageModel.OutFileItem)
            }
            is ArticleMessageHolder -> {
                holder.bind(getItem(position) as MessageModel.KbArticleItem)
            }
            is TransferMessageHolder -> {
                // Action, actor-info, loader and gap holders expose differently named bind
                // methods, so each branch calls its own method instead of a shared bind.
                holder.bindTransfer(getItem(position) as MessageModel.ActionItem)
            }
            is ActorInfoHolder -> {
                holder.bindActorInfo(getItem(position) as MessageModel.ActorMessageModel)
            }
            is LoaderHolder -> {
                holder.bindOutMessage(getItem(position) as MessageModel.LoaderMessageModel)
            }
            is SyncViewHolder -> {
                holder.bindMessage(getItem(position) as MessageModel.GapItem)
            }
        }
    }

    /**
     * Switches on the same layout ids that getItemViewType returns. A new MessageModel subtype
     * needs a case in both places, or it ends up in the fallback branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the parent's context, so inflated views pick up the theme of the
        // screen hosting the list.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.chat_in_message -> {
                // attachToRoot is false because RecyclerView attaches the view itself, while
                // passing parent still lets the root's layout params resolve.
                val view = inflater.inflate(R.layout.chat_in_message, parent, false)
                InViewHolder(view, listener)
            }
            R.layout.zd_chat_attachment -> {
                val view = inflater.inflate(R.layout.zd_chat_attachment, parent, false)
                AttachmentViewHolder(view, listener)
            }
            R.layout.zd_chat_attachment_audio -> {
                val view = inflater.inflate(R.layout.zd_chat_attachment_audio, parent, false)
                VideoAttachmentHolder(view, listener)
            }
            R.layout.zd_chat_attachment_files -> {
                val view = inflater.inflate(R.layout.zd_chat_attachment_files, parent, false)
                FileAttachmentHolder(view, listener)
            }
            R.layout.chat_out_message -> {
                val view = inflater.inflate(R.layout.chat_out_message, parent, false)
                OutViewHolder(view, listener)
            }
            R.layout.chat_action_message -> {
                val view = inflater.inflate(R.layout.chat_action_message, parent, false)
                // TransferMessageHolder and ActorInfoHolder are built without the listener, so
                // their views cannot report events through it.
                TransferMessageHolder(view)
            }
            R.layout.zd_chat_item_info -> {
                val view = inflater.inflate(R.layout.zd_chat_item_info, parent, false)
                ActorInfoHolder(view)
            }
            R.layout.chat_text_out_message -> {
                val view = inflater.inflate(R.layout.chat_text_out_message, parent, false)
                TextMessageHolder(view, listener)
            }
            R.layout.zd_chat_item_typing -> {
                val view = inflater.inflate(R.layout.zd_chat_item_typing, parent, false)
                LoaderHolder(view, listener)
            }
            R.layout.chat_attachment_out_message -> {
                val view = inflater.inflate(R.layout.chat_attachment_out_message, parent, false)
                ImagePreviewViewHolder(view, listener)
            }
            R.layout.zd_chat_out_attachment_files -> {
                val view = inflater.inflate(R.layout.zd_chat_out_attachment_files, parent, false)
                FileViewHolder(view, listener)
            }
            R.layout.zd_chat_out_single_article -> {
                val view = inflater.inflate(R.layout.zd_chat_out_single_article, parent, false)
                ArticleMessageHolder(view, listener)
            }
            R.layout.zd_chat_item_bottom_space -> {
                val view = inflater.inflate(R.layout.zd_chat_item_bottom_space, parent, false)
                // FooterItem items, null placeholders and unknown subtypes all map to this layout,
                // so they share BottomSpaceViewHolder.
                BottomSpaceViewHolder(view)
            }
            R.layout.zd_sync_view -> {
                val view = inflater.inflate(R.layout.zd_sync_view, parent, false)
                SyncViewHolder(view, listener)
            }
            else -> {
                val view = inflater.inflate(R.layout.zd_chat_item_bottom_space, parent, false)
                // Reached only for a view type missing from the cases above. It reuses the
                // bottom-space layout so the list still gets a valid view.
                FallbackViewHolder(view)
            }
        }
    }

    /**
     * Partial bind. Non-empty payloads come from the diff callback's change payloads and let a
     * holder update only the changed parts of its view.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNullOrEmpty()) {
            // With no payloads, the base implementation falls back to the two-argument
            // onBindViewHolder, which does a full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (holder) {
                is InViewHolder -> {
                    holder.bindPayload(payloads, getItem(position) as MessageModel.InMessage)
                }
                is AttachmentViewHolder -> {
                    holder.bindPayload(payloads, getItem(position) as MessageModel.ImageItem)
                }
                is VideoAttachmentHolder -> {
                    holder.bindPayload(payloads, getItem(position) as MessageModel.AudioItem)
                }
                is FileAttachmentHolder -> {
                    holder.bindPayload(payloads, getItem(position) as MessageModel.FileItem)
                }
                is OutViewHolder -> {
                    holder.bindPayload(payloads, getItem(position) as MessageModel.OutMessage)
                }
                is TextMessageHolder -> {
                    holder.bindPayload(payloads, getItem(position) as MessageModel.OutTextItem)
                }
                is ImagePreviewViewHolder -> {
                    holder.bindPayload(payloads, getItem(position) as MessageModel.OutAttachmentMessage)
                }
                is FileViewHolder -> {
                    holder.bindPayload(payloads, getItem(position) as MessageModel.OutFileItem)
                }
                is ArticleMessageHolder -> {
                    holder.bindPayload(payloads, getItem(position) as MessageModel.KbArticleItem)
                }
                is TransferMessageHolder -> {
                    // bindPayloads is called on the TransferMessageHolder type, not on the holder
                    // instance, so the instance bound to this position is not passed in.
                    TransferMessageHolder.bindPayloads(payloads, getItem(position) as MessageModel.ActionItem)
                }
                is ActorInfoHolder -> {
                    // This also goes through the ActorInfoHolder type rather than the holder, so
                    // only the payloads and the item are passed.
                    ActorInfoHolder.bindPayloads(payloads, getItem(position) as MessageModel.ActorMessageModel)
                }
                is LoaderHolder -> {
                    holder.bindOutPayloads(payloads, getItem(position) as MessageModel.LoaderMessageModel)
                }
                is SyncViewHolder -> {
                    // SyncViewHolder ignores the payloads and redraws fully from the GapItem,
                    // exactly as in the full bind. Holders with no branch here get no update when
                    // payloads are present.
                    holder.bindMessage(getItem(position) as MessageModel.GapItem)
                }
            }

        }
    }
}
