/*
 * Robolectric tests for the screens behind the 我的 tab: delivery addresses, spending money,
 * coupons, favourites, and the rows that open them. Each test logs a member in, either a new one
 * through the base class or the seeded account through loginSeededMember, which stores the login
 * on MyApp, so the screens act for that member. Tests then drive the screens and check what the
 * server holds by posting to it with the member's token. The helpers choose entries in the open
 * area DialogFragment, lay RecyclerViews out to reach row views, and find tab views inside a tab
 * strip.
 */
package com.syrovio.xiaoxuanfeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrovio.xiaoxuanfeng.activity.AddDeliveryAddressActivity;
import com.syrovio.xiaoxuanfeng.activity.ChangePswActivity;
import com.syrovio.xiaoxuanfeng.activity.CollectionActivity;
import com.syrovio.xiaoxuanfeng.activity.CouponActivity;
import com.syrovio.xiaoxuanfeng.activity.DeliveryAddressActivity;
import com.syrovio.xiaoxuanfeng.activity.IntegralActivity;
import com.syrovio.xiaoxuanfeng.activity.LoginActivity;
import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.activity.MyDataActivity;
import com.syrovio.xiaoxuanfeng.activity.UpdateActivity;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.DeliveryAddressBean;
import com.syrovio.xiaoxuanfeng.bean.LoginBean;
import com.syrovio.xiaoxuanfeng.fragment.Collection_BusinessFragment;
import com.syrovio.xiaoxuanfeng.fragment.Collection_GroupBuyFragment;
import com.syrovio.xiaoxuanfeng.fragment.MineFragment;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the 我的 tab: addresses, spending money, coupons, favourites and the other rows. */
@Config(qualifiers = "w411dp-h891dp")
public class MineTest extends AppTest {

