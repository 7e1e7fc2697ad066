/*
 * Drives a shop's screen as a user would under Robolectric, on a fixed screen size so that list
 * rows are laid out and can be found. Each test reaches ShopStoreActivity through openShop, which
 * taps the shop in MainActivity's home list and builds the activity from the intent that the tap
 * started; other screens are built the same way from the next started intent. Actions go through
 * tap, addSpec, addSetMeal and category, and results are read back as text through texts, bar and
 * rows. Server answers and dialogs arrive later, so every check waits through await, which
 * advances the main looper in 20 ms steps until its condition holds.
 */
package com.syrovio.xiaoxuanfeng;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.single.photopick.ImagePickActivity;
import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.activity.OrderComfirmedActivity;
import com.syrovio.xiaoxuanfeng.mealstore.AccusationActivity;
import com.syrovio.xiaoxuanfeng.mealstore.ShopStoreActivity;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopCertainBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopListResult;
import com.syrovio.xiaoxuanfeng.mealstore.detail.DetailActivity;
import com.syrovio.xiaoxuanfeng.mealstore.views.MealCombinationBottomView;
import com.syrovio.xiaoxuanfeng.mealstore.views.MealInfoBottomDialog;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's page opened from the home list: menu, cart, dish page, reviews, shop info, check-out. */
@Config(qualifiers = "w411dp-h891dp")
public class ShopTest extends AppTest {

    @Test
    public void homeRowOpensTheShopsMenuItsSetMealsFoodsAndACategoryTapShowsItsFoods() {
        ShopStoreActivity shop = openShop("老王牛肉面");
        assertEquals("[老王牛肉面]", texts(shop, R.id.tv_shop_name));
        // Category rows hold their name in the view with id tv_price, so that id is read here.
        assertEquals("[套餐, 招牌面, 小吃]", texts(shop.findViewById(R.id.rv_category), R.id.tv_price));
        // Before any category tap, the food list shows only the set meal.
        assertEquals("[单人套餐]", texts(shop.findViewById(R.id.rv_food), R.id.tv_name));
        // Plus on a set meal opens the MealCombinationBottomView dialog rather than adding the
        // meal at once.
        tap(row(shop.findViewById(R.id.rv_food), "单人套餐"), R.id.iv_plus);
        RecyclerView setFoods = dialog(shop, MealCombinationBottomView.class).findViewById(R.id.recycler2);
        await(() -> rows(setFoods) > 0);
        // the set meal's first group: its first food heads the foods of its category (招牌面, 1011)
        assertEquals("[1011]", texts(setFoods, R.id.tv_header));
        category(shop, "小吃");
        assertEquals("[红烧牛肉面, 番茄鸡蛋面, 卤蛋, 凉拌黄瓜]", texts(shop.findViewById(R.id.rv_food), R.id.tv_name));
    }

    @Test
    public void plusAndMinusPutFoodsSpecsAndSetMealsInTheCartAtTheServersFee() {
        ShopStoreActivity shop = openShop("老王牛肉面");
        // Picks 番茄鸡蛋面 by its plus, then taps the 小吃 group (addSetMeal finds its row in the group
        // list), then picks 卤蛋 from that group's foods.
        addSetMeal(shop, "单人套餐", "番茄鸡蛋面", "小吃", "卤蛋");
        category(shop, "小吃");
        tap(row(shop.findViewById(R.id.rv_food), "卤蛋"), R.id.iv_plus);
        addSpec(shop, "红烧牛肉面", "大份");
        // 20 + 3 + 18 (large, 2 off) + 3 packs of 1
        awaitBar(shop, "¥44 3");
        RecyclerView car = shop.findViewById(R.id.car_recyclerview);
        assertEquals("[单人套餐, 卤蛋, 红烧牛肉面]", texts(car, R.id.car_name));
        assertEquals("[20.0, 3.0, 18.0]", texts(car, R.id.car_price));
        assertEquals("[番茄鸡蛋面(x1) 卤蛋(x1) , 红烧牛肉面 大份/不辣]", texts(car, R.id.car_description));
        // The menu row counts only the standalone 卤蛋, not the one inside the set meal.
        assertEquals("[1]", texts(row(shop.findViewById(R.id.rv_food), "卤蛋"), R.id.tv_text));
        tap(row(shop.findViewById(R.id.rv_food), "卤蛋"), R.id.iv_sub);
        // One minus removes the 卤蛋 (3) and its pack (1): 44 - 4 = 40, and the badge drops from 3
        // to 2.
        awaitBar(shop, "¥40 2");
        assertEquals("[单人套餐, 红烧牛肉面]", texts(car, R.id.car_name));
    }

