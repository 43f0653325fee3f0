package com.zoho.desk.conversation.database;

/**
 * One entry of the server's time-zone list, as the date-time picker offers it.
 */
public class ZDTimeZoneEntity {
    private String timeZones;

    public String getTimeZones() { return timeZones; }
    public void setTimeZones(String timeZones) { this.timeZones = timeZones; }
}
