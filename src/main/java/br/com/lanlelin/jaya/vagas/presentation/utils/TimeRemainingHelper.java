/*
 * Converts day/month/two-digit-year strings into whole-day counts. calculateDiff measures between
 * two given dates parsed in UTC. calculateRemaining measures from the current moment to an end
 * date parsed in the device's default time zone. Both truncate toward zero and return 0 on a parse
 * failure, so an unparseable input cannot be told apart from a zero-day result.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeRemainingHelper {

    public static long calculateDiff( String startDate, String endDate) {

        long diff = 0;

        try {
            // A new formatter is created on each call; SimpleDateFormat is not thread-safe, so it
            // is not shared.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d1 = format.parse(startDate);
            Date d2 = format.parse(endDate);

            diff = d2.getTime() - d1.getTime();

            // Integer division truncates, so 36 hours gives 1 day and -36 hours gives -1 day.
            long diffDays = diff / (24 * 60 * 60 * 1000);

            return diffDays;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;

    }

    public static long calculateRemaining( String endDate ) {
        Date serverDate;
        long diff;

        try {
            DateFormat df = new SimpleDateFormat("dd/MM/yy");
            serverDate = df.parse(endDate);
            Date currentDate = new Date();

            // Subtracts the current time, including hours, so an end date of tomorrow evaluated at
            // noon gives about 12 hours, which truncates to 0 days.
            diff = serverDate.getTime() - currentDate.getTime();

            long diffDays = diff / (24 * 60 * 60 * 1000);

            return diffDays;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
