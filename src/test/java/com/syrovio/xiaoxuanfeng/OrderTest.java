/*
 * Robolectric tests that drive the order list tab, its status filters, the row and detail-screen
 * buttons and the cart tab against the server reached through post(). Each test gets a fresh
 * member with one address from the @Before method. It creates orders and moves them through the
 * API, then starts screens, taps views found by their text, answers the confirmation dialog and
 * waits for the list. Both a list row and an order fetched by state() are written as
 * "status_tag:buttons", so what the screen shows can be compared with what the server holds.
 * Controllers made by start() are kept in started and torn down after each test.
 */
package com.syrovio.xiaoxuanfeng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrovio.xiaoxuanfeng.activity.CustomServiceActivity;
import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.activity.OrderCategoryActivity;
import com.syrovio.xiaoxuanfeng.activity.OrderDeatilForShopActivity;
import com.syrovio.xiaoxuanfeng.activity.OrderDetailForMealActivity;
import com.syrovio.xiaoxuanfeng.base.OrderOperationType;
import com.syrovio.xiaoxuanfeng.fragment.OrderFragment;
import com.syrovio.xiaoxuanfeng.mealstore.ShopStoreActivity;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodContainner;
import com.syrovio.xiaoxuanfeng.mealstore.bean.LocalFoodRecord;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopListResult;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 订单 and 购物车 tabs: order list, status tabs, order operations, both detail screens, the cart. */
@Config(qualifiers = "w411dp-h891dp")
public class OrderTest extends AppTest {
    /** A row as "status_tag:buttons" for each state the stand-in has. */
    private static final String UNPAID = "待付款:付款,申请取消订单", SENT = "待收货:申请取消订单,确认已完成",
            ASKED = "取消申请中:取消申请", DONE = "已完成:评价订单,申请退款,删除订单", CANCELLED = "已取消:删除订单",
            REFUND = "退款中:取消退款";
    private static final String ADDRESS = "滨江大学主校区实验楼101 李同学 13900000001";
    /**
     * Filled only by start(); activities that two tests build directly with
     * Robolectric.buildActivity are not recorded here and are not torn down by closeScreens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private String token;
    private long addressId;

    @Before
    public void newMemberWithAddress() throws IOException {
        // Every test gets a new member, so only the orders that test creates appear in the lists.
        token = loginNewMember().getAPP_TOKEN();
        post("memberAddr/add", token, "{\"schoolAreaId\":3,\"schoolAddr\":\"滨江大学主校区\",\"address\":\"实验楼101\","
                + "\"contactName\":\"李同学\",\"contactPhone\":\"13900000001\"}");
        // The new member has just the one address added above, so the first entry of the list is
        // that address.
        addressId = post("memberAddr/list", token, "{}").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        // Sets the stored location to area id 3, the same schoolAreaId the address was added with.
        SharedPreferencesMgr.setString("location", "{\"id\":3,\"areaAddr\":\"东校区\"}");
    }

    @After
    public void closeScreens() {
        // OrderFragment leaves EventBus in onDestroy only.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    @Test
    public void ordersTabListsTheOrdersAndOpensTheirDetail() throws Exception {
        // The list shows the newest order first, so row 0 is the group-buy order and row 1 is the
        // food order.
        String food = order(true), tuan = order(false);
        MainActivity main = start(MainActivity.class, null);
        View orders = ordersTab(main);
        RecyclerView list = orders.findViewById(R.id.recycler);
        await(list, UNPAID, UNPAID);
        View row = row(list, 0);
        assertEquals("校园优选(" + ADDRESS + ")", text(row, R.id.tv_order_name));
        assertEquals("拼团订单", text(row, R.id.order_categery));
        assertEquals("总价：39", text(row, R.id.tv_total_price));
        // Only the shape of the order time is checked, because its value depends on when the
        // server created the order.
        assertTrue(text(row, R.id.tv_order_time).matches("下单时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("甜心奶茶铺(" + ADDRESS + ")", text(row(list, 1), R.id.tv_order_name));
        assertEquals("外卖订单", text(row(list, 1), R.id.order_categery));
        assertEquals("总价：7", text(row(list, 1), R.id.tv_total_price));

        row.performClick();
        // getNextStartedActivity takes intents off a queue, so each call checks the intent started
        // by the click just before it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDeatilForShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tuan, next.getStringExtra("orderNum"));
        row(list, 1).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailForMealActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(food, next.getStringExtra("orderNum"));
        orders.findViewById(R.id.iv_back).performClick();
        assertEquals(OrderCategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 付款 reports its own button and row.
        View[] paid = new View[1];
        // One-element arrays let the lambda record the tapped view and position. Replacing the
        // item-child listener means tapping 付款 here only records the tap and opens no pay dialog.
        int[] at = {-1};
        ((BaseQuickAdapter<?, ?>) list.getAdapter()).setOnItemChildClickListener((a, v, p) -> { paid[0] = v; at[0] = p; });
        click(row, "付款");
        assertEquals(0, at[0]);
        assertEquals("付款", ((TextView) paid[0]).getText().toString());

        // The tab's view made anew (as on a return from the back stack) lists the orders again.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof OrderFragment)) continue;
            // commitNow runs the detach and the attach at once, so the fragment's view is
            // destroyed and then built again before the next line.
            main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        // ordersTab is called again because the old view was discarded; it returns the fragment's
        // new view.
        await(ordersTab(main).findViewById(R.id.recycler), UNPAID, UNPAID);
    }

    @Test
    public void rowButtonsAskThenMoveTheOrderAndTheListFollows() throws Exception {
        String open = order(true), done = order(true);
        // The second order goes through pay and then completeOrder to reach 已完成; being newer, it
        // is listed first.
        act(done, "pay", "completeOrder");
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = ordersTab(main).findViewById(R.id.recycler);
        await(list, DONE, UNPAID);

        click(row(list, 0), "评价订单");
        assertEquals(CustomServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(row(list, 1), "付款");
        // The pay dialog must be closed before the next tap, because it is not cancelable and
        // stays open otherwise.
        closePayDialog(main);

        click(row(list, 1), "申请取消订单");
        answer("确定取消订单吗？", DialogInterface.BUTTON_POSITIVE);
        // The cancelled order keeps its position, so row 1 is still the order that was tapped.
        await(list, DONE, CANCELLED);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        click(row(list, 1), "删除订单");
        answer("确定删除订单吗？", DialogInterface.BUTTON_NEGATIVE);
        // Answering with the negative button leaves the order on the server unchanged, which is
        // checked by fetching its state.
        assertEquals(CANCELLED, state(open));
        click(row(list, 1), "删除订单");
        answer("确定删除订单吗？", DialogInterface.BUTTON_POSITIVE);
        await(list, DONE);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothDetailScreensShowTheOrderAndTheirButtonsMoveIt() throws Exception {
        String food = order(true), tuan = order(false);
        act(food, "pay");
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = ordersTab(main).findViewById(R.id.recycler);
        // Only the food order was paid, so it shows as 待收货 in row 1 under the newer unpaid
        // group-buy order.
        await(list, UNPAID, SENT);

        OrderDetailForMealActivity meal = start(OrderDetailForMealActivity.class, food);
        // The detail screen fills in after its request returns, so the test idles until the state
        // text shows up.
        idleUntil(() -> "待收货".equals(text(meal.getWindow().getDecorView(), R.id.tv_state_des)));
        View screen = meal.getWindow().getDecorView();
        assertEquals("甜心奶茶铺(" + ADDRESS + ")", text(screen, R.id.shop_name));
        ViewGroup goods = screen.findViewById(R.id.lin_content);
        assertEquals(1, goods.getChildCount());
        assertEquals("柠檬水", text(goods.getChildAt(0), R.id.name));
        assertEquals("¥6", text(goods.getChildAt(0), R.id.price));
        assertEquals(ADDRESS, text(screen, R.id.address));
        assertEquals(food, text(screen, R.id.order_num_value));
        assertEquals("申请取消订单,确认已完成", buttons(screen.findViewById(R.id.ll_order_detail_bt)));
        click(screen.findViewById(R.id.ll_order_detail_bt), "确认已完成");
        answer("确定已完成订单吗？", DialogInterface.BUTTON_POSITIVE);
        // The list on MainActivity follows an action taken on another screen: row 1 changes to
        // 已完成.
        await(list, UNPAID, DONE);
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());

        OrderDeatilForShopActivity shop = start(OrderDeatilForShopActivity.class, tuan);
        idleUntil(() -> "待付款".equals(text(shop.getWindow().getDecorView(), R.id.tv_state_des)));
        screen = shop.getWindow().getDecorView();
        assertEquals("坚果大礼包", text(screen, R.id.description_merchant));
        // The price fields are joined with spaces to compare them in one assertion. Only the
        // amount actually paid is written with a decimal part, ¥39.0.
        assertEquals("¥39 x1 ¥39 ¥0 已优惠 ¥0 实付： ¥39.0", text(screen, R.id.tv_shop_price) + " " + text(screen, R.id.tv_shop_number)
                + " " + text(screen, R.id.tv_const) + " " + text(screen, R.id.tv_dispatching_cost) + " "
                + text(screen, R.id.tv_discounts_price) + " " + text(screen, R.id.tv_total_price));
        assertEquals(ADDRESS, text(screen, R.id.address));
        assertEquals("付款,申请取消订单", buttons(screen.findViewById(R.id.ll_order_detail_bt)));
        click(screen.findViewById(R.id.ll_order_detail_bt), "付款");
        closePayDialog(shop);
        click(screen.findViewById(R.id.ll_order_detail_bt), "申请取消订单");
        answer("确定取消订单吗？", DialogInterface.BUTTON_POSITIVE);
        // Cancelling from the shop detail screen moves row 0 of the main list to 已取消.
        await(list, CANCELLED, DONE);
    }

    /** Leaving the group-buy order screen before its answer arrives: the late answer is dropped. */
    @Test
    public void shopOrderScreenLeftBeforeItsAnswer() throws Exception {
        Intent intent = new Intent().putExtra("orderNum", order(false));
        // The screen is destroyed at once, while its order request is still pending.
        Robolectric.buildActivity(OrderDeatilForShopActivity.class, intent).create().destroy();
        // The test makes no assertion; it fails only if running the pending work after destroy
        // throws.
        settle();
    }

