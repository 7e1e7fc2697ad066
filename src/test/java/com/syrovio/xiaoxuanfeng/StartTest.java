/*
 * Checks that the app starts under MyApp and that MainActivity, given a stored location, fills its
 * home list and then switches pages from its bottom tabs. Each tab is found by its title text and
 * clicked. After the main looper idles, every fragment that the activity holds must be visible
 * exactly when its class is the page of that tab.
 */
package com.syrovio.xiaoxuanfeng;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.fragment.BuyCarFragment;
import com.syrovio.xiaoxuanfeng.fragment.HomeFragment;
import com.syrovio.xiaoxuanfeng.fragment.MineFragment;
import com.syrovio.xiaoxuanfeng.fragment.OrderFragment;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startsOnHomeWithShops() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        SharedPreferencesMgr.setString("location", "{\"id\":3,\"areaAddr\":\"东校区\"}");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> {
            ListView list = activity.findViewById(R.id.listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
        });
        String[] titles = {"首页", "订单", "购物车", "我的"};
        Class<?>[] pages = {HomeFragment.class, OrderFragment.class, BuyCarFragment.class, MineFragment.class};
        // Visits 订单, 购物车 and 我的 before returning to 首页, so the home page is checked both hidden
        // and shown again.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tabNamed(activity.findViewById(R.id.tabLayout), titles[tab]).performClick();
            // Runs the pending fragment transactions that the click posted, before visibility is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // The fragment's simple name is the failure message, so a failed check names the
                // page that was wrong.
                assertEquals(fragment.getClass().getSimpleName(), fragment.getClass() == pages[tab], fragment.isVisible());
            }
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the title, giving null when none
     * matches.
     */
    private static View tabNamed(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tabNamed(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
