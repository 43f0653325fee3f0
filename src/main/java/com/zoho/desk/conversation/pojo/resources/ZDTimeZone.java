/*
 * The server's list of time-zone strings with its version, which Gson fills.
 */
package com.zoho.desk.conversation.pojo.resources;

import java.util.ArrayList;

/**
 * The chat server's time-zone list.
 */
public class ZDTimeZone {
    public int version;
    private ArrayList<String> timeZones = new ArrayList<>();

    public ArrayList<String> getTimeZones() { return timeZones; }
}
