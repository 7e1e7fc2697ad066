/*
 * Holds shared key constants and two date helpers: one parses "yyyy-MM-dd HH:mm:ss" strings, the
 * other formats the time left until a deadline as days, hours and minutes.
 */
package com.syrovio.xiaoxuanfeng.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonFinal {
    public final static String SHOP_CATEGORY = "CATEGERY_SHOP";

    public final static String FOOD_CATEGORY = "food_category";

    public final static String DATE_FORMAT1 = "yyyy-MM-dd HH:mm:ss";

    public static final SimpleDateFormat sdf = new SimpleDateFormat();
    public static Date getDate(String date){
        // The shared formatter gets its pattern reapplied on every call.
        sdf.applyPattern(DATE_FORMAT1);
        Date parsed = null;
        try{
            // Unparsable input is logged and null is returned.
            parsed = sdf.parse(date);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return parsed;
    }

    public static String getTime(Date limitDate) {
        Date now = new Date();
        String time = "0天0小时0分";
        // A deadline that is now or already past yields "0天0小时0分".
        if (now.before(limitDate)) {
            // remaining time in seconds
            long seconds = (limitDate.getTime() - now.getTime()) / 1000L;
            // Example: 90061 seconds gives day 1, hour 25−24=1, min 1501−1440−60=1, so the result
            // is "1天1小时1分"; leftover seconds are dropped.
            long day = seconds / (24 * 60 * 60);
            long hour = (seconds / (60 * 60) - day * 24);
            long min = ((seconds / 60) - day * 24 * 60 - hour * 60);
            time = day + "天" + hour + "小时" + min + "分";
        }
        return time;
    }
}
