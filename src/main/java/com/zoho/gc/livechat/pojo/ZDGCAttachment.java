package com.zoho.gc.livechat.pojo;

/** A file stored on the chat server. */
public class ZDGCAttachment {
    public String id = "";
    public String name = "";
    public String type = "";
    public String size = "";
    public String url = "";
    public String createdTime = "";
}