    @Test
    public void dishPageShowsTheDishAndItsCommentsPageByPageAndAddsToTheSameCart() {
        ShopStoreActivity shop = openShop("川味小厨");
        category(shop, "盖饭");
        row(shop.findViewById(R.id.rv_food), "宫保鸡丁饭").performClick();
        // getNextStartedActivity takes the intent that the row click started, and the dish page is
        // built from it.
        Intent intent = shadowOf(shop).getNextStartedActivity();
        DetailActivity dish = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("[宫保鸡丁饭]", texts(dish, R.id.detail_name));
        assertEquals("[月售260]", texts(dish, R.id.detail_sale));
        await(() -> ((ImageView) dish.findViewById(R.id.iv_detail)).getDrawable() != null);
        RecyclerView comments = dish.findViewById(R.id.detail_recyclerView);
        // Comments come in pages: the first holds ten, and scrolling to the last row loads the
        // next page, which here adds one.
        await(() -> rows(comments) == 10);
        assertTrue(texts(comments, R.id.tv_comment).startsWith("[够辣够味。, "));
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        await(() -> rows(comments) == 11);

        // Scrolling back to the top lays out the first comment's photo grid again, so that it can
        // be found.
        comments.scrollToPosition(0);
        await(() -> comments.findViewById(R.id.npl_item_moment_photos) != null);
        // The grant comes before the photo tap, which is expected to start
        // BGAPhotoPreviewActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) comments.findViewById(R.id.npl_item_moment_photos)).getChildAt(1).performClick();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), shadowOf(dish).getNextStartedActivity().getComponent().getClassName());

        tap(dish.findViewById(R.id.detail_add), R.id.iv_plus);
        // The same amount on both screens shows that the dish page and the shop edit one cart; the
        // shop's menu row counts the dish too.
        awaitBar(dish, "¥19 1");
        awaitBar(shop, "¥19 1");
        assertEquals("[1]", texts(row(shop.findViewById(R.id.rv_food), "宫保鸡丁饭"), R.id.tv_text));
        // Clearing from the dish page must empty the shop's cart as well. A confirm dialog appears
        // first, and its positive button is pressed.
        find(dish.findViewById(R.id.car_container), "清空购物车").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitBar(shop, "购物车是空的 0");
    }

    @Test
    public void reviewsTabPagesTheShopsReviewsWithTheirPhotos() {
        ShopStoreActivity shop = openShop("川味小厨");
        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(1).select();
        await(() -> shop.findViewById(R.id.recycler) != null);
        RecyclerView reviews = shop.findViewById(R.id.recycler);
        await(() -> rows(reviews) == 10);
        // texts collects only visible views, so a single value means a single shown view with that
        // id.
        assertEquals("[4.8]", texts(reviews, R.id.textView9));
        // findViewById returns the first photo grid in the list, and that review carries two
        // pictures.
        assertEquals(2, ((ViewGroup) reviews.findViewById(R.id.npl_item_moment_photos)).getChildCount());
        reviews.scrollToPosition(reviews.getAdapter().getItemCount() - 1);
        // As with dish comments, a page holds ten and scrolling to the end loads one more.
        await(() -> rows(reviews) == 11);
    }

