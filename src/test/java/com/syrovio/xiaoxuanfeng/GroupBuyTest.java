/*
 * Drives the group-buy screens under Robolectric against the server that AppTest starts. Each test
 * reaches the mall from MainActivity's home grid through openMall, then moves on by reading the
 * intent the current activity started and building that activity from it with next. Names, counts
 * and ids asserted here are what the server serves for the area stored under "location". Helpers
 * tap and idle the main looper, pull refresh layouts up to load a further page, and read rows by
 * asking the adapter for a fresh view. Tests that place orders first log in a newly registered
 * member and add its addresses through post.
 */
package com.syrovio.xiaoxuanfeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrovio.xiaoxuanfeng.activity.DeliveryAddressActivity;
import com.syrovio.xiaoxuanfeng.activity.FightingMallActivity;
import com.syrovio.xiaoxuanfeng.activity.GoodDetailActivity;
import com.syrovio.xiaoxuanfeng.activity.GoodsCommentActvity;
import com.syrovio.xiaoxuanfeng.activity.GoodsSearchActivity;
import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.activity.MallOrderComfirmedActivity;
import com.syrovio.xiaoxuanfeng.activity.MyStudentMakerActivity;
import com.syrovio.xiaoxuanfeng.activity.SchoolMallActivity;
import com.syrovio.xiaoxuanfeng.activity.StudentMakerActivity;
import com.syrovio.xiaoxuanfeng.bean.ShopHomeDetailBean;
import com.syrovio.xiaoxuanfeng.bean.ShopHomeListResult.ValueBean.RecordsBean;
import com.syrovio.xiaoxuanfeng.fragment.FragmentMShare;
import com.syrovio.xiaoxuanfeng.fragment.FragmentSmSShare;
import com.syrovio.xiaoxuanfeng.fragment.OrderFragment;
import com.syrovio.xiaoxuanfeng.fragment.ShopMallFragment;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group-buy jobs, from the home grid's 拼团商城 on. */
@Config(qualifiers = "w411dp-h891dp")
public class GroupBuyTest extends AppTest {

