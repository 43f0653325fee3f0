/*
 * Base for attachment message holders: downloadAttachment hands the chat listener a clone of the
 * bound message plus its attachment name, and does nothing if cloning fails.
 */
package com.zoho.desk.conversation.chat.holder

import android.view.View
import com.zoho.desk.conversation.chat.interfaces.ChatHelperInterface

abstract class BaseAttachmentViewHolder(view : View,listener: ChatHelperInterface) :
        BaseMessageHolder(view, listener) {


   protected fun downloadAttachment(){
       try {
           listener.downloadAttachment(messageModel.message.clone(),
               messageModel.message.chat.attachment.name)
       } catch (e: CloneNotSupportedException) {
           // Nothing is downloaded when the message can't be copied.
       }
   }

}