    @Test
    public void infoTabShowsTheShopAndItsComplaintWithAPictureReachesTheServer() throws Exception {
        loginNewMember();
        ShopStoreActivity shop = openShop("川味小厨");
        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Shop details arrive from the server after the tab opens, so the wait is on the phone
        // number.
        await(() -> texts(shop, R.id.shop_phone).equals("[0571-88880003]"));
        assertEquals("[川味小厨]", texts(shop, R.id.shop_name));
        assertEquals("[10:30-20:30]", texts(shop, R.id.shop_time));
        shop.findViewById(R.id.tv_accusation).performClick();
        AccusationActivity complaint = Robolectric.buildActivity(AccusationActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        complaint.findViewById(R.id.tv_submit).performClick();
        // Empty content is refused with a toast.
        assertEquals("请填写投诉内容", ShadowToast.getTextOfLatestToast());

        // Puts a small a.png in the activity's external Pictures folder, so that the picker has a
        // file there.
        File pictures = complaint.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "a.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        complaint.findViewById(R.id.tv_add_pic).performClick();
        Intent pick = shadowOf(complaint).getNextStartedActivity();
        // The picker is only created, never resumed. Whatever result it has set by then is handed
        // back through receiveResult, as if the user had returned from it.
        Activity picker = Robolectric.buildActivity(ImagePickActivity.class, pick).create().get();
        shadowOf(complaint).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) complaint.findViewById(R.id.et_content)).setText("饭是凉的");
        complaint.findViewById(R.id.tv_submit).performClick();
        // The screen finishes once the submission is answered, and only then is the toast checked.
        await(() -> complaint.isFinishing());
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartBarChecksOutToOrderConfirmationWithTheFeeAnswer() {
        ShopStoreActivity shop = openShop("老王牛肉面");
        shop.findViewById(R.id.tv_settle).performClick();
        // Settling an empty cart only shows a toast.
        assertEquals("购物车是空的", ShadowToast.getTextOfLatestToast());
        category(shop, "小吃");
        tap(row(shop.findViewById(R.id.rv_food), "卤蛋"), R.id.iv_plus);
        // One 卤蛋 at 3 plus its pack of 1 gives ¥4.
        awaitBar(shop, "¥4 1");
        shop.findViewById(R.id.tv_settle).performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(OrderComfirmedActivity.class.getName(), intent.getComponent().getClassName());
        // The fee carried in the started intent must match the bar's amount.
        assertEquals(4, ((ShopCertainBean) intent.getSerializableExtra("shopitem")).getValue().getTotalFee());
        // Building the confirmation screen from that intent fails the test if its setup throws.
        Robolectric.buildActivity(OrderComfirmedActivity.class, intent).setup();
    }