    /**
     * Position 0 of the mall list is a header, so goods start at 1. The 11 entries are the header
     * plus ten goods, and one pull-up adds three more, making 14.
     */
    @Test
    public void mallShowsAdvertsGoodsAndNextPageAndOpensARow() {
        FightingMallActivity mall = openMall();
        ListView list = mall.findViewById(R.id.listview);
        ViewPager adverts = (ViewPager) ((ViewGroup) mall.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is its ViewPager; the adverts load asynchronously, so this
        // waits for three pages.
        idleUntil(() -> adverts.getAdapter().getCount() == 3);
        assertEquals("坚果大礼包", text(list, 1, R.id.tv_description));
        assertEquals("最低成团数100", text(list, 1, R.id.amount_require));
        // The remaining time is matched loosely: the day count may read 6 or 7, then any hours and
        // minutes.
        assertTrue(text(list, 1, R.id.tv_time).matches("[67]天\\d+小时\\d+分"));
        assertEquals(11, list.getCount());
        pullUp(mall.findViewById(R.id.refreshLayout));
        idleUntil(() -> list.getCount() == 14);
        assertEquals("天津麻花", text(list, 13, R.id.tv_description));
        // Row n opens activity 200 + n, so position 2 opens activity 202, here with goods 2021.
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(mall).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(202, detail.getIntExtra("activityId", -1));
        assertEquals(2021, detail.getIntExtra("goodsId", -1));
    }

    @Test
    public void mallRowsSkipTheListHeader() {
        FightingMallActivity mall = openMall();
        ListView list = mall.findViewById(R.id.listview);
        // Tapping the header at position 0 starts nothing, while positions 10 and 1 open
        // activities 210 and 201. This confirms the header offset at both ends of the first page.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(mall).getNextStartedActivity());
        list.performItemClick(null, 10, 10);
        Intent last = shadowOf(mall).getNextStartedActivity();
        assertEquals(210, last.getIntExtra("activityId", -1));
        list.performItemClick(null, 1, 1);
        assertEquals(201, shadowOf(mall).getNextStartedActivity().getIntExtra("activityId", -1));
    }

    @Test
    public void schoolMallListsEachCategoryInItsTab() {
        SchoolMallActivity school = openSchoolMall(openMall());
        // The TabLayout's first child holds the tab views in order, so indexes 0 and 2 are the
        // first and third tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) school.findViewById(R.id.tablayout)).getChildAt(0);
        assertEquals("零食", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("日用", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Each tab is a ShopMallFragment told apart by its "code" argument. Tab 31 shows a first
        // page of 10, and pulling up brings its one remaining goods.
        ListView snacks = tabList(school, "31");
        idleUntil(() -> snacks.getCount() == 10);
        // The ListView's parent is the refresh layout that pullUp drags.
        pullUp((ViewGroup) snacks.getParent());
        idleUntil(() -> snacks.getCount() == 11);
        // Index 1 is the second tab, whose fragment has code 32 and holds a single goods, activity
        // 202.
        tap(tabs.getChildAt(1));
        ListView digital = tabList(school, "32");
        idleUntil(() -> digital.getCount() == 1);
        assertEquals("蓝牙耳机", text(digital, 0, R.id.tv_description));
        digital.performItemClick(null, 0, 0);
        Intent detail = shadowOf(school).getNextStartedActivity();
        assertEquals(202, detail.getIntExtra("activityId", -1));
        tap(school.findViewById(R.id.iv_search));
        assertEquals(GoodsSearchActivity.class.getName(), shadowOf(school).getNextStartedActivity().getComponent().getClassName());
    }

    /** Another campus's mall and school mall list that campus's goods. */
    @Test
    public void anotherCampusListsItsOwnGoods() {
        // Campus 6 has two goods, so its list counts 3 with the header, and its snack tab holds
        // one.
        FightingMallActivity mall = openMall("{\"id\":6,\"areaAddr\":\"南山学院北校区\"}");
        ListView list = mall.findViewById(R.id.listview);
        assertEquals(3, list.getCount());
        assertEquals("芒果干", text(list, 1, R.id.tv_description));
        assertEquals("护眼台灯", text(list, 2, R.id.tv_description));
        ListView snacks = tabList(openSchoolMall(mall), "31");
        idleUntil(() -> snacks.getCount() == 1);
        assertEquals("芒果干", text(snacks, 0, R.id.tv_description));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void schoolMallSortOptionsOrderTheTab() {
        SchoolMallActivity school = openSchoolMall(openMall());
        ListView snacks = tabList(school, "31");
        idleUntil(() -> snacks.getCount() == 10);
        // Each comparator reads the field a sort option orders by. The tab first shows ascending
        // activity ids.
        Comparator<RecordsBean> id = Comparator.comparingInt(RecordsBean::getActivityId);
        Comparator<RecordsBean> joined = Comparator.comparingInt(RecordsBean::getJoinAmount);
        Comparator<RecordsBean> price = Comparator.comparingDouble(RecordsBean::getDiscountPrice);
        Comparator<RecordsBean> end = Comparator.comparing(RecordsBean::getEndTime);
        assertSorted(snacks, id);
        // Each step pairs the view to tap with the order expected afterwards. rel_sale and
        // rel_time are tapped twice: the first tap gives ascending order and the second
        // descending. tv_order returns to ascending ids.
        Object[][] steps = {{R.id.tv_sale_am, joined.reversed()}, {R.id.rel_sale, price}, {R.id.rel_sale, price.reversed()},
                {R.id.rel_time, end}, {R.id.rel_time, end.reversed()}, {R.id.tv_order, id}};
        for (Object[] step : steps) {
            List<Integer> before = ids(snacks);
            tap(school.findViewById((Integer) step[0]));
            // The reordered rows arrive from a request, so the check waits until the ids change.
            // Each step must therefore yield an order different from the one before, or idleUntil
            // fails after ten seconds.
            idleUntil(() -> !ids(snacks).equals(before));
            assertSorted(snacks, (Comparator<RecordsBean>) step[1]);
        }
    }

    @Test
    public void goodsDetailShowsTheGroupBuyAndOpensComments() {
        // Row 1 is activity 201, the goods checked in the mall test.
        GoodDetailActivity detail = openDetail(openMall(), 1);
        assertEquals("¥ 59.0", text(detail, R.id.tv_original_price));
        assertEquals("坚果大礼包 拼团", text(detail, R.id.tv_merchant_description));
        assertEquals("100", text(detail, R.id.tv_min_group_con));
        assertTrue(text(detail, R.id.tv_left_day).matches("[67]"));
        // The joined count is checked with a lower bound, not an exact value. The server lives for
        // the whole run, and orders placed by other tests raise it.
        assertTrue(Integer.parseInt(text(detail, R.id.tv_current_group_amount)) >= 37);
        assertEquals(3, ((ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // The description page is loaded by URL; its path names goods 201.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/page/goods201"));
        tap(detail.findViewById(R.id.tv_more_value));
        GoodsCommentActvity comments = next(detail, GoodsCommentActvity.class);
        assertEquals("商品评价", text(comments, R.id.tv_title));
    }

    @Test
    public void groupBuyOrderTakesThePickedAddressAndStandsInOrders() throws Exception {
        // The member is new, so the two addresses added here are its only ones. The confirm screen
        // starts on the first.
        String token = loginNewMember().getAPP_TOKEN();
        addAddress(token, "宿舍楼1号");
        addAddress(token, "宿舍楼2号");
        MallOrderComfirmedActivity confirm = openConfirm(1);
        // The payment text is filled in from a request, so the test waits for it before reading
        // the other fields.
        idleUntil(() -> text(confirm, R.id.tv_payment).equals("合计 ¥39.0"));
        assertTrue(text(confirm, R.id.tv_location).endsWith("宿舍楼1号"));
        assertEquals("坚果大礼包 1kg", text(confirm, R.id.tv_des1));
        tap(confirm.findViewById(R.id.ll_location));
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        // The address screen is built from the very intent the confirm screen started. It
        // therefore sees type 10001 and finishes on a row tap instead of opening the row.
        assertEquals(10001, pick.getIntExtra("type", -1));
        DeliveryAddressActivity addresses = Robolectric.buildActivity(DeliveryAddressActivity.class, pick).setup().get();
        RecyclerView rows = addresses.findViewById(R.id.rv_delivery_address);
        idleUntil(() -> rows.getChildCount() == 2);
        tap(rows.getChildAt(1));
        assertTrue(addresses.isFinishing());
        // The two activities were built separately, so Robolectric hands over nothing by itself.
        // The picked address is fed back through receiveResult.
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(text(confirm, R.id.tv_location).endsWith("宿舍楼2号"));
        // Changing the address makes the screen fetch the price again, hence the second wait.
        idleUntil(() -> text(confirm, R.id.tv_payment).equals("合计 ¥39.0"));
        tap(confirm.findViewById(R.id.tv_comfired));
        // The order is confirmed through the API. A new member has no other orders, so a total of
        // 1 can only be this order.
        idleUntil(() -> post("order/getOrdersByCondition", token, "{}").getAsJsonObject().get("total").getAsInt() == 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main tab layout's first child holds the tabs; child 1 is the second tab, which shows
        // OrderFragment.
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1));
        RecyclerView orders = fragment(main, OrderFragment.class).getView().findViewById(R.id.recycler);
        idleUntil(() -> orders.getChildCount() == 1);
        assertTrue(((TextView) orders.getChildAt(0).findViewById(R.id.tv_order_name)).getText().toString().contains("宿舍楼2号"));
        assertEquals("拼团订单", ((TextView) orders.getChildAt(0).findViewById(R.id.order_categery)).getText().toString());
    }

    @Test
    public void confirmShowsTheSpecificationBeingOrdered() throws Exception {
        loginNewMember();
        // The detail for goods 2022 is fetched directly and passed as "data". The confirm screen
        // then names that specification instead of the goods' first one.
        ShopHomeDetailBean black = new Gson().fromJson(post("activity/getDetailBySkuId", null,
                "{\"activityId\":202,\"goodsId\":2022}"), ShopHomeDetailBean.class);
        Intent intent = new Intent().putExtra("data", black).putExtra("goodsId", 2022);
        MallOrderComfirmedActivity confirm = Robolectric.buildActivity(MallOrderComfirmedActivity.class, intent).setup().get();
        assertEquals("蓝牙耳机 黑色", text(confirm, R.id.tv_des1));
    }

    @Test
    public void countIsBoundedAndEachChangeIsPriceChecked() throws Exception {
        String token = loginNewMember().getAPP_TOKEN();
        // With no address yet, the confirm screen only toasts, so the address is added afterwards
        // and the flow is opened again.
        openConfirm(3);
        idleUntil(() -> "请先添加收货地址".equals(ShadowToast.getTextOfLatestToast()));
        addAddress(token, "宿舍楼3号");
        GoodDetailActivity detail = openDetail(openMall(), 3);
        // left is how many members the group still needs: the minimum group size minus the current
        // joined count.
        int left = Integer.parseInt(text(detail, R.id.tv_min_group_con)) - Integer.parseInt(text(detail, R.id.tv_current_group_amount));
        tap(detail.findViewById(R.id.rel_confirmed));
        MallOrderComfirmedActivity confirm = next(detail, MallOrderComfirmedActivity.class);
        // With one unit the payment is 34.0. Minus cannot go below 1. At two units the goods fee
        // is 58.0, that is 29.0 each, and the payment 63.0, so the payment runs 5.0 above the
        // goods fee.
        idleUntil(() -> text(confirm, R.id.tv_payment).equals("合计 ¥34.0"));
        ViewGroup amount = confirm.findViewById(R.id.amount_view);
        tap(amount.getChildAt(0));
        assertEquals("1", ((TextView) amount.getChildAt(1)).getText().toString());
        tap(amount.getChildAt(2));
        idleUntil(() -> text(confirm, R.id.tv_payment).equals("合计 ¥63.0"));
        assertEquals("¥58.0", text(confirm, R.id.tv_total_fee));
        // The toast record is cleared so the wait below can only match a toast raised by these
        // taps.
        ShadowToast.reset();
        // From a count of 2, the loop makes left - 1 taps. Were each accepted, the count would
        // reach left + 1, past what the group still needs, and the stock toast is awaited.
        for (int n = 2; n <= left; n++) {
            tap(amount.getChildAt(2));
        }
        idleUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // Sixty further taps leave the count at 50, the highest the amount view shows.
        for (int n = 0; n < 60; n++) {
            tap(amount.getChildAt(2));
        }
        assertEquals("50", ((TextView) amount.getChildAt(1)).getText().toString());
    }

    @Test
    public void goodsSearchKeepsKeywordsAsTagsAndOpensThePricePanel() {
        // The history is emptied first, so the tags below come only from these two searches. One
        // search is sent by the Enter key and the other by the search action.
        SharedPreferencesMgr.setString("goodssearchhistory", "");
        SchoolMallActivity school = openSchoolMall(openMall());
        tap(school.findViewById(R.id.iv_search));
        GoodsSearchActivity search = next(school, GoodsSearchActivity.class);
        EditText box = search.findViewById(R.id.editText);
        box.setText("坚果");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.setText("耳机");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A fresh search screen reads the saved history and lists the newest keyword first.
        GoodsSearchActivity again = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        ViewGroup tags = again.findViewById(R.id.id_flowlayout);
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals("耳机", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("坚果", ((TextView) tags.getChildAt(1)).getText().toString());
        // The price panel stays hidden until tv_order is tapped. tv_clear empties both bounds, and
        // tv_certain hides the panel again.
        View panel = again.findViewById(R.id.filer_layout);
        assertEquals(View.GONE, panel.getVisibility());
        tap(again.findViewById(R.id.tv_order));
        assertEquals(View.VISIBLE, panel.getVisibility());
        EditText min = again.findViewById(R.id.min_price), max = again.findViewById(R.id.editText2);
        min.setText("10");
        max.setText("50");
        tap(again.findViewById(R.id.tv_clear));
        assertEquals("", min.getText().toString() + max.getText().toString());
        tap(again.findViewById(R.id.tv_certain));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void studentMakerScreensOpenWithTheirTabs() {
        // Cells 1 to 3 each start StudentMakerActivity. getNextStartedActivity takes one intent
        // per call, so every cell is checked by itself.
        FightingMallActivity mall = openMall();
        AdapterView<?> grid = mall.findViewById(R.id.gridView);
        for (int cell = 1; cell <= 3; cell++) {
            grid.performItemClick(null, cell, cell);
            assertEquals(StudentMakerActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
        }
        // Cell 1 is tapped once more so that next has an intent left to build the screen from.
        grid.performItemClick(null, 1, 1);
        StudentMakerActivity maker = next(mall, StudentMakerActivity.class);
        assertEquals(Arrays.asList("分享商品", "拼团申请"), tabTitles(maker));
        // With nothing to show, each fragment's view is itself a TextView holding the empty-list
        // text.
        assertEquals("暂无可分享的商品", ((TextView) fragment(maker, FragmentSmSShare.class).getView()).getText().toString());
        tap(maker.findViewById(R.id.iv_sm));
        MyStudentMakerActivity mine = next(maker, MyStudentMakerActivity.class);
        assertEquals(Arrays.asList("我的分享", "我的拼团"), tabTitles(mine));
        assertEquals("暂无分享", ((TextView) fragment(mine, FragmentMShare.class).getView()).getText().toString());
    }

    /** ButterKnife lets one click through until the main looper runs its re-enable; a test that
     *  ends right after a click leaves it shut, since each test starts with an empty looper. */
    /** A tap, then the main looper runs what it posted. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the way there ----

    private static FightingMallActivity openMall() {
        // Area 3 is the campus the expected goods and addresses belong to.
        return openMall("{\"id\":3,\"areaAddr\":\"东校区\"}");
    }

    /**
     * The area is stored before MainActivity is built, so the home screen and the mall load that
     * campus's data.
     */
    private static FightingMallActivity openMall(String area) {
        SharedPreferencesMgr.setString("location", area);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> main.findViewById(R.id.gridView) != null);
        ((AdapterView<?>) main.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        FightingMallActivity mall = next(main, FightingMallActivity.class);
        ListView list = mall.findViewById(R.id.listview);
        // The mall is ready once its list holds more than the header and its grid exists.
        idleUntil(() -> list.getCount() > 1 && mall.findViewById(R.id.gridView) != null);
        return mall;
    }

    private static SchoolMallActivity openSchoolMall(FightingMallActivity mall) {
        AdapterView<?> grid = mall.findViewById(R.id.gridView);
        // The click sits inside the condition, so it is repeated on each pass until an activity
        // has started. peekNextStartedActivity leaves the intent in place for next to take.
        idleUntil(() -> {
            grid.performItemClick(null, 0, 0);
            return shadowOf(mall).peekNextStartedActivity() != null;
        });
        return next(mall, SchoolMallActivity.class);
    }

    private static GoodDetailActivity openDetail(FightingMallActivity mall, int row) {
        ((ListView) mall.findViewById(R.id.listview)).performItemClick(null, row, row);
        GoodDetailActivity detail = next(mall, GoodDetailActivity.class);
        // The detail is ready once the minimum group size shows as digits.
        idleUntil(() -> text(detail, R.id.tv_min_group_con).matches("\\d+"));
        return detail;
    }

    private static MallOrderComfirmedActivity openConfirm(int row) {
        GoodDetailActivity detail = openDetail(openMall(), row);
        tap(detail.findViewById(R.id.rel_confirmed));
        return next(detail, MallOrderComfirmedActivity.class);
    }

    private static void addAddress(String token, String take) throws Exception {
        // Every address is placed in campus 3 with pick-up area 31; only the pick-up address text
        // varies.
        post("memberAddr/add", token, "{\"schoolAreaId\":3,\"schoolAddr\":\"东校区\",\"takeAreaId\":31,\"takeAddr\":\"" + take
                + "\",\"contactName\":\"小林\",\"contactPhone\":\"13900000000\"}");
    }

    /**
     * The started intent is taken, its target class is checked, and the same intent builds the
     * activity, so its extras reach the new screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Scrolls the refresh layout's content to its end and pulls up there. */
    private static void pullUp(ViewGroup layout) {
        // A ListView is moved to its last item, and any other content is scrolled to 1 << 20
        // pixels, far past its end.
        View content = layout.getChildAt(0);
        if (content instanceof ListView) {
            ((ListView) content).setSelection(((ListView) content).getCount() - 1);
        } else {
            content.scrollTo(0, 1 << 20);
        }
        // A pull-up only loads more once the content cannot scroll further, so the drag waits for
        // that.
        idleUntil(() -> !content.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 pixels above the layout's bottom edge and moves 300 pixels up over
        // 100 milliseconds before release.
        int x = layout.getWidth() / 2, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    private static ListView tabList(SchoolMallActivity school, String code) {
        for (Fragment f : school.getSupportFragmentManager().getFragments()) {
            // Fragments of other types, or of another code, are passed over; no match fails the
            // test.
            if (f instanceof ShopMallFragment && code.equals(f.getArguments().getString("code"))) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no tab " + code);
    }

    private static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        // Each item is read from the adapter as a RecordsBean, so the header-free tab lists are
        // what this expects.
        for (int i = 0; i < list.getCount(); i++) ids.add(((RecordsBean) list.getItemAtPosition(i)).getActivityId());
        return ids;
    }

    private static void assertSorted(ListView list, Comparator<RecordsBean> order) {
        List<RecordsBean> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add((RecordsBean) list.getItemAtPosition(i));
        List<RecordsBean> sorted = new ArrayList<>(rows);
        // List.sort is stable, so the assertion holds whenever the shown rows are already in
        // non-decreasing order under the comparator, ties included.
        sorted.sort(order);
        assertEquals(sorted, rows);
    }

    private static String text(ListView list, int position, int id) {
        // Passing no recycled view makes the adapter build a new row. Positions off screen can
        // therefore be read, and positions are adapter positions, with any header counted.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> tabTitles(Activity activity) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        // The tab strip is read the same way as in the school mall test: the tab layout's first
        // child holds one TextView per tab.
        for (int i = 0; i < tabs.getChildCount(); i++) titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        return titles;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the requested type is returned; none fails the test.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
