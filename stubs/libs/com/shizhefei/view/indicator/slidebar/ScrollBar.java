// Stand-in for the ViewPagerIndicator library (com.shizhefei), written for this app: the bar drawn
// under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {

    /** Draws the bar for a tab spanning left..right, above the line y = bottom. */
    void draw(Canvas canvas, int left, int right, int bottom);

    enum Gravity { BOTTOM }
}
