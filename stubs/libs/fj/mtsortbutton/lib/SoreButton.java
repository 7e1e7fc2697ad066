// Stand-in for the FJMtSortButton library (fj.mtsortbutton.lib), written for this app: pages of
// buttons in a ViewPager as tall as its tallest page, each page inflated from a layout id and filled
// by the ViewControl. Under them an empty indicator strip with the id "llIndicator" of the app's
// resources (declared in values/ids.xml), which the app looks up to hide; it draws no dots.
package fj.mtsortbutton.lib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import fj.mtsortbutton.lib.Interface.ViewControl;

public class SoreButton extends LinearLayout {
    private final ViewPager pager;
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
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout indicator = new LinearLayout(context);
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
        return this;
    }
}
