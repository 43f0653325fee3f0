package com.zoho.gc.livechat.pojo;

import com.zoho.desk.conversation.pojo.ZDChat;

/** A failed request and the chat it was for. */
public class ZDGCErrorMessage {
    private Exception exception;
    private ZDChat chat;

    public Exception getException() { return exception; }
    public void setException(Exception exception) { this.exception = exception; }
    public ZDChat getChat() { return chat; }
    public void setChat(ZDChat chat) { this.chat = chat; }
}
