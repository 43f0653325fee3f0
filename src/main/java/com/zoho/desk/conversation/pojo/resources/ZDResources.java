/*
 * The server's label bundles, which Gson fills from the keys named in each @SerializedName. Each
 * bundle starts empty, so a bundle the JSON leaves out reads as an empty map.
 */
package com.zoho.desk.conversation.pojo.resources;

import com.google.gson.annotations.SerializedName;

/**
 * The chat server's label bundles, one per product part.
 */
public class ZDResources {
    public int version;
    /**
     * Gson matches the server's upper-case key to this field.
     */
    @SerializedName("DESK_GC_BOT")
    private ZDGCBOT deskGcBot = new ZDGCBOT();
    @SerializedName("DESK_ZIA_BOT")
    private ZDGCBOT deskZiaBot = new ZDGCBOT();
    @SerializedName("IMTALK")
    private ZDGCBOT imtalk = new ZDGCBOT();

    public ZDGCBOT getDeskGcBot() { return deskGcBot; }
    public ZDGCBOT getDeskZiaBot() { return deskZiaBot; }
    public ZDGCBOT getImtalk() { return imtalk; }
}
