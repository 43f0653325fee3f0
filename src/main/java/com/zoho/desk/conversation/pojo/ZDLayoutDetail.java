package com.zoho.desk.conversation.pojo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import org.json.JSONObject;

/**
 * One answer widget of a message (button, card, input, media, url...), a row of the layout table
 * keyed by (id, messageId). content is the widget's JSON; value and isSelected hold the user's
 * answer.
 */
@Entity(tableName = "layout", primaryKeys = {"id", "messageId"})
public class ZDLayoutDetail implements Cloneable {
    /** What a card answer shows in the reply bubble; InViewHolder switches to the card list on it. */
    public static final String CARD_MARKER = "card112233";

    @NonNull
    private String id = "";
    @NonNull
    private String messageId = "";
    private String type = "";
    private int rowIndex;
    private String arrangement = "";
    private String content = "";
    private String value = "";
    private boolean isSelected;

    @NonNull
    public String getId() { return id; }
    public void setId(@NonNull String id) { this.id = id; }
    @NonNull
    public String getMessageId() { return messageId; }
    public void setMessageId(@NonNull String messageId) { this.messageId = messageId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getRowIndex() { return rowIndex; }
    public void setRowIndex(int rowIndex) { this.rowIndex = rowIndex; }
    public String getArrangement() { return arrangement; }
    public void setArrangement(String arrangement) { this.arrangement = arrangement; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean selected) { isSelected = selected; }

    /**
     * The answer as the user's bubble shows it: the card marker for a card, else the content's
     * "text" (a button or chip label), else the stored value.
     */
    @Ignore
    public String getLayoutString() {
        if ("CARD".equals(type)) return CARD_MARKER;
        try {
            return new JSONObject(content).optString("text", value);
        } catch (Exception e) {
            return value;
        }
    }

    @Override
    public ZDLayoutDetail clone() {
        try {
            return (ZDLayoutDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
