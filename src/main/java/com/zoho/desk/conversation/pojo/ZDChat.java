/*
 * Room entity for the chats table: a long key assigned on insert, text fields that start as empty
 * strings, flags stored as integers, and two embedded objects flattened into prefixed columns. The
 * text columns other than sessionId are nullable, so a row read back can hold null where a new
 * object holds an empty string. clone also copies the embedded actor and attachment, so a copy can
 * be edited without touching the original.
 */
package com.zoho.desk.conversation.pojo;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the chats table (schema as ZDChatDb's migrations give it): a message of the
 * conversation, its answer state and, embedded, its actor and attachment. direction "out" is the
 * bot's or agent's side, "in" the end user's.
 */
@Entity(tableName = "chats")
public class ZDChat implements Cloneable {
    /**
     * With autoGenerate, an index of 0 on insert lets SQLite assign the next key. AUTOINCREMENT
     * keeps keys from being reused after deletes, so a larger index always means a later insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long index;
    /**
     * The only NOT NULL text column, so the setter must not be given null.
     */
    @NonNull
    private String sessionId = "";
    private String messageId = "";
    private String createdTime = "";
    private String message = "";
    private String type = "";
    private String direction = "";
    private String status = "";
    private String typeObject = "";
    private String zdSentTo = "";
    private String value = "";
    private String errorMessage = "";
    /**
     * Each boolean maps to an INTEGER NOT NULL column and is stored as 0 or 1.
     */
    private boolean isSkipped;
    private boolean isClickable;
    private boolean isRated;
    private boolean showSubmitTicket;
    private boolean skippable;
    private boolean showConfirmation;
    private boolean submitted;
    private boolean showLoading;
    /** -1 until rated; 1 for "up", 0 for any other rating. */
    private int rating = -1;
    private String appId = "";
    /**
     * Prefixes each ZDActorInfo field; for example, name is stored in the actorInfo_name column.
     */
    @Embedded(prefix = "actorInfo_")
    private ZDActorInfo actorInfo = new ZDActorInfo();
    /**
     * The attachment is flattened the same way; for example, url is stored in attachment_url.
     */
    @Embedded(prefix = "attachment_")
    private ZDAttachment attachment = new ZDAttachment();
    private String meta = "";

    public long getIndex() { return index; }
    public void setIndex(long index) { this.index = index; }
    @NonNull
    public String getSessionId() { return sessionId; }
    public void setSessionId(@NonNull String sessionId) { this.sessionId = sessionId; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getCreatedTime() { return createdTime; }
    public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTypeObject() { return typeObject; }
    public void setTypeObject(String typeObject) { this.typeObject = typeObject; }
    public String getZdSentTo() { return zdSentTo; }
    public void setZdSentTo(String zdSentTo) { this.zdSentTo = zdSentTo; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public boolean isSkipped() { return isSkipped; }
    public void setSkipped(boolean isSkipped) { this.isSkipped = isSkipped; }
    public boolean isClickable() { return isClickable; }
    public void setClickable(boolean isClickable) { this.isClickable = isClickable; }
    public boolean isRated() { return isRated; }
    public void setRated(boolean isRated) { this.isRated = isRated; }
    public boolean isShowSubmitTicket() { return showSubmitTicket; }
    public void setShowSubmitTicket(boolean showSubmitTicket) { this.showSubmitTicket = showSubmitTicket; }
    public boolean isSkippable() { return skippable; }
    public void setSkippable(boolean skippable) { this.skippable = skippable; }
    public boolean isShowConfirmation() { return showConfirmation; }
    public void setShowConfirmation(boolean showConfirmation) { this.showConfirmation = showConfirmation; }
    public boolean isSubmitted() { return submitted; }
    public void setSubmitted(boolean submitted) { this.submitted = submitted; }
    public boolean isShowLoading() { return showLoading; }
    public void setShowLoading(boolean showLoading) { this.showLoading = showLoading; }
    /**
     * These three return the same fields as isSubmitted, isClickable and isShowSubmitTicket.
     */
    public boolean getSubmitted() { return submitted; }
    public boolean getClickable() { return isClickable; }
    public boolean getShowSubmitTicket() { return showSubmitTicket; }
    public int getRating() { return rating; }
    public void setRating(int rating) { this.rating = rating; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    /**
     * Returns the held object itself, so changing it changes this chat.
     */
    public ZDActorInfo getActorInfo() { return actorInfo; }
    public void setActorInfo(ZDActorInfo actorInfo) { this.actorInfo = actorInfo; }
    public ZDAttachment getAttachment() { return attachment; }
    public void setAttachment(ZDAttachment attachment) { this.attachment = attachment; }
    public String getMeta() { return meta; }
    public void setMeta(String meta) { this.meta = meta; }

    /**
     * super.clone copies primitives and string references. The embedded actor and attachment are
     * mutable, so they are cloned as well: calling setUrl on the copy's attachment leaves the
     * original's url unchanged.
     */
    @Override
    public ZDChat clone() {
        try {
            ZDChat chat = (ZDChat) super.clone();
            chat.actorInfo = actorInfo.clone();
            chat.attachment = attachment.clone();
            return chat;
        } catch (CloneNotSupportedException e) {
            // Cannot occur while the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
