/*
 * Makes WindowManager layout parameters cloneable by widening clone to public.
 */
package com.syrovio.xiaoxuanfeng.view.tablayout;

import android.view.WindowManager;

public class MyLayoutParams extends WindowManager.LayoutParams implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone performs a shallow field copy.
        return super.clone();
    }
}
