/*
 * A CoordinatorLayout behavior that overrides no callbacks; its two-argument constructor lets
 * layout XML attach it by class name.
 */
package com.syrovio.xiaoxuanfeng.mealstore.behaviors;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class DetailCarBehavior extends CoordinatorLayout.Behavior<View> {

    public DetailCarBehavior() {
    }

    public DetailCarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
