// Stand-in for the ViewPagerIndicator library (com.shizhefei), written for this app: a plain
// coloured bar under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private int width;

    /** height in px; gravity: BOTTOM, the only one the app uses. */
    public ColorBar(Context context, int color, int height, ScrollBar.Gravity gravity) {
        paint.setColor(color);
        this.height = height;
    }

    /** Bar width in px, centred in the tab (at most the tab's width). */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas, int left, int right, int bottom) {
        int w = Math.min(width, right - left);
        int l = (left + right - w) / 2;
        canvas.drawRect(l, bottom - height, l + w, bottom, paint);
    }
}
