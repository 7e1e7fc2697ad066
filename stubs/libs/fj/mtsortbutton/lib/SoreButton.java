// Stand-in for the FJMtSortButton library (fj.mtsortbutton.lib), written for this app: pages of
// buttons in a ViewPager as tall as its tallest page, each page inflated from a layout id and filled
// by the ViewControl, with a dot strip under them. The strip takes the id "llIndicator" of the app's
// resources (it must be declared there, e.g. in values/ids.xml).
package fj.mtsortbutton.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import fj.mtsortbutton.lib.Interface.ViewControl;

public class SoreButton extends LinearLayout {
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final List<View> pages = new ArrayList<>();
    private List<Integer> layoutIds = new ArrayList<>();
    private ViewControl viewControl;

    public SoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int bound = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? (1 << 30) - 1 : MeasureSpec.getSize(heightMeasureSpec);
                int childSpec = MeasureSpec.makeMeasureSpec(bound, MeasureSpec.AT_MOST);
                int height = 0;
                for (View page : pages) {
                    page.measure(widthMeasureSpec, childSpec);
                    height = Math.max(height, page.getMeasuredHeight());
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        int id = getResources().getIdentifier("llIndicator", "id", context.getPackageName());
        if (id != 0) indicator.setId(id);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewControl(ViewControl viewControl) {
        this.viewControl = viewControl;
    }

    /** Layout ids of the pages, in order. */
    public SoreButton setView(List<Integer> layoutIds) {
        this.layoutIds = layoutIds;
        return this;
    }

    /** Inflates the pages, hands each to the ViewControl and shows them. */
    public SoreButton init() {
        pages.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < layoutIds.size(); i++) {
            View page = inflater.inflate(layoutIds.get(i), pager, false);
            if (viewControl != null) viewControl.setView(page, i);
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; pages.size() > 1 && i < pages.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.LTGRAY);
            View v = new View(getContext());
            v.setBackground(dot);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            indicator.addView(v, lp);
        }
        markDot(0);
        return this;
    }

    private void markDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((GradientDrawable) indicator.getChildAt(i).getBackground()).setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
        }
    }
}
