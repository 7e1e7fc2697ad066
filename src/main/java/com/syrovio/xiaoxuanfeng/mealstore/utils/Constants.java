/*
 * Returns the image subfolder of a given directory prefix, creating it if needed, or null when
 * creation fails.
 */
package com.syrovio.xiaoxuanfeng.mealstore.utils;

public class Constants {
    public static final String Image_dir(String type){
        return FileUtils.getDir(type,"image");
    }
}
