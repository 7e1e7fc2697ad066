package com.syrovio.xiaoxuanfeng;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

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
    }
}