    @Test
    public void addsAnAddressWithCampusAndPickupPoint() throws Exception {
        // The token is kept for reading the server's address list directly.
        String token = loginNewMember().getAPP_TOKEN();
        ActivityController<DeliveryAddressActivity> list = Robolectric.buildActivity(DeliveryAddressActivity.class).setup();
        list.get().findViewById(R.id.apbt_add_address).performClick();
        // The add button starts the address form.
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AddDeliveryAddressActivity.class.getName(), next.getComponent().getClassName());
        AddDeliveryAddressActivity form = Robolectric.buildActivity(AddDeliveryAddressActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13912345678");
        pickMainCampusLobby(form);
        assertEquals("滨江大学主校区", text(form, R.id.tv_address));
        assertEquals("1号宿舍楼1楼大厅", text(form, R.id.tv_floor));
        form.findViewById(R.id.apbt_submit).performClick();
        // The form finishes only after the server answers, so the finish is waited for.
        idleUntil(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The list reloads on resume and shows the new address.
        list.pause().resume();
        View row = row(list.get(), 0);
        // Row text joins name and phone with a comma, and campus with pickup point.
        assertEquals("张三,13912345678", text(row, R.id.tv_name_phone));
        assertEquals("滨江大学主校区1号宿舍楼1楼大厅", text(row, R.id.tv_address));
        // The server holds exactly the one address added.
        assertEquals(1, addresses(token).size());
    }

    @Test
    public void editsAnOtherPickupAddressOntoTheSameAddress() throws Exception {
        String token = loginNewMember().getAPP_TOKEN();
        // An address with no takeAreaId; the form shows it as 其他收货点 with its text in the typed
        // field.
        post("memberAddr/add", token, "{\"schoolAreaId\":3,\"schoolAddr\":\"滨江大学主校区\",\"address\":\"实验楼302\","
                + "\"contactName\":\"李四\",\"contactPhone\":\"13900000001\"}");
        addAddress(token, "王五");
        DeliveryAddressActivity list = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        // Row 0 is the address added first, matching the server's order used below.
        row(list, 0).findViewById(R.id.tv_address_edit).performClick();
        AddDeliveryAddressActivity form = Robolectric.buildActivity(AddDeliveryAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("李四", text(form, R.id.et_name));
        assertEquals("其他收货点", text(form, R.id.tv_floor));
        assertEquals("实验楼302", text(form, R.id.et_other_floor));
        ((EditText) form.findViewById(R.id.et_other_floor)).setText("实验楼305");
        form.findViewById(R.id.apbt_submit).performClick();
        idleUntil(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The edit changed the first address in place: still two, and the second untouched.
        JsonArray all = addresses(token);
        assertEquals(2, all.size());
        assertEquals("实验楼305", all.get(0).getAsJsonObject().get("address").getAsString());
        assertEquals("王五", all.get(1).getAsJsonObject().get("contactName").getAsString());
    }

    @Test
    public void picksAnAddressForAGroupBuyOrder() throws Exception {
        String token = loginNewMember().getAPP_TOKEN();
        addAddress(token, "甲");
        addAddress(token, "乙");
        // This "type" extra turns the list into a picker for a group-buy order.
        Intent intent = new Intent().putExtra("type", Global.MallOrderComfirmedActivity_requestCode);
        DeliveryAddressActivity list = Robolectric.buildActivity(DeliveryAddressActivity.class, intent).setup().get();
        // Tapping a row finishes with the result code and the chosen address as the "data" extra.
        row(list, 1).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Global.DeliveryAddressActivity_resultCode, shadowOf(list).getResultCode());
        DeliveryAddressBean picked = (DeliveryAddressBean) shadowOf(list).getResultIntent().getSerializableExtra("data");
        // The picked id is the server's second address, the row tapped.
        assertEquals(addresses(token).get(1).getAsJsonObject().get("id").getAsInt(), picked.getId());
    }

    @Test
    public void showsSpendingMoneyAndItsRecords() throws Exception {
        loginNewMember();
        IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        // A new member has one record: a 50.0 welcome credit.
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_integral)).getAdapter().getItemCount() == 1);
        assertEquals("消费金余额:50.0", text(activity, R.id.tv_money_bag));
        View row = row(activity.findViewById(R.id.rv_integral), 0);
        assertEquals("新人礼金", text(row, R.id.tv_type));
        assertEquals("50.0", text(row, R.id.tv_number));
    }

    /** The seeded member holds coupons of every state: two not used, one used, one expired. */
    @Test
    public void couponTabsListTheirOwnCoupons() throws Exception {
        loginSeededMember();
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        idleUntil(() -> recycler.getAdapter().getItemCount() > 0);
        String[][] expected = {{"老王牛肉面(满30减5)", "甜心奶茶铺(满20减3)"}, {"川味小厨(满40减8)"}, {"川味小厨(新客券)"}};
        // Tabs run from 2 down to 0; each click replaces the list, and only tab 1's rows show the
        // used mark.
        for (int tab = 2; tab >= 0; tab--) {
            tab(activity.findViewById(R.id.indicator), tab).performClick();
            assertEquals(expected[tab].length, recycler.getAdapter().getItemCount());
            for (int i = 0; i < expected[tab].length; i++) {
                View row = row(recycler, i);
                assertEquals(expected[tab][i], text(row, R.id.title));
                assertEquals(tab == 1, row.findViewById(R.id.iv_isused).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void favouritesListShopsAndGroupBuys() throws Exception {
        String token = loginSeededMember();
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        String[] paths = {"favor/listShop", "favor/listTuan"}, keys = {"shopName", "activityName"};
        for (int tab = 0; tab < 2; tab++) {
            tab(activity.findViewById(R.id.indicator), tab).performClick();
            // The server's own list for this tab gives the expected titles in row order.
            JsonArray records = post(paths[tab], token, "{\"current\":1,\"size\":10}").getAsJsonObject().getAsJsonArray("records");
            assertEquals(2, records.size());
            // Each tab's RecyclerView lives in that tab's own fragment type.
            RecyclerView recycler = page(activity, tab == 0 ? Collection_BusinessFragment.class : Collection_GroupBuyFragment.class);
            idleUntil(() -> recycler.getAdapter().getItemCount() == 2);
            for (int i = 0; i < 2; i++) {
                assertEquals(records.get(i).getAsJsonObject().get(keys[tab]).getAsString(), text(row(recycler, i), R.id.title));
            }
        }
    }

    @Test
    public void mineRowsOpenTheirScreens() throws Exception {
        // No login, so the tab shows its logged-out row.
        MyApp.getInstance().loginBean = null;
        SharedPreferencesMgr.setString("location", "{\"id\":3,\"areaAddr\":\"主校区\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Tab 3 of MainActivity's tab strip is the 我的 tab.
        tab(main.findViewById(R.id.tabLayout), 3).performClick();
        idleUntil(() -> main.findViewById(R.id.tv_unlogin).isShown());
        int[] rows = {R.id.tv_unlogin, R.id.ll_delivery_address, R.id.ll_integral, R.id.ll_change_psw, R.id.ll_update,
                R.id.collection, R.id.ll_counp};
        Class<?>[] screens = {LoginActivity.class, DeliveryAddressActivity.class, IntegralActivity.class, ChangePswActivity.class,
                UpdateActivity.class, CollectionActivity.class, CouponActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // The main looper is run after each click so the start is queued before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Every row, logged out, still starts its screen; getNextStartedActivity takes each
            // Intent off the queue.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        String phone = loginNewMember().getMemberInfo().getPhone();
        // Resume reads the new login, and the header shows the member's phone.
        controller.pause().resume();
        assertEquals(phone, text(main, R.id.tv_phone));
        // When logged in, the header row opens the member's own data screen.
        main.findViewById(R.id.ll_login).performClick();
        assertEquals(MyDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The tab's view made anew (as on a return from the back stack) shows the member again.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MineFragment)) continue;
            // Detach and attach with commitNow make the fragment's view again at once.
            main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        assertEquals(phone, text(main, R.id.tv_phone));
    }

    @Test
    public void addressFormChecksEachFieldThenTakesATypedAddress() throws Exception {
        String token = loginNewMember().getAPP_TOKEN();
        AddDeliveryAddressActivity form = Robolectric.buildActivity(AddDeliveryAddressActivity.class).setup().get();
        // The pickup point cannot be chosen before a campus.
        form.findViewById(R.id.ll_floor).performClick();
        assertEquals("请先选择校区", ShadowToast.getTextOfLatestToast());
        // Each step fills one more field; the toast names the first one still missing.
        String[][] steps = {{"", "", "请填写收货人姓名"}, {"张三", "", "请填写手机号码"}, {"张三", "13912345678", "请选择收货点"}};
        for (String[] step : steps) {
            ((EditText) form.findViewById(R.id.et_name)).setText(step[0]);
            ((EditText) form.findViewById(R.id.et_phone)).setText(step[1]);
            form.findViewById(R.id.apbt_submit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(form.isFinishing());
        pickMainCampusLobby(form);
        form.findViewById(R.id.ll_campus).performClick();
        pick(form, "南山学院");
        pick(form, "南山学院南校区");
        // Choosing another campus clears the pickup point already chosen.
        assertEquals("", text(form, R.id.tv_floor));
        form.findViewById(R.id.apbt_submit).performClick();
        assertEquals("请选择收货点", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_floor).performClick();
        pick(form, "其他收货点");
        // 其他收货点 reveals a typed field for the point.
        assertTrue(form.findViewById(R.id.ll_other_floor).isShown());
        ((EditText) form.findViewById(R.id.et_other_floor)).setText("图书馆二楼");
        form.findViewById(R.id.apbt_submit).performClick();
        idleUntil(form::isFinishing);
        JsonObject saved = addresses(token).get(0).getAsJsonObject();
        // The server keeps the campus and the typed point in two fields; joined they give the full
        // address.
        assertEquals("南山学院南校区图书馆二楼", saved.get("schoolAddr").getAsString() + saved.get("address").getAsString());
    }

    /** An address deleted elsewhere while its form is open: the refusal is shown and the form stays. */
    @Test
    public void editOfAGoneAddressIsRefused() throws Exception {
        String token = loginNewMember().getAPP_TOKEN();
        addAddress(token, "赵六");
        JsonObject address = addresses(token).get(0).getAsJsonObject();
        // The form is opened on the server's record as the "data" extra, as an edit.
        Intent intent = new Intent().putExtra("data", new Gson().fromJson(address, DeliveryAddressBean.class));
        AddDeliveryAddressActivity form = Robolectric.buildActivity(AddDeliveryAddressActivity.class, intent).setup().get();
        // Deleted on the server after the form has loaded.
        post("memberAddr/delete", token, "{\"id\":" + address.get("id") + "}");
        form.findViewById(R.id.apbt_submit).performClick();
        idleUntil(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the form open.
        assertFalse(form.isFinishing());
    }

    /** Ticking one address makes it the only default; deleting another row keeps that default. */
    @Test
    public void oneDefaultAtATime() throws Exception {
        String token = loginNewMember().getAPP_TOKEN();
        addAddress(token, "甲");
        addAddress(token, "乙");
        addAddress(token, "丙");
        DeliveryAddressActivity list = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        ((CheckBox) row(list, 2).findViewById(R.id.cb_check)).performClick();
        // Ticking row 2 also unticks row 0, which was checked before the tick.
        idleUntil(() -> "已设为默认地址".equals(ShadowToast.getTextOfLatestToast()) && !checked(list, 0));
        // The server's isDefault values in list order: only the third is set.
        assertEquals("[0, 0, 1]", defaults(token));
        assertTrue(checked(list, 2) && !checked(list, 1));
        // Deleting row 0 leaves two rows, the old rows 1 and 2.
        row(list, 0).findViewById(R.id.tv_address_delete).performClick();
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Waits until row 1 exists before settling and reading the checks.
        row(list, 1);
        settle();
        assertTrue(checked(list, 1) && !checked(list, 0));
        // The default survives the delete: the second of the two remaining.
        assertEquals("[0, 1]", defaults(token));
    }

    // ---- helpers ----

    private static String loginSeededMember() throws Exception {
        // Logs the seeded account in with fixed credentials.
        JsonElement value = post("member/login", null, "{\"account\":\"13800000000\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\"}");
        // Stored on MyApp so every screen built after this acts for this member.
        MyApp.getInstance().loginBean = new Gson().fromJson(value, LoginBean.class);
        return MyApp.getInstance().loginBean.getAPP_TOKEN();
    }

    private static void addAddress(String token, String name) throws Exception {
        // takeAreaId 21 with takeAddr 1号宿舍楼1楼大厅 gives an address with a listed pickup point,
        // unlike the 其他收货点 one above.
        post("memberAddr/add", token, "{\"schoolAreaId\":3,\"schoolAddr\":\"滨江大学主校区\",\"takeAreaId\":21,"
                + "\"takeAddr\":\"1号宿舍楼1楼大厅\",\"contactName\":\"" + name + "\",\"contactPhone\":\"13900000002\"}");
    }

    private static JsonArray addresses(String token) throws Exception {
        // The server's address list for the token, in its own order.
        return post("memberAddr/list", token, "{}").getAsJsonArray();
    }

    private static String defaults(String token) throws Exception {
        StringBuilder s = new StringBuilder();
        // Joins each address's isDefault in list order: three addresses with the third default
        // give "[0, 0, 1]"; an empty list gives "]".
        for (JsonElement a : addresses(token)) s.append(s.length() == 0 ? "[" : ", ").append(a.getAsJsonObject().get("isDefault"));
        return s.append("]").toString();
    }

    /** Chooses 滨江大学主校区 and its pickup point 1号宿舍楼1楼大厅 on the address form. */
    private static void pickMainCampusLobby(AddDeliveryAddressActivity form) {
        // Campus and pickup point each open a dialog with two levels: a school or building first,
        // then the entry inside it.
        form.findViewById(R.id.ll_campus).performClick();
        pick(form, "滨江大学");
        pick(form, "滨江大学主校区");
        form.findViewById(R.id.ll_floor).performClick();
        pick(form, "1号宿舍楼");
        pick(form, "1号宿舍楼1楼大厅");
    }

    /** Taps the entry of the open area dialog named so, once the dialog lists it. */
    private static void pick(FragmentActivity activity, String name) {
        // The dialog fills in later, so the entry is waited for, then looked up again on the
        // dialog's current list.
        idleUntil(() -> entry(activity, name) >= 0);
        ListView lv = area(activity);
        int p = entry(activity, name);
        lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
    }

    private static RecyclerView page(FragmentActivity activity, Class<?> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the given type; its view must exist, and null is returned when
            // none matches.
            if (type.isInstance(f)) return f.getView().findViewById(R.id.recycler);
        }
        return null;
    }

    private static ListView area(FragmentActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first added DialogFragment with a view; null when no dialog is showing.
            if (f instanceof DialogFragment && f.isAdded() && f.getView() != null) return f.getView().findViewById(R.id.lv_area);
        }
        return null;
    }

    private static int entry(FragmentActivity activity, String name) {
        ListView lv = area(activity);
        for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
            // Items are compared to the name by equals, so only entries equal to the string match;
            // -1 when no dialog or no match.
            if (name.equals(lv.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rv_delivery_address);
    }

    private static boolean checked(Activity list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.cb_check)).isChecked();
    }

    /** The address row at this position, once the list holds it. */
    private static View row(Activity list, int position) {
        // The rows arrive from the server later, so the count is waited for first.
        idleUntil(() -> rows(list).getAdapter().getItemCount() > position);
        return row(rows(list), position);
    }

    /** Lays the list out and returns the row view at this position. */
    private static View row(RecyclerView recycler, int position) {
        // A forced 1080 by 1920 layout creates view holders, which exist only for laid-out
        // positions; a position past those gives null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Tab i of a tab strip (a scroll view holding one row of tabs). */
    private static View tab(View strip, int i) {
        // The strip's first child holds the tabs in order.
        return ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(i);
    }
}
