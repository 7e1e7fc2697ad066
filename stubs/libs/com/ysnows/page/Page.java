// Stand-in for the page library com.ysnows.page, written for this app: one page of a
// PageContainer, a vertically scrolling view.
package com.ysnows.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class Page extends ScrollView {

    public Page(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
