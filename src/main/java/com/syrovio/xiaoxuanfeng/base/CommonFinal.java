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
        sdf.applyPattern(DATE_FORMAT1);
        Date date1 = null;
        try{
            date1 = sdf.parse(date);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return date1;
    }

    public static String getTime(Date limitDate) {
        Date date12 = new Date();
        String time = "0天0小时0分";
        if (date12.before(limitDate)) {
            // remaining time in seconds
            long l = (limitDate.getTime() - date12.getTime()) / 1000L;
            long day = l / (24 * 60 * 60);
            long hour = (l / (60 * 60) - day * 24);
            long min = ((l / 60) - day * 24 * 60 - hour * 60);
            time = day + "天" + hour + "小时" + min + "分";
        }
        return time;
    }
}
