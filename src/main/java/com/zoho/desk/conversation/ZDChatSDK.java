package com.zoho.desk.conversation;

/**
 * Chat-wide switches the host sets: whether attachments download as soon as their row shows.
 */
public final class ZDChatSDK {
    public static boolean autoDownload;

    private ZDChatSDK() {
    }

    public static void setAutoDownload(boolean autoDownload) { ZDChatSDK.autoDownload = autoDownload; }
}
