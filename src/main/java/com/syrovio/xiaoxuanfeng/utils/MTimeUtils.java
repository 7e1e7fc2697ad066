package com.syrovio.xiaoxuanfeng.utils;

import com.syrovio.xiaoxuanfeng.base.CommonFinal;

import java.util.Date;

public class MTimeUtils {

    /**
     * Time left until endTime ("yyyy-MM-dd HH:mm:ss") as "d天h小时m分"; "0天0小时0分" when past,
     * missing or unreadable.
     */
    public static String getRemainingTime(String endTime) {
        Date end = endTime == null ? null : CommonFinal.getDate(endTime);
        return CommonFinal.getTime(end == null ? new Date() : end);
    }

    /** The same time left as "d-h-m", e.g. "2-5-30". */
    public static String getRemainingTime_(String endTime) {
        return getRemainingTime(endTime).replace("天", "-").replace("小时", "-").replace("分", "");
    }
}
