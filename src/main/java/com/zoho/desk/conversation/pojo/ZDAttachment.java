package com.zoho.desk.conversation.pojo;

/**
 * The file of an ATTACHMENT row; stored in the chats table as the attachment_* columns. While an
 * upload runs, url holds the local path of the picked file.
 */
public class ZDAttachment implements Cloneable {
    private String name = "";
    private String size = "";
    private String type = "";
    private String createdTime = "";
    private String id = "";
    private String url = "";

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCreatedTime() { return createdTime; }
    public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    @Override
    public ZDAttachment clone() {
        try {
            return (ZDAttachment) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
