// Stand-in for the ImageWatcher library (ch.ielse.view.imagewatcher), written for this app: a
// full-screen viewer over the content that pages through the given pictures (Glide), hidden until
// show(); a tap or Back hides it.
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    private final List<String> urls = new ArrayList<>();
    private final ViewPager pager;
    private final PagerAdapter adapter;
    private int errorImageRes;

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBackPressed();
                    }
                });
                container.addView(iv);
                String url = urls.get(position);
                if (url == null) {
                    if (errorImageRes != 0) iv.setImageResource(errorImageRes);
                } else {
                    Glide.with(getContext()).load(url).error(errorImageRes).into(iv);
                }
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /** Keeps the pictures below a translucent status bar of this height (px). */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    /** Shown for a picture whose URL is null or fails to load. */
    public void setErrorImageRes(int resId) {
        errorImageRes = resId;
    }

    /** The app passes null: a long press does nothing here. */
    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
    }

    /** Shows urlList full screen, from the picture of the clicked view in imageGroupList. */
    public void show(ImageView clicked, List<ImageView> imageGroupList, List<String> urlList) {
        urls.clear();
        urls.addAll(urlList);
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(Math.max(0, imageGroupList.indexOf(clicked)), false);
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Hides the viewer; true when it was showing. */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) return false;
        setVisibility(GONE);
        return true;
    }

    public interface OnPictureLongPressListener {
    }
}
