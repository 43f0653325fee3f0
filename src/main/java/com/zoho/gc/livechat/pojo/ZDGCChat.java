package com.zoho.gc.livechat.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A chat message as the chat server sends it: its text, widget layout or action as JSON objects,
 * its actor, an optional attachment and meta entries (selection, skip, reaction, reply status).
 */
public class ZDGCChat {
    public String message = "";
    public String messageId = "";
    public String createdTime = "";
    public String direction = "";
    public String type = "";
    public long index;
    public ArrayList<Meta> meta = new ArrayList<>();
    public ZDGCJson text = new ZDGCJson();
    public HashMap<String, Object> info = new HashMap<>();
    public HashMap<String, Object> externalInfo = new HashMap<>();
    public ZDGCJson layout = new ZDGCJson();
    public ZDGCJson action = new ZDGCJson();
    public Actor actor = new Actor();
    public ZDGCAttachment attachment;
    private boolean showLoading;

    public boolean isShowLoading() { return showLoading; }
    public void setShowLoading(boolean showLoading) { this.showLoading = showLoading; }

    public static class Meta {
        public String name = "";
        public String value = "";
    }

    public static class Actor {
        public String id = "";
        public String name = "";
        public String type = "";
        public String service = "";
        public String photoUrl = "";
    }
}