    @Test
    public void cartTabShowsEachShopsFoodsAndDeletesAGroupOnConfirm() throws Exception {
        LocalFoodRecord record = new LocalFoodRecord();
        // Shop 102 gets two lemonades and shop 101 one egg, in that order, which is the order the
        // cart rows show.
        record.setLocalFoodRecordShopList(Arrays.asList(cart(102, "柠檬水", 2), cart(101, "卤蛋", 1)));
        // The record is written to the "shop" preferences before MainActivity starts, so the cart
        // tab reads it when it loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("shop", Context.MODE_PRIVATE).edit()
                .putString("record", new Gson().toJson(record)).commit();
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tabLayout), "购物车");
        RecyclerView cart = main.findViewById(R.id.recyclerView);
        idleUntil(() -> row(cart, 1) != null);
        // 2 lemonades at ¥6 each give ¥12.0; one egg gives ¥3.0.
        assertEquals("柠檬水 x2 ¥12.0", item(row(cart, 0)));
        assertEquals("卤蛋 x1 ¥3.0", item(row(cart, 1)));

        row(cart, 0).findViewById(R.id.ib_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "删除该店铺的商品？") != null);
        find(dialog.getWindow().getDecorView(), "取消").performClick();
        assertFalse(dialog.isShowing());
        // Cancelling the dialog keeps both shop groups.
        assertEquals(2, cart.getAdapter().getItemCount());
        row(cart, 0).findViewById(R.id.ib_delete).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        assertEquals(1, cart.getAdapter().getItemCount());
        idleUntil(() -> row(cart, 0) != null && item(row(cart, 0)).equals("卤蛋 x1 ¥3.0"));

        // The deleted group stays gone when the tab is shown again and when its shop's page opens.
        click(main.findViewById(R.id.tabLayout), "首页");
        click(main.findViewById(R.id.tabLayout), "购物车");
        idleUntil(() -> row(cart, 0) != null);
        assertEquals(1, cart.getAdapter().getItemCount());
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), ShopStoreActivity.class).putExtra("SHOP_INFO",
                new Gson().fromJson("{\"id\":102,\"name\":\"柠檬茶铺\"}", ShopListResult.ValueBean.RecordsBean.class));
        ShopStoreActivity store = Robolectric.buildActivity(ShopStoreActivity.class, shop).setup().get();
        settle();
        // Shop 102's own page shows an empty cart, which shows the deletion reached the stored
        // record and not only the adapter.
        assertEquals("购物车是空的", ((TextView) ((ViewGroup) store.findViewById(R.id.car_mainfl)).getChildAt(0)).getText().toString());
    }

    @Test
    public void eachStateOffersItsOperationsAndEachOperationMovesIt() throws Exception {
        String a = order(true), b = order(true), c = order(true);
        act(b, "pay");
        act(c, "pay", "completeOrder", "reqRefund");
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = ordersTab(main).findViewById(R.id.recycler);
        // Newest first: c is waiting on its refund, b has been paid, and a is still unpaid.
        await(list, REFUND, SENT, UNPAID);
        // Each move names the row to tap and then the whole list expected after confirming, e.g.
        // cancelling a (row 2) turns its UNPAID into CANCELLED.
        move(list, 2, "申请取消订单", "确定取消订单吗？", REFUND, SENT, CANCELLED);
        move(list, 1, "申请取消订单", "确定取消订单吗？", REFUND, ASKED, CANCELLED);
        // Withdrawing b's cancel request brings it back to 待收货 with its original buttons.
        move(list, 1, "取消申请", "确定取消申请吗？", REFUND, SENT, CANCELLED);
        move(list, 1, "确认已完成", "确定已完成订单吗？", REFUND, DONE, CANCELLED);
        // Cancelling c's refund returns it to 已完成.
        move(list, 0, "取消退款", "确定取消退款吗？", DONE, DONE, CANCELLED);
        move(list, 2, "删除订单", "确定删除订单吗？", DONE, DONE);
        // After a and then c are deleted, only b is left, at row 0.
        move(list, 0, "删除订单", "确定删除订单吗？", DONE);
        assertEquals(DONE, state(b));

        // A button the server no longer offers: refused with its message, the list stays.
        act(b, "reqRefund");
        click(row(list, 0), "删除订单");
        answer("确定删除订单吗？", DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "当前订单状态不支持该操作".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete leaves the list as it was, and the server keeps the state it got from
        // reqRefund.
        assertEquals(Arrays.asList(DONE), rows(list));
        assertEquals(REFUND, state(b));
    }

    @Test
    public void statusTabsListOnlyTheirOrders() throws Exception {
        // One order in each of five states; cancelOrder moves an unpaid order to 已取消.
        order(true);
        act(order(true), "pay");
        act(order(true), "pay", "completeOrder");
        act(order(true), "pay", "completeOrder", "reqRefund");
        act(order(true), "cancelOrder");
        MainActivity main = start(MainActivity.class, null);
        View orders = ordersTab(main);
        RecyclerView list = orders.findViewById(R.id.recycler);
        // The newest order is listed first, so the last-created order, the cancelled one, comes
        // first.
        await(list, CANCELLED, REFUND, DONE, SENT, UNPAID);
        View tabs = orders.findViewById(R.id.tablayout);
        // Each status tab lists only its own state; no tab is tapped for 已取消, which appears only
        // under 全部.
        click(tabs, "待付款");
        await(list, UNPAID);
        click(tabs, "待收货");
        await(list, SENT);
        click(tabs, "已完成");
        await(list, DONE);
        click(tabs, "退款/售后");
        await(list, REFUND);
        click(tabs, "全部");
        await(list, CANCELLED, REFUND, DONE, SENT, UNPAID);
    }

    // ---- helpers ----

    /** A new order at 待付款 for the member: a lemonade of shop 102, or the nut pack group-buy. */
    private String order(boolean food) throws IOException {
        // The food order buys one lemonade SKU of shop 102; the group-buy order buys one SKU of
        // activity 201.
        String goods = food ? "\"shopId\":102,\"orderProductInfoVoList\":[{\"skuId\":102021,\"skuCount\":1}]"
                : "\"orderAcitivityInfoVoList\":[{\"activityId\":201,\"orderProductInfoVoList\":[{\"skuId\":2011,\"skuCount\":1}]}]";
        // The order number in the server's answer is what the list, the detail screens and act()
        // use.
        return post("order/createOrder", token, "{" + goods + ",\"addressId\":" + addressId + "}")
                .getAsJsonObject().get("orderNum").getAsString();
    }

    private void act(String orderNum, String... actions) throws IOException {
        // Actions are posted in the given order and each is one transition on the server, so a
        // sequence like pay, completeOrder, reqRefund builds up a state step by step.
        for (String action : actions) {
            post("order/action", token, "{\"orderNum\":\"" + orderNum + "\",\"action\":\"" + action + "\"}");
        }
    }

    /** The order as the server has it now, in the row format. */
    private String state(String orderNum) throws IOException {
        JsonObject o = post("order/get", token, "{\"orderNum\":\"" + orderNum + "\"}").getAsJsonObject();
        List<String> texts = new ArrayList<>();
        // Each operation code the server supports is turned into its button text through
        // OrderOperationType, in the server's order; a code matching no constant adds no text.
        for (JsonElement op : o.getAsJsonArray("supportOrderOperationList")) {
            for (OrderOperationType t : OrderOperationType.values()) {
                if (t.getType().equals(op.getAsString())) texts.add(t.getText());
            }
        }
        return o.get("status_tag").getAsString() + ":" + String.join(",", texts);
    }

    private <T extends Activity> T start(Class<T> type, String orderNum) {
        // The orderNum extra is added only when one is given; MainActivity is started with null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (orderNum != null) intent.putExtra("orderNum", orderNum);
        // setup() takes the activity through create, start, resume and the first layout, so its
        // views can be searched at once.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Taps the 订单 tab and gives the order fragment's view. */
    private static View ordersTab(MainActivity main) {
        click(main.findViewById(R.id.tabLayout), "订单");
        // The fragment's view is returned after tapping the tab; if no OrderFragment is attached,
        // the test fails here.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) return f.getView();
        }
        throw new AssertionError("no OrderFragment");
    }

    /** Taps a row's button, confirms the question and waits for the list to show the rows. */
    private static void move(RecyclerView list, int row, String button, String question, String... rows) {
        click(row(list, row), button);
        answer(question, DialogInterface.BUTTON_POSITIVE);
        await(list, rows);
    }

    private static void answer(String question, int button) {
        // The cast assumes the latest dialog is the AlertDialog raised by the tapped button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(find(dialog.getWindow().getDecorView(), question) != null);
        // Besides the question, the dialog must carry the title 提示.
        assertTrue(find(dialog.getWindow().getDecorView(), "提示") != null);
        dialog.getButton(button).performClick();
        // Idling the main looper lets the request started by the answer and its callbacks finish
        // before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static void closePayDialog(FragmentActivity activity) {
        // Idling first lets the pay dialog's fragment transaction commit, so it can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment pay = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomPayDialog");
        assertTrue(pay.getDialog().isShowing());
        // The dialog cannot be dismissed by back or by tapping outside, so its close icon is the
        // way out.
        assertFalse(pay.isCancelable());
        pay.getDialog().findViewById(R.id.iv_pay_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After closing, the fragment is removed from the manager, not only hidden.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("BottomPayDialog") == null);
    }

    private static void await(RecyclerView list, String... rows) {
        List<String> expected = Arrays.asList(rows);
        try {
            // idleUntil runs the looper until the rendered rows equal the expected list.
            idleUntil(() -> expected.equals(rows(list)));
        } catch (AssertionError e) {
            // On a timeout, assertEquals fails with a message that shows both the expected and the
            // actual lists.
            assertEquals(expected, rows(list));
        }
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row == null) {
                // below the screen: the row as the adapter binds it
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
                list.getAdapter().bindViewHolder(holder, i);
                row = holder.itemView;
            }
            rows.add(text(row, R.id.tv_order_status_tag) + ":" + buttons(row.findViewById(R.id.ll_order_bt)));
        }
        return rows;
    }

    private static View row(RecyclerView list, int position) {
        // Gives null for a position the layout manager has not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String buttons(ViewGroup bar) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View b = bar.getChildAt(i);
            // A button is either a TextView itself or a container holding one with id tv_order_bt.
            texts.add(String.valueOf(((TextView) (b instanceof TextView ? b : b.findViewById(R.id.tv_order_bt))).getText()));
        }
        return String.join(",", texts);
    }

    /** The first cart row of a group: "name price". */
    private static String item(View group) {
        // The first view under the group's lin_content stands for the group, giving e.g. "卤蛋 x1
        // ¥3.0" for the egg row.
        View first = ((ViewGroup) group.findViewById(R.id.lin_content)).getChildAt(0);
        return text(first, R.id.name) + " " + text(first, R.id.price);
    }

    /** A shop's cart as ShopDetailPresenter keeps it: the named food of the shop's menu, count times. */
    private static LocalFoodRecord.LocalFoodRecordShop cart(int shopId, String name, int count) throws IOException {
        // The menu is fetched without a token; its JSON array is wrapped under "value" so that
        // Gson can parse it as a ShopDetailResult.
        JsonElement menu = post("shopCategorySpu/getGoodsListByShopId", null, "{\"shopId\":" + shopId + "}");
        ShopDetailResult result = new Gson().fromJson("{\"value\":" + menu + "}", ShopDetailResult.class);
        for (ShopDetailResult.ValueBean category : result.getValue()) {
            for (ShopDetailResult.ValueBean.ListBean food : category.getList()) {
                if (name.equals(food.getName())) {
                    // The first food with a matching name, in category order, is wrapped as a
                    // normal item with its selected count set.
                    FoodContainner c = new FoodContainner(FoodContainner.FoodType.NORMAL, food);
                    c.setSelectNum(count);
                    return new LocalFoodRecord.LocalFoodRecordShop(shopId, new ArrayList<>(Arrays.asList(c)));
                }
            }
        }
        // Reached only when no category of that shop's menu has a food with this name.
        throw new AssertionError("no " + name);
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        // The message names the missing text, so a failure shows which label was not found.
        assertTrue("no " + text, v != null);
        v.performClick();
    }

    /** The first shown view with this text under root. */
    private static View find(View root, String text) {
        // A view that is not visible hides its whole subtree from the search, so hidden buttons
        // are never tapped.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the CharSequence's characters, so styled text with the same
        // characters still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search goes depth-first in child order and returns the first match, parents
                // before their children.
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
