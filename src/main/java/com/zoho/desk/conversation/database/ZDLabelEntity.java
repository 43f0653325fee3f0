package com.zoho.desk.conversation.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A UI label the chat server sends (key, text in the user's language); ZDResourceUtil renders
 * from these.
 */
@Entity
public class ZDLabelEntity {
    @PrimaryKey
    @NonNull
    private String key = "";
    private String value;

    @NonNull
    public String getKey() { return key; }
    public void setKey(@NonNull String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
