/*
 * Builds the whole bar in code inside a RelativeLayout: a hidden square image pinned left, a
 * single-line title centred horizontally, and a horizontal strip of action icons pinned right, all
 * barHeight tall. Screens configure it through the setters. setImmersive adds the status bar's
 * height as top padding and to a fixed layout height, so the children sit below the status bar.
 * setUp bundles one standard configuration for activities that include it.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;

/**
 * Title bar: a back icon on the left, a centred title and image actions on the right.
 */
public class CommonTitlebar extends RelativeLayout {
    private final ImageView leftImage;
    private final TextView titleView;
    private final LinearLayout actions;
    /**
     * 48dp in pixels, worked out once. It sets the height of every child and both sides of the
     * left image and of each action icon, so those icons are square.
     */
    private final int barHeight;

    public CommonTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(48);
        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        // Stays hidden until setLeftImageResource supplies an image.
        leftImage.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(barHeight, barHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, leftParams);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(CENTER_HORIZONTAL);
        addView(titleView, titleParams);
        actions = new LinearLayout(context);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        actionParams.addRule(ALIGN_PARENT_RIGHT);
        addView(actions, actionParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    /**
     * Immersive: the bar also covers the status bar, so it grows by the status bar's height.
     */
    public void setImmersive(boolean immersive) {
        int statusBar = 0;
        if (immersive) {
            // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was
            // not found, and the padding then stays 0.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) statusBar = getResources().getDimensionPixelSize(id);
        }
        // A call with false resets the top padding to 0, undoing an earlier immersive call.
        setPadding(getPaddingLeft(), statusBar, getPaddingRight(), getPaddingBottom());
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only a fixed height (>= 0) is rewritten. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // left alone, and so is a bar that has no layout params yet. Example: barHeight 144px with
        // a 72px status bar gives a height of 216px.
        if (params != null && params.height >= 0) {
            params.height = barHeight + statusBar;
            setLayoutParams(params);
        }
    }

    public void addAction(final ImageAction action) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(action.drawable);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each action is appended at the end of the right-hand strip, so icons appear left to
        // right in the order they were added.
        actions.addView(view, new LinearLayout.LayoutParams(barHeight, barHeight));
    }

    /**
     * The plain screens' bar (R.id.titlebar): white title over the status bar, back icon closes the screen.
     */
    public static void setUp(final Activity activity, String title) {
        // Precondition: the activity's layout holds a CommonTitlebar with id titlebar.
        CommonTitlebar bar = (CommonTitlebar) activity.findViewById(R.id.titlebar);
        bar.setTitle(title);
        bar.setImmersive(true);
        bar.setTitleColor(activity.getResources().getColor(R.color.white));
        bar.setLeftImageResource(R.mipmap.img_back);
        bar.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 2dp at density 2.625 is 5.25 + 0.5 = 5.75, which becomes
        // 5px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * An icon on the right of the bar; a tap calls performAction.
     */
    public abstract static class ImageAction {
        /**
         * Drawable resource id that addAction sets on the icon it builds.
         */
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        public abstract void performAction(View view);
    }
}
