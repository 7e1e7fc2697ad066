/*
 * Robolectric tests that drive the home tab of MainActivity, and the screens it opens, against the
 * test server the base class provides. Each test writes a campus as JSON into the "location"
 * preference through start, builds MainActivity, finds the HomeFragment's view with home, and
 * waits with idleUntil until the list and banner counts arrive. It then taps views and checks the
 * Intent they start with next. The helpers page, row, numbers and pullUp reach the category
 * screen's pager pages, build list rows from the adapter, read numbers out of row text by regex,
 * and fake the pull-up drag that loads the next page.
 */
package com.syrovio.xiaoxuanfeng;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syrovio.xiaoxuanfeng.activity.CateTakeOutActivity;
import com.syrovio.xiaoxuanfeng.activity.FightingMallActivity;
import com.syrovio.xiaoxuanfeng.activity.LocationSelectActivity;
import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.activity.MealSearchActivity;
import com.syrovio.xiaoxuanfeng.activity.WebActivity;
import com.syrovio.xiaoxuanfeng.bean.Category;
import com.syrovio.xiaoxuanfeng.bean.GoodsListBean;
import com.syrovio.xiaoxuanfeng.bean.LocationResultBean;
import com.syrovio.xiaoxuanfeng.bean.RecordsBean;
import com.syrovio.xiaoxuanfeng.fragment.HomeFragment;
import com.syrovio.xiaoxuanfeng.fragment.MealFragmentBase;
import com.syrovio.xiaoxuanfeng.mealstore.ShopStoreActivity;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopListResult;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;
import com.syrovio.xiaoxuanfeng.view.DialogCampusListChoose;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs: area, shop list, adverts, take-out by category, food search, group-buy entry. */
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest extends AppTest {
    /**
     * Campus JSON stored as the "location" preference before a start; the id picks whose shops and
     * adverts load (campus 3 gives 4 home rows and 2 banner pages, campus 6 gives paged shop
     * lists).
     */
    private static final String AREA3 = "{\"id\":3,\"areaAddr\":\"滨江大学主校区\"}";
    private static final String AREA6 = "{\"id\":6,\"areaAddr\":\"南山学院北校区\"}";

    /** A fresh start asks for the location: refused, the area stays unchosen; granted, the fix's campus fills the list and the banner. */
    @Test
    public void locationAskedOnAFreshStart() {
        // Denied before the first start, so that start's permission request is answered with a
        // refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A null area leaves the stored "location" as it is, so this is a start with no campus
        // chosen.
        MainActivity refused = start(null).get();
        answer(refused, PackageManager.PERMISSION_DENIED);
        settle();
        // After a refusal the label keeps its unchosen text.
        assertEquals("选择校区", text(home(refused), R.id.tv_location));

        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.531);
        fix.setLongitude(113.931);
        fix.setTime(System.currentTimeMillis());
        // The provider is enabled and given a last known fix before the second start, so the grant
        // below has a fix to read.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = start(null).get();
        // Granted in the shadow before the callback runs, so a permission check made inside that
        // callback passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answer(main, PackageManager.PERMISSION_GRANTED);
        View home = home(main);
        ListView list = home.findViewById(R.id.listview);
        // The fed fix resolves to campus 南山学院南校区, whose list has 2 rows and whose banner has 1
        // page.
        idleUntil(() -> text(home, R.id.tv_location).equals("南山学院南校区") && list.getCount() == 2 && banner(home).getCount() == 1);
        assertEquals("南山烧烤", text(row(list, 1), R.id.tv_shop_name));
        // The campus found from the fix is stored as JSON in "location", here with id 5.
        assertEquals(5, new Gson().fromJson(SharedPreferencesMgr.getString("location", ""), LocationResultBean.ValueBean.class).getId());
    }

    @Test
    public void areaChosenByHandReloadsTheList() {
        ActivityController<MainActivity> main = start(AREA3);
        View home = home(main.get());
        ListView list = home.findViewById(R.id.listview);
        // Campus 3 loads 4 home rows and 2 banner pages; the label is tapped only after that.
        idleUntil(() -> list.getCount() == 4 && banner(home).getCount() == 2);
        home.findViewById(R.id.tv_location).performClick();
        // The select screen is built from the Intent the label tap started.
        LocationSelectActivity select = Robolectric.buildActivity(LocationSelectActivity.class, next(main.get(), LocationSelectActivity.class)).setup().get();
        assertEquals("滨江大学主校区", ((TextView) select.findViewById(R.id.tv_location)).getText().toString());
        RecyclerView schools = select.findViewById(R.id.rv_location);
        idleUntil(() -> schools.getChildCount() == 2);
        assertEquals("南山学院", text(schools.getChildAt(1), R.id.tv_name));
        schools.getChildAt(1).performClick();
        // Tapping a school opens a campus dialog, which fills in later, so both the dialog and its
        // rows are waited for.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogCampusListChoose);
        RecyclerView campuses = ShadowDialog.getLatestDialog().findViewById(R.id.campus_list);
        idleUntil(() -> campuses.getChildCount() == 2);
        assertEquals("北校区", text(campuses.getChildAt(1), R.id.campus_name));
        campuses.getChildAt(1).performClick();
        // Choosing a campus finishes the select screen straight away.
        assertTrue(select.isFinishing());
        // The home list reloads on resume with the newly stored campus: 10 shops plus the leading
        // row, so shop n sits at position n.
        main.pause().resume();
        idleUntil(() -> list.getCount() == 11 && text(row(list, 1), R.id.tv_shop_name).equals("北区小馆1") && banner(home).getCount() == 1);
        assertEquals("南山学院北校区", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void shopListPagesAndARowOpensTheShop() {
        MainActivity main = start(AREA6).get();
        View home = home(main);
        ListView list = home.findViewById(R.id.listview);
        idleUntil(() -> list.getCount() == 11);
        // Position 1 is the first shop; its activity tags row holds the tag and the activity name
        // as separate children.
        ViewGroup tags = row(list, 1).findViewById(R.id.lin_activity);
        assertEquals("满", text(tags.getChildAt(0), R.id.tv_activity_tag));
        assertEquals("新客立减1元", text(tags.getChildAt(1), R.id.tv_activity_name));
        // The pull loads page 2, taking the list from 11 to 21 rows.
        pullUp(home.findViewById(R.id.refreshLayout));
        idleUntil(() -> list.getCount() == 21);
        assertEquals("北区小馆12", text(row(list, 12), R.id.tv_shop_name));
        // The click passes the row's position, and the shop opened carries that row's record as
        // the "SHOP_INFO" extra.
        list.performItemClick(row(list, 12), 12, 12);
        Intent shop = next(main, ShopStoreActivity.class);
        assertEquals("北区小馆12", ((ShopListResult.ValueBean.RecordsBean) shop.getSerializableExtra("SHOP_INFO")).getName());
    }

    @Test
    public void advertsShowAndALinkOpensTheWebPage() {
        MainActivity main = start(AREA3).get();
        // The banner view holds its ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) home(main).findViewById(R.id.banner)).getChildAt(0);
        // Also waits for the static MainActivity.acb to hold three entries, so the click below
        // lands on a page already bound.
        idleUntil(() -> banner.getAdapter().getCount() == 2 && banner.getChildCount() > 0
                && MainActivity.acb.getValue().size() == 3);
        banner.getChildAt(0).performClick();
        // The advert's link becomes the "url" extra: the server's base plus the advert's path.
        assertEquals(SERVER.base() + "/page/ad1", next(main, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void takeOutByCategoryListsEachCategorysShops() {
        CateTakeOutActivity takeOut = openTakeOut(AREA3);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) takeOut.findViewById(R.id.tablayout)).getChildAt(0);
        // Four food categories, one tab each; the tab strip holds its tab views in its first
        // child.
        assertEquals(4, tabs.getChildCount());
        assertEquals("甜点小吃", ((TextView) tabs.getChildAt(3)).getText().toString());
        ListView first = page(takeOut, 0);
        idleUntil(() -> first.getCount() == 2);
        tabs.getChildAt(3).performClick();
        ListView list = page(takeOut, 3);
        // The fourth category's page shows its first 10 shops; unlike the home list, this list has
        // no leading row.
        idleUntil(() -> list.getCount() == 10);
        assertEquals("小吃铺14", text(row(list, 0), R.id.tv_shop_name));
        list.performItemClick(row(list, 0), 0, 0);
        // Shop 小吃铺14 has id 414 on the server.
        assertEquals(414, ((ShopListResult.ValueBean.RecordsBean) next(takeOut, ShopStoreActivity.class)
                .getSerializableExtra("SHOP_INFO")).getId());

        // Campus 6 lists only its own shops in the second category.
        CateTakeOutActivity north = openTakeOut(AREA6);
        ((ViewGroup) ((ViewGroup) north.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1).performClick();
        ListView northList = page(north, 1);
        idleUntil(() -> northList.getCount() == 10);
        for (int i = 0; i < 10; i++) assertTrue(text(row(northList, i), R.id.tv_shop_name).startsWith("北区小馆"));
    }

    /** The home grid's 美食外卖 cell, tapped once the categories have arrived. */
    private static CateTakeOutActivity openTakeOut(String area) {
        // Opens the 美食外卖 cell at grid position 0 and returns the CateTakeOutActivity it starts,
        // after setup.
        MainActivity main = start(area).get();
        GridView grid = home(main).findViewById(R.id.gridView);
        // getView with a null convertView builds a fresh cell, so the label can be read before
        // layout.
        assertEquals("美食外卖", text(grid.getAdapter().getView(0, null, grid), R.id.tv_name));
        Intent[] opened = new Intent[1];
        // The cell starts nothing until the categories have arrived, so it is clicked again on
        // each try; the one-element array carries the Intent out of the lambda.
        idleUntil(() -> {
            grid.performItemClick(null, 0, 0);
            return (opened[0] = shadowOf(main).getNextStartedActivity()) != null;
        });
        return Robolectric.buildActivity(CateTakeOutActivity.class, opened[0]).setup().get();
    }

    @Test
    public void groupBuyCellOpensTheMall() {
        MainActivity main = start(AREA3).get();
        GridView grid = home(main).findViewById(R.id.gridView);
        assertEquals("拼团商城", text(grid.getAdapter().getView(1, null, grid), R.id.tv_name));
        // The group-buy cell starts the mall at once, with no wait.
        grid.performItemClick(null, 1, 1);
        next(main, FightingMallActivity.class);
    }

    @Test
    public void foodSearchPagesAndKeepsTheHistory() {
        // Seeds one earlier search so the history panel has a tag to show.
        SharedPreferencesMgr.setString("mealsearchhistory", "牛肉");
        MainActivity main = start(AREA6).get();
        home(main).findViewById(R.id.ed_search).performClick();
        Intent open = next(main, MealSearchActivity.class);
        MealSearchActivity search = Robolectric.buildActivity(MealSearchActivity.class, open).setup().get();
        TagFlowLayout history = search.findViewById(R.id.id_flowlayout);
        assertEquals("牛肉", ((TextView) history.getChildAt(0)).getText().toString());
        EditText box = search.findViewById(R.id.editText);
        // Enter on an empty box only shows a toast and starts no search.
        enter(box);
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        box.setText("小馆");
        enter(box);
        RecyclerView results = search.findViewById(R.id.recycler);
        // Page 1 of "小馆" mixes shops (RecordsBean) and dishes (GoodsListBean) in one adapter: 21
        // items.
        idleUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 21);
        List<?> items = ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData();
        assertEquals("北区小馆1", ((RecordsBean) items.get(0)).getName());
        assertEquals("小馆炒饭", ((GoodsListBean) items.get(1)).getProductName());
        // Load-more appends one more item, 22 in all; items is the list captured before the pull,
        // so reading index 21 from it shows the page was added to that same list.
        pullUp(search.findViewById(R.id.refreshLayout));
        idleUntil(() -> results.getAdapter().getItemCount() == 22);
        assertEquals("北区小馆1", ((RecordsBean) items.get(0)).getName());
        assertEquals("北区小馆21", ((RecordsBean) items.get(21)).getName());
        box.setText("北区");
        // The keyboard's search action searches as Enter does; "北区" finds 20 items.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> results.getAdapter().getItemCount() == 20);
        assertEquals("北区小馆1", ((RecordsBean) ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().get(0)).getName());
        // History is newest first and comma-joined, with the seeded "牛肉" last.
        assertEquals("北区,小馆,牛肉", SharedPreferencesMgr.getString("mealsearchhistory", ""));
        // With the area cleared, a search leaves the 20 results as they were.
        SharedPreferencesMgr.setString("location", "");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(20, results.getAdapter().getItemCount());
        // A new search screen built from the same Intent reads the stored history, so its first
        // tag is the latest search.
        TagFlowLayout again = Robolectric.buildActivity(MealSearchActivity.class, open).setup().get().findViewById(R.id.id_flowlayout);
        assertEquals("北区", ((TextView) again.getChildAt(0)).getText().toString());
    }

    /** Sort bar: overall score up, mark and sales down, average fee up then down; load-more keeps the order. */
    @Test
    public void sortsKeepTheirOrderAndDirectionAcrossPages() throws Exception {
        CateTakeOutActivity takeOut = takeOutOnSnacks();
        ListView list = page(takeOut, 3);
        // The list's parent is the refresh layout that pullUp drags.
        View bar = takeOut.findViewById(R.id.functionLayout), more = ((View) list.getParent());
        pullUp(more);
        idleUntil(() -> list.getCount() == 14);
        // The default order over all 14 snack shops, read from the number in each shop name.
        assertEquals(Arrays.asList(14, 3, 6, 9, 12, 1, 4, 7, 10, 13, 2, 5, 8, 11), numbers(list, R.id.tv_shop_name, "小吃铺(\\d+)"));
        // Each entry: the sort button, the row text view holding the sort key, and the direction,
        // 1 up or -1 down; the average-fee button is tapped twice, flipping its direction.
        int[][] sorts = {{R.id.tv_value, R.id.tv_shop_info, -1}, {R.id.tv_order_sale, R.id.tv_shop_info, -1},
                {R.id.tv_order_ava, R.id.tv_shop_fee, 1}, {R.id.tv_order_ava, R.id.tv_shop_fee, -1}};
        String[] patterns = {"评分([\\d.]+)", "月售(\\d+)", "人均¥(\\d+)", "人均¥(\\d+)"};
        for (int k = 0; k < sorts.length; k++) {
            int[] s = sorts[k];
            String p = patterns[k];
            bar.findViewById(s[0]).performClick();
            // A sort reloads page 1 (10 rows), which must already be in order before the next page
            // is pulled.
            idleUntil(() -> list.getCount() == 10 && sorted(numbers(list, s[1], p), s[2]));
            pullUp(more);
            idleUntil(() -> list.getCount() == 14);
            // After load-more all 14 rows must still follow the same sort; p names the failing
            // sort.
            assertTrue(p, sorted(numbers(list, s[1], p), s[2]));
        }
    }

    /** Price panel: the range narrows page 1 (not the last page loaded) and the pages after it. */
    @Test
    public void priceBoundsAreKeptAcrossPages() throws Exception {
        CateTakeOutActivity takeOut = takeOutOnSnacks();
        ListView list = page(takeOut, 3);
        View more = (View) list.getParent();
        pullUp(more);
        idleUntil(() -> list.getCount() == 14);
        // The query button opens the price panel.
        takeOut.findViewById(R.id.tv_order_querry).performClick();
        View panel = takeOut.findViewById(R.id.filer_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((EditText) panel.findViewById(R.id.min_price)).setText("8");
        ((EditText) panel.findViewById(R.id.editText2)).setText("19");
        // Confirming hides the panel and reloads page 1 with the range; only 12 snack shops have
        // an average fee from 8 to 19.
        panel.findViewById(R.id.tv_certain).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        idleUntil(() -> list.getCount() == 10);
        pullUp(more);
        idleUntil(() -> list.getCount() == 12);
        // Every row on both pages must fall inside the bounds typed.
        for (Number fee : numbers(list, R.id.tv_shop_fee, "人均¥(\\d+)")) {
            assertTrue(fee + " out of range", fee.intValue() >= 8 && fee.intValue() <= 19);
        }
    }

    /** A query for another category leaves this list's own: its next pull still loads the next page. */
    @Test
    public void otherCategorysQueryLeavesThisListsPaging() throws Exception {
        CateTakeOutActivity takeOut = takeOutOnSnacks();
        ListView list = page(takeOut, 3);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) takeOut.findViewById(R.id.view_pager)).getAdapter();
        // The code argument that the first tab's fragment was made with.
        String other = pages.getItem(0).getArguments().getString("code");
        ((MealFragmentBase) pages.getItem(3)).getFilter(other, "overallScore", "asc", 1);
        // Page 3 still pulls its own next page after the query above, reaching all 14 shops.
        pullUp((View) list.getParent());
        idleUntil(() -> list.getCount() == 14);
    }

    /** A fix that comes after the home tab's view is gone reaches no screen. */
    @Test
    public void lateFixAfterTheHomeViewIsGone() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enabled before the start so the app can listen for fixes while the home tab is alive.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<MainActivity> main = start(AREA3);
        settle();
        // The activity is destroyed before the fix arrives.
        main.pause().stop().destroy();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.531);
        fix.setLongitude(113.931);
        shadowOf(manager).simulateLocation(fix);
        settle();
        // The late fix changes nothing stored: "location" still holds campus 3.
        assertEquals(AREA3, SharedPreferencesMgr.getString("location", ""));
    }

    /** Home paging: a reload of page 1 makes the next pull ask page 2 again; with no area a pull asks nothing. */
    @Test
    public void homePagingAfterAReloadAndWithoutAnArea() {
        ActivityController<MainActivity> main = start(AREA6);
        View home = home(main.get());
        ListView list = home.findViewById(R.id.listview);
        // Campus 6: first page of 10 shops plus the leading row.
        idleUntil(() -> list.getCount() == 11);
        pullUp(home.findViewById(R.id.refreshLayout));
        idleUntil(() -> list.getCount() == 21);
        // Resume reloads page 1, dropping the list back to 11 rows.
        main.pause().resume();
        idleUntil(() -> list.getCount() == 11);
        pullUp(home.findViewById(R.id.refreshLayout));
        idleUntil(() -> list.getCount() == 21);
        // The pull after the reload fetched page 2 again, not page 3: position 11 is shop 11.
        assertEquals("北区小馆11", text(row(list, 11), R.id.tv_shop_name));

        SharedPreferencesMgr.setString("location", "");
        // A fresh MainActivity with "location" cleared has no campus.
        View bare = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        pullUp(bare.findViewById(R.id.refreshLayout));
        pullUp(bare.findViewById(R.id.refreshLayout));
        // Two pulls with no campus leave only the leading row.
        assertEquals(1, ((ListView) bare.findViewById(R.id.listview)).getCount());
    }

    /**
     * Stores the area first, when given, so MainActivity reads it during setup; null keeps
     * whatever "location" holds.
     */
    private static ActivityController<MainActivity> start(String area) {
        if (area != null) {
            SharedPreferencesMgr.setString("location", area);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Answers the location request the start made. */
    private static void answer(MainActivity main, int result) {
        // The request is made during or after setup, so it is waited for before being read.
        idleUntil(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(ask.requestedPermissions));
        // The result is handed straight to the activity's callback with the request's own code and
        // permissions.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{result});
    }

    private static PagerAdapter banner(View home) {
        return ((ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getAdapter();
    }

    /**
     * Returns the view of the first HomeFragment in the fragment manager; a missing one fails the
     * test.
     */
    private static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home fragment");
    }

    /** CateTakeOutActivity opened on the food categories, on its fourth tab (甜点小吃: 14 shops of campus 3). */
    private static CateTakeOutActivity takeOutOnSnacks() throws Exception {
        // Campus 3 is stored first, so the screen's shop queries are for that campus.
        SharedPreferencesMgr.setString("location", AREA3);
        // The server's category list is wrapped as {"value": ...} so Gson can fill a Category, the
        // extra the screen expects.
        Category category = new Gson().fromJson("{\"value\":" + post("category/getByTag", null, "{\"tag\":\"food\"}") + "}", Category.class);
        CateTakeOutActivity takeOut = Robolectric.buildActivity(CateTakeOutActivity.class,
                new Intent().putExtra("food_category", category)).setup().get();
        ((ViewGroup) ((ViewGroup) takeOut.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(3).performClick();
        ListView list = page(takeOut, 3);
        idleUntil(() -> list.getCount() == 10);
        return takeOut;
    }

    /**
     * The pager page's fragment comes from getItem(i); its view can be missing at first, so it is
     * waited for before the list is read.
     */
    private static ListView page(CateTakeOutActivity takeOut, int i) {
        ViewPager pager = takeOut.findViewById(R.id.view_pager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        idleUntil(() -> page.getView() != null);
        return page.getView().findViewById(R.id.listview);
    }

    /**
     * Takes the next started Intent from the shadow's queue and checks which activity it targets;
     * with none started the call fails on null.
     */
    private static Intent next(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A row built fresh from the adapter, so positions far off screen can be read without
     * scrolling.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * One number per row from group 1 of the pattern in the given view's text; a row that does not
     * match fails, and a group with a dot gives a Double, otherwise an Integer.
     */
    private static List<Number> numbers(ListView list, int id, String pattern) {
        List<Number> values = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Matcher m = Pattern.compile(pattern).matcher(text(row(list, i), id));
            assertTrue(m.find());
            values.add(m.group(1).contains(".") ? (Number) Double.valueOf(m.group(1)) : (Number) Integer.valueOf(m.group(1)));
        }
        return values;
    }

    /** Whether the values go up (direction 1) or down (-1), each step strictly. */
    private static boolean sorted(List<Number> values, int direction) {
        // Double.compare gives -1, 0 or 1, and each neighbour pair must give exactly direction:
        // [3, 5, 5] with 1 fails at the second pair, while an empty or one-item list passes.
        for (int i = 1; i < values.size(); i++) {
            if (Double.compare(values.get(i).doubleValue(), values.get(i - 1).doubleValue()) != direction) {
                return false;
            }
        }
        return true;
    }

    private static void enter(EditText box) {
        // Enter is sent as a down and an up event, as a key press on a device.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Scrolls the refresh layout's content to its end and drags it up, as a user pulls for more. */
    private static void pullUp(View layout) {
        // The refresh layout's first child is the scrolling content, a ListView or a RecyclerView.
        View content = ((ViewGroup) layout).getChildAt(0);
        if (content instanceof ListView) {
            ((ListView) content).setSelection(((ListView) content).getCount() - 1);
        } else {
            ((RecyclerView) content).scrollToPosition(((RecyclerView) content).getAdapter().getItemCount() - 1);
        }
        // Waits until the content can scroll no further down, since the layout only loads more
        // from the end.
        idleUntil(() -> !content.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        // Touch down at y 600, move to 300 and lift there: a 300-pixel upward drag at x 100, with
        // every event stamped at the same time.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (int[] m : moves) {
            MotionEvent e = MotionEvent.obtain(t, t, m[0], 100, m[1], 0);
            layout.dispatchTouchEvent(e);
            // Returns each event to the pool once dispatched.
            e.recycle();
        }
    }
}
