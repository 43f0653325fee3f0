/*
 * Sender fields of a chat row, each starting as an empty string rather than null; clone gives
 * ZDChat.clone an independent copy.
 */
package com.zoho.desk.conversation.pojo;

/**
 * Who sent a chat row (bot, agent or end user); stored in the chats table as the actorInfo_*
 * columns.
 */
public class ZDActorInfo implements Cloneable {
    private String id = "";
    private String name = "";
    private String type = "";
    private String service = "";
    private String photoUrl = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }

    @Override
    public ZDActorInfo clone() {
        try {
            // A field-by-field copy is enough because every field is an immutable String. The
            // AssertionError cannot occur while the class implements Cloneable.
            return (ZDActorInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
