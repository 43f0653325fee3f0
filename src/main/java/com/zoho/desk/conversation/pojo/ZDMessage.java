/*
 * A chat row and the layout rows that belong to it, which Room loads together by matching
 * messageId. The two display flags are never stored and are set for each screen. clone gives a
 * deep copy, so a copy's answers can change without touching the original. To pass between
 * screens, the whole object is written to a Parcel as one Gson JSON string and rebuilt from it.
 */
package com.zoho.desk.conversation.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.Relation;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat row with its layout rows (Room relation on messageId). It travels between screens as a
 * Parcelable that carries its JSON form.
 */
public class ZDMessage implements Parcelable, Cloneable {
    /**
     * Room stores the ZDChat columns in the same row as the message rather than in a table of
     * their own.
     */
    @Embedded
    private ZDChat chat = new ZDChat();
    /**
     * Room fills this list with every layout row whose messageId equals the chat's messageId.
     */
    @Relation(parentColumn = "messageId", entityColumn = "messageId")
    private List<ZDLayoutDetail> layouts = new ArrayList<>();
    /**
     * Room ignores this flag, so it is false after each load until set again.
     */
    @Ignore
    private boolean canShowActor;
    @Ignore
    private boolean canShowDate;

    public ZDMessage() {
    }

    public ZDChat getChat() { return chat; }
    public void setChat(ZDChat chat) { this.chat = chat; }
    public List<ZDLayoutDetail> getLayouts() { return layouts; }
    public void setLayouts(List<ZDLayoutDetail> layouts) { this.layouts = layouts; }
    public boolean isCanShowActor() { return canShowActor; }
    public void setCanShowActor(boolean canShowActor) { this.canShowActor = canShowActor; }
    public boolean isCanShowDate() { return canShowDate; }
    public void setCanShowDate(boolean canShowDate) { this.canShowDate = canShowDate; }

    @Override
    public ZDMessage clone() {
        // Each layout gets a new list and its own clone, so setting isSelected on a copy leaves
        // the original's answers as they were.
        ZDMessage message = new ZDMessage();
        message.chat = chat.clone();
        message.layouts = new ArrayList<>();
        for (ZDLayoutDetail layout : layouts) message.layouts.add(layout.clone());
        message.canShowActor = canShowActor;
        message.canShowDate = canShowDate;
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every instance field as JSON, the two display flags included, so they
        // survive the trip.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ZDMessage> CREATOR = new Creator<ZDMessage>() {
        @Override
        public ZDMessage createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel.
            return new Gson().fromJson(in.readString(), ZDMessage.class);
        }

        @Override
        public ZDMessage[] newArray(int size) {
            return new ZDMessage[size];
        }
    };
}
