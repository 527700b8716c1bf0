/*
 * Formats a date as a zero-padded day with an English ordinal suffix, then the full month name and
 * the year, using US-locale names.
 */
package com.evvivik.evvivik.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    public static String formatDefault(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String daySuffix = DateFormatUtils.getDayNumberSuffix(day);

        // The suffix is quoted so that letters such as d and h are not read as pattern letters; dd
        // keeps zero padding, so day 3 gives "03rd".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd'" + daySuffix + "' MMMM yyyy", Locale.US);
        return dateFormat.format(date);
    }

    private static String getDayNumberSuffix(int day) {
        // Days 11 to 13 take "th" even though they end in 1 to 3: 12 gives "12th", while 22 falls
        // to the switch and gives "22nd".
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