    @Test
    public void cartListPlusAndMinusActLikeTheMenusAndClearingEmptiesTheCart() {
        ShopStoreActivity shop = openShop("老王牛肉面");
        category(shop, "小吃");
        RecyclerView foods = shop.findViewById(R.id.rv_food), car = shop.findViewById(R.id.car_recyclerview);
        tap(row(foods, "卤蛋"), R.id.iv_plus);
        tap(row(foods, "卤蛋"), R.id.iv_plus);
        awaitBar(shop, "¥8 2");
        assertEquals("[卤蛋]", texts(car, R.id.car_name));
        // Plus in the cart list adds a unit just as the menu's plus does: 3 units of (3 + 1) =
        // ¥12, and the menu row follows with 3.
        tap(row(car, "卤蛋"), R.id.iv_plus);
        awaitBar(shop, "¥12 3");
        assertEquals("[3]", texts(row(foods, "卤蛋"), R.id.tv_text));
        // Each minus in the cart removes one unit of ¥4; the last one empties the cart and removes
        // its row.
        for (String left : new String[]{"¥8 2", "¥4 1", "购物车是空的 0"}) {
            tap(row(car, "卤蛋"), R.id.iv_sub);
            awaitBar(shop, left);
        }
        assertEquals("[]", texts(car, R.id.car_name));

        tap(row(foods, "凉拌黄瓜"), R.id.iv_plus);
        awaitBar(shop, "¥7 1");
        shop.findViewById(R.id.tv_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitBar(shop, "购物车是空的 0");
        assertEquals("[]", texts(car, R.id.car_name));
        // The count view of a food no longer in the cart is hidden, and collect skips hidden
        // views, so nothing is read.
        assertEquals("[]", texts(row(foods, "凉拌黄瓜"), R.id.tv_text));
    }

    @Test
    public void specsAndSetMealPicksMakeSeparateEntriesAndEqualOnesAddUp() {
        ShopStoreActivity shop = openShop("川味小厨");
        // The group takes two, so the third plus on 宫保鸡丁饭 does not count and the summary shows x2.
        assertEquals("已选：宫保鸡丁饭(x2) ", addSetMeal(shop, "双拼套餐", "宫保鸡丁饭", "宫保鸡丁饭", "宫保鸡丁饭"));
        addSetMeal(shop, "双拼套餐", "宫保鸡丁饭", "酸辣土豆丝饭");
        // This pick equals the first set meal, so it adds to that entry instead of making a new
        // one.
        addSetMeal(shop, "双拼套餐", "宫保鸡丁饭", "宫保鸡丁饭");
        category(shop, "盖饭");
        addSpec(shop, "鱼香肉丝饭", "标准");
        addSpec(shop, "鱼香肉丝饭", "加饭");
        // A second 标准 adds to the first, while 加饭 makes a separate entry.
        addSpec(shop, "鱼香肉丝饭", "标准");
        // set meals 2 x 30 + 30, rice 2 x 17 + 18, one pack each unit
        awaitBar(shop, "¥148 6");
        RecyclerView car = shop.findViewById(R.id.car_recyclerview);
        // Each entry's price is its unit price times its count: 60.0 = 2 x 30 and 34.0 = 2 x 17.
        assertEquals("[60.0, 30.0, 34.0, 18.0]", texts(car, R.id.car_price));
        assertEquals("[宫保鸡丁饭(x2) , 宫保鸡丁饭(x1) 酸辣土豆丝饭(x1) , 鱼香肉丝饭 标准, 鱼香肉丝饭 加饭]",
                texts(car, R.id.car_description));
        // The counts 2 + 1 + 2 + 1 add up to the badge of 6.
        assertEquals("[2, 1, 2, 1]", texts(car, R.id.tv_text));
    }

    @Test
    public void anIncompleteSetMealIsRefusedWithTheServersTip() {
        ShopStoreActivity shop = openShop("川味小厨");
        // Only one of the two foods that the group needs is picked, so the confirm is refused.
        addSetMeal(shop, "双拼套餐", "宫保鸡丁饭");
        await(() -> texts(shop, R.id.car_title_tip).equals("[「双拼套餐」的盖饭需选2份]"));
        assertEquals("¥0 1", bar(shop));
    }

    @Test
    public void eachShopKeepsItsOwnCartWhenReopened() {
        ShopStoreActivity noodles = openShop("老王牛肉面");
        category(noodles, "小吃");
        tap(row(noodles.findViewById(R.id.rv_food), "卤蛋"), R.id.iv_plus);
        awaitBar(noodles, "¥4 1");
        // The second shop opens with an empty cart, even though the first shop's cart holds one
        // item.
        ShopStoreActivity tea = openShop("甜心奶茶铺");
        assertEquals("购物车是空的 0", bar(tea));
        tap(row(tea.findViewById(R.id.rv_food), "柠檬水"), R.id.iv_plus);
        awaitBar(tea, "¥7 1");

        // A new activity built from the first shop's original intent must show that shop's cart
        // again, and the same holds for the tea shop.
        ShopStoreActivity again = open(noodles.getIntent());
        awaitBar(again, "¥4 1");
        assertEquals("[卤蛋]", texts(again.findViewById(R.id.car_recyclerview), R.id.car_name));
        again = open(tea.getIntent());
        awaitBar(again, "¥7 1");
        assertEquals("[柠檬水]", texts(again.findViewById(R.id.car_recyclerview), R.id.car_name));
    }

    // ---- helpers: what the user does and sees ----

    /** Taps the shop's row in the home list and opens the screen that the tap starts. */
    private static ShopStoreActivity openShop(String name) {
        // The location (area id 3) is stored before MainActivity is built, so the home list loads
        // for that area.
        SharedPreferencesMgr.setString("location", "{\"id\":3,\"areaAddr\":\"主校区\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listview);
        // Waits for more than one entry because position 0 is skipped below, and only entries that
        // are shop records are compared.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        for (int p = 1; p < list.getAdapter().getCount(); p++) {
            Object shop = list.getAdapter().getItem(p);
            if (shop instanceof ShopListResult.ValueBean.RecordsBean && ((ShopListResult.ValueBean.RecordsBean) shop).getName().equals(name)) {
                // ListView children are only the laid-out rows, so the child index is the position
                // minus the first visible position.
                list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, p);
            }
        }
        // The row tap is expected to start ShopStoreActivity; its intent is taken and built by
        // open.
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static ShopStoreActivity open(Intent intent) {
        ShopStoreActivity shop = Robolectric.buildActivity(ShopStoreActivity.class, intent).setup().get();
        // The menu counts as loaded once the food list shows at least one name.
        await(() -> !texts(shop.findViewById(R.id.rv_food), R.id.tv_name).equals("[]"));
        return shop;
    }

    private static void category(ShopStoreActivity shop, String name) {
        find(shop.findViewById(R.id.rv_category), name).performClick();
        // A wait on true still runs a 20 ms round of the main looper, so the tapped category takes
        // effect.
        await(() -> true);
    }

    /** Picks the values in the spec dialog of the food's plus and confirms. */
    private static void addSpec(FragmentActivity activity, String food, String... values) {
        tap(row(activity.findViewById(R.id.rv_food), food), R.id.iv_plus);
        View dialog = dialog(activity, MealInfoBottomDialog.class);
        for (String value : values) {
            find(dialog, value).performClick();
        }
        dialog.findViewById(R.id.tv_certain).performClick();
        settle();
        // Waits until the dialog's view is detached, so a later dialog lookup cannot return this
        // one again.
        await(() -> dialog.getWindowToken() == null);
    }

    /** Plus on a set meal, then a tap on each named group or plus on each named food; returns the summary and confirms. */
    private static String addSetMeal(FragmentActivity activity, String meal, String... picks) {
        tap(row(activity.findViewById(R.id.rv_food), meal), R.id.iv_plus);
        View dialog = dialog(activity, MealCombinationBottomView.class);
        RecyclerView groups = dialog.findViewById(R.id.recycler1), foods = dialog.findViewById(R.id.recycler2);
        await(() -> rows(foods) > 0);
        for (String pick : picks) {
            // A pick that names a row of the group list is a group, tapped by touch because that
            // list listens to touches. Any other pick is a food, and its plus is tapped.
            if (find(groups, pick) != null) {
                touch(groups, row(groups, pick));
            } else {
                tap(row(foods, pick), R.id.iv_plus);
            }
            // One looper round lets the group switch or the count change show before the next
            // pick.
            await(() -> true);
        }
        // The summary is read before confirming, while the dialog is still shown.
        String summary = ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString();
        dialog.findViewById(R.id.tv_certain).performClick();
        settle();
        await(() -> dialog.getWindowToken() == null);
        return summary;
    }

    private static View dialog(FragmentActivity activity, Class<? extends Fragment> type) {
        final View[] view = new View[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only a fragment of that class whose view is attached to a window counts, so one
                // without a view or with a detached view is passed over. When several match, the
                // last one found wins.
                if (type.isInstance(f) && f.getView() != null && f.getView().getWindowToken() != null) view[0] = f.getView();
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** A finger's tap on a row of a list that listens to touches. */
    private static void touch(RecyclerView list, View row) {
        // Row bounds are relative to the list, which is the frame that dispatchTouchEvent expects,
        // so x and y are the row's centre within the list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, make one tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap, then the fee answer it asks for, so that answers can't overtake each other. */
    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    /** The cart bar: amount and badge. */
    private static String bar(Activity activity) {
        ViewGroup bar = activity.findViewById(R.id.car_mainfl);
        // Child 0 of the bar is the amount and child 2 the badge; an empty cart reads "购物车是空的 0".
        return ((TextView) bar.getChildAt(0)).getText() + " " + ((TextView) bar.getChildAt(2)).getText();
    }

    private static void awaitBar(Activity activity, String text) {
        await(() -> bar(activity).equals(text));
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data rather than the laid-out rows, so rows off screen count too;
        // this is how pages of 10 and 11 are told apart.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** The row of a list that shows text. */
    private static View row(ViewGroup list, String text) {
        // Searches only the laid-out children, and fails with the text when no row shows it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static TextView find(View view, String text) {
        // Depth-first with an exact text match. It returns null when nothing matches, which
        // addSetMeal uses to tell a group from a food.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the shown views with this id, in layout order. */
    private static String texts(Object where, int id) {
        List<String> out = new ArrayList<>();
        // An activity is searched from its decor view; anything else is searched from the view
        // passed.
        collect(where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where, id, out);
        return out.toString();
    }

    private static void collect(View view, int id, List<String> out) {
        // An invisible or gone view is skipped together with all its children, so hidden texts
        // never appear in the result.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** Lets the main looper and the screen's frames run until the condition holds. */
    private static void await(Callable<Boolean> condition) {
        idleUntil(() -> {
            // Each check of the condition is preceded by 20 ms of main-looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }
}
