// Stand-in for the page library com.ysnows.page, written for this app: holds the pages one under
// the other (a vertical LinearLayout; the layout gives each page its height).
package com.ysnows.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PageContainer extends LinearLayout {

    public PageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
