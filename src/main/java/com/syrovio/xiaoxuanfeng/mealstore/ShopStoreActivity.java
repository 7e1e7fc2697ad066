/*
 * Reads the shop summary from the "SHOP_INFO" extra, sets up three areas, and then creates the
 * presenter that loads the shop detail. The three areas are tabs (the menu view or a lazily made
 * fragment), the menu (category list driving a food list) and the cart bar with its bottom sheet.
 * The presenter answers through shopDetailResultCallBack, reFresh and shopCertainCallback, which
 * fill the menu, refresh the food counts and update the cart bar. Taps on add widgets and dialogs
 * build FoodContainner objects and hand them to the presenter. A "clearCar" broadcast resets the
 * bar after the cart is emptied, whether here or elsewhere.
 */
package com.syrovio.xiaoxuanfeng.mealstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.activity.OrderComfirmedActivity;
import com.syrovio.xiaoxuanfeng.mealstore.adapters.CarAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.adapters.CategoryAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.adapters.FoodAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.bean.CombinationResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodContainner;
import com.syrovio.xiaoxuanfeng.mealstore.bean.LocalFoodRecord;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopCertainBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopListResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.SkuCompareBean;
import com.syrovio.xiaoxuanfeng.mealstore.detail.DetailActivity;
import com.syrovio.xiaoxuanfeng.mealstore.fragments.SecondFragment;
import com.syrovio.xiaoxuanfeng.mealstore.fragments.ThirdFragment;
import com.syrovio.xiaoxuanfeng.mealstore.presenter.ShopDetailPresenter;
import com.syrovio.xiaoxuanfeng.mealstore.utils.ViewUtils;
import com.syrovio.xiaoxuanfeng.mealstore.viewImp.ShopStoreViewImp;
import com.syrovio.xiaoxuanfeng.mealstore.views.AddWidget;
import com.syrovio.xiaoxuanfeng.mealstore.views.MealCombinationBottomView;
import com.syrovio.xiaoxuanfeng.mealstore.views.MealInfoBottomDialog;
import com.syrovio.xiaoxuanfeng.mealstore.views.ShopCarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop's page: menu (categories left, foods and set meals right, each with its add widget),
 * reviews and shop info tabs, and the cart bar with its sheet. The cart lives in the static
 * presenter, which DetailActivity and CarAdapter share.
 */
public class ShopStoreActivity extends BaseActivity implements ShopStoreViewImp, AddWidget.OnAddClick {

    /**
     * Static so other screens reach the presenter of the shop currently open. Each onCreate
     * replaces it, so a second shop page takes over both static fields.
     */
    public static ShopDetailPresenter shopDetailPresenter;
    /**
     * Rebuilt by each initShopCar; the static reference outlives this activity until the next shop
     * page replaces it.
     */
    public static CarAdapter carAdapter;

    /**
     * onCreate dereferences this at once, so the "SHOP_INFO" extra is required.
     */
    private ShopListResult.ValueBean.RecordsBean shop;
    private CoordinatorLayout shop_main;
    private RecyclerView rvFood;
    private CategoryAdapter categoryAdapter;
    private FoodAdapter foodAdapter;
    private ShopCarView shopCarView;
    private BottomSheetBehavior behavior;
    private View llMenu, flTab;
    /**
     * Slots for the three tabs. Index 0 is never filled, because the menu is a plain view; slots 1
     * and 2 are created on demand by showTab.
     */
    private final Fragment[] tabs = new Fragment[3];
    /**
     * Replaced wholesale by each detail reply. Its order matches the category rows, which
     * showCategory relies on.
     */
    private List<ShopDetailResult.ValueBean> categories = new ArrayList<>();
    /** The foods of every plain category, in menu order; set meals are shown on their own. */
    private final List<ShopDetailResult.ValueBean.ListBean> normalFoods = new ArrayList<>();

    // DetailActivity sends "clearCar" after emptying the cart through the presenter.
    private final BroadcastReceiver clearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Puts the bar back to the empty state: no badge, amount 0 and the sheet collapsed.
            shopCarView.showBadge(null);
            shopCarView.updateAmount(new BigDecimal(0), null);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shop = (ShopListResult.ValueBean.RecordsBean) getIntent().getSerializableExtra("SHOP_INFO");
        shop_main = (CoordinatorLayout) findViewById(R.id.shop_main);
        ((TextView) findViewById(R.id.tv_shop_name)).setText(shop.getName());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All views and adapters are set up before the presenter is created and the detail
        // requested, so its callbacks find them ready.
        initTabs();
        initMenu();
        initShopCar();
        // Registered here and unregistered in onDestroy, so the receiver stays active while the
        // activity is stopped too.
        registerReceiver(clearReceiver, new IntentFilter("clearCar"));
        // carAdapter exists now, as every cart update of the presenter writes into it.
        shopDetailPresenter = new ShopDetailPresenter(this);
        // The id is sent as text, so 27 becomes "27"; the reply arrives in
        // shopDetailResultCallBack.
        shopDetailPresenter.getShopDetail(shop.getId() + "");
    }

    private void initTabs() {
        llMenu = findViewById(R.id.ll_menu);
        flTab = findViewById(R.id.fl_tab);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order fixes the positions showTab checks: 0 for the menu, 1 for reviews and 2 for
        // shop info.
        tabLayout.addTab(tabLayout.newTab().setText("点餐"));
        tabLayout.addTab(tabLayout.newTab().setText("评价"));
        tabLayout.addTab(tabLayout.newTab().setText("商家"));
        // The listener is added after the tabs, so the automatic selection of the first tab does
        // not call showTab, and the starting visibility comes from the layout. Reselecting the
        // current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // Tab 0 is the menu; tabs 1 and 2 are fragments made on first show and kept.
    private void showTab(int position) {
        // Exactly one of the menu and the fragment container is visible after these two lines.
        llMenu.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        flTab.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every existing fragment is hidden first, so at most one tab fragment is visible after
        // the commit.
        for (Fragment f : tabs) {
            if (f != null) transaction.hide(f);
        }
        if (position > 0) {
            if (tabs[position] == null) {
                Bundle bundle = new Bundle();
                // Both fragments get the shop id. The reviews one also gets the mark as text (4.5
                // gives "4.5"), and the info one gets the shop name.
                bundle.putString("shopid", shop.getId() + "");
                if (position == 1) {
                    bundle.putString("score", shop.getMark() + "");
                    tabs[position] = new SecondFragment();
                } else {
                    bundle.putString("shopname", shop.getName());
                    tabs[position] = new ThirdFragment();
                }
                tabs[position].setArguments(bundle);
                transaction.add(R.id.fl_tab, tabs[position]);
            } else {
                transaction.show(tabs[position]);
            }
        }
        // commit() is asynchronous, so the fragments change on a later pass of the main loop.
        transaction.commit();
    }

    private void initMenu() {
        RecyclerView rvCategory = (RecyclerView) findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(mContext));
        // Both adapters start with null data, which BaseQuickAdapter treats as an empty list,
        // until the detail reply arrives.
        categoryAdapter = new CategoryAdapter(null);
        categoryAdapter.bindToRecyclerView(rvCategory);
        categoryAdapter.setSelectCallback(new CategoryAdapter.SelectCallback() {
            @Override
            public void selectCallback(SkuCompareBean skuCompareBean) {
                // A category is found by matching its name against the picked value, so if two
                // categories share a name the first one is always shown.
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getName().equals(skuCompareBean.getPropertyValue())) {
                        showCategory(i);
                        return;
                    }
                }
            }
        });
        rvFood = (RecyclerView) findViewById(R.id.rv_food);
        rvFood.setLayoutManager(new LinearLayoutManager(mContext));
        foodAdapter = new FoodAdapter(null, this);
        foodAdapter.bindToRecyclerView(rvFood);
        foodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row body are handled here; other child views of the row are
                // ignored.
                if (view.getId() != R.id.food_main) return;
                ShopDetailResult.ValueBean.ListBean item = foodAdapter.getItem(position);
                // Category type 1 marks set meals, as showCategory and shopDetailResultCallBack
                // also treat it.
                if (foodAdapter.getCategoryType() == 1) {
                    // A set meal has no dish page; its row opens the set meal picker.
                    onMoreChoice(item, 1, (AddWidget) view.findViewById(R.id.addwidget));
                } else {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    // The food travels as an extra together with its row position in the list
                    // currently shown.
                    intent.putExtra("food", item);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
    }

    // A set-meal category replaces the list; a plain one shows all plain foods from its first.
    private void showCategory(int index) {
        ShopDetailResult.ValueBean category = categories.get(index);
        int first = 0;
        if (category.getCategoryType() == 1) {
            // A set-meal category shows only its own list, so first stays 0 and the list starts at
            // the top.
            foodAdapter.resetData(category.getList(), 1);
        } else {
            // first counts the plain foods of all earlier plain categories. With A (plain, 3
            // foods), B (set meals, 2) and C (plain, 4), picking C gives first = 3, which is where
            // C's foods start in normalFoods.
            for (int i = 0; i < index; i++) {
                if (categories.get(i).getCategoryType() != 1) first += categories.get(i).getList().size();
            }
            // The plain list is reset on every pick, even when it is already shown, before the
            // scroll to first.
            foodAdapter.resetData(normalFoods, 0);
        }
        ((LinearLayoutManager) rvFood.getLayoutManager()).scrollToPositionWithOffset(first, 0);
    }

    private void initShopCar() {
        shopCarView = (ShopCarView) findViewById(R.id.car_mainfl);
        final View blackView = findViewById(R.id.blackview);
        // The behaviour of the sheet that holds the cart list; ShopCarView receives the same
        // behaviour below.
        behavior = BottomSheetBehavior.from(findViewById(R.id.car_container));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // sheetScrolling is set while the sheet slides and cleared on each state change.
                shopCarView.sheetScrolling = false;
                // The dim layer is hidden only once the sheet rests collapsed or hidden; other
                // states leave it as onSlide set it.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    blackView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                shopCarView.sheetScrolling = true;
                blackView.setVisibility(View.VISIBLE);
                // The dim layer's alpha follows the slide offset, so a sheet half open at 0.5
                // gives alpha 0.5.
                ViewCompat.setAlpha(blackView, slideOffset);
            }
        });
        blackView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the dim layer collapses the sheet, and returning true consumes the
                // touch so views underneath do not get it.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
        });
        shopCarView.setBehavior(behavior);
        RecyclerView carRecView = (RecyclerView) findViewById(R.id.car_recyclerview);
        carRecView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each shop page makes a new cart adapter and replaces the static one with it.
        carAdapter = new CarAdapter(null, this);
        carAdapter.bindToRecyclerView(carRecView);
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.showClearCar(mContext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The presenter empties the cart first; the broadcast then reaches
                        // clearReceiver here, which resets the bar.
                        shopDetailPresenter.clearShopCar();
                        sendBroadcast(new Intent("clearCar"));
                    }
                });
            }
        });
        findViewById(R.id.tv_settle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settling needs both a non-empty cart list and a cart summary from the presenter;
                // if either is missing, the empty-cart toast is shown.
                if (carAdapter.getData().isEmpty() || shopDetailPresenter.shopCertainBean == null) {
                    Toast.makeText(mContext, "购物车是空的", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, OrderComfirmedActivity.class);
                // The presenter's cart summary is passed on as the "shopitem" extra.
                intent.putExtra("shopitem", shopDetailPresenter.shopCertainBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void shopDetailResultCallBack(ShopDetailResult shopDetailResult) {
        // A reply without value leaves the current menu as it is.
        if (shopDetailResult.getValue() == null) return;
        categories = shopDetailResult.getValue();
        // normalFoods is rebuilt from scratch, so a repeated reply does not append the foods
        // twice.
        normalFoods.clear();
        // CategoryAdapter lists property values: one per category, its value the category's name.
        JsonArray names = new JsonArray();
        for (ShopDetailResult.ValueBean category : categories) {
            JsonObject name = new JsonObject();
            name.addProperty("value", category.getName());
            names.add(name);
            // Set-meal categories (type 1) still get a name row but add no foods to the plain
            // list.
            if (category.getCategoryType() != 1) normalFoods.addAll(category.getList());
        }
        // Gson maps each {"value": name} object onto a ValueListBean through its JSON key, which
        // gives CategoryAdapter one row per category in category order.
        List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean> list = new Gson().fromJson(names,
                new TypeToken<List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean>>() {
                }.getType());
        categoryAdapter.setData(list, "category");
        // The first category is shown at once; with no categories, the food list keeps whatever it
        // showed before.
        if (!categories.isEmpty()) showCategory(0);
    }

    @Override
    public void reFresh(LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop) {
        // The food rows take their counts from this shop's cart record.
        foodAdapter.refresh(localFoodRecordShop);
        // An emptied cart also collapses the sheet, so no empty cart list is left open.
        if (localFoodRecordShop.getFoodContainnerList().isEmpty()) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void shopCertainCallback(ShopCertainBean shopCertainBean) {
        ShopCertainBean.ValueBean value = shopCertainBean.getValue();
        // A reply without value changes nothing on screen.
        if (value == null) return;
        carAdapter.setShopCertainBean(shopCertainBean);
        boolean empty = carAdapter.getData().isEmpty();
        // When the cart list is empty, badge and amount get null instead of the bean, while the
        // amount still shows the reply's total fee.
        shopCarView.showBadge(empty ? null : shopCertainBean);
        shopCarView.updateAmount(new BigDecimal(value.getTotalFee()), empty ? null : shopCertainBean);
        ((TextView) findViewById(R.id.pack_price)).setText("¥" + value.getPackageFee());
        ((TextView) findViewById(R.id.car_title_tip)).setText(value.getComboTip());
    }

    @Override
    public void onAddClick(View view, ShopDetailResult.ValueBean.ListBean fb) {
        // A plain tap wraps this food in a NORMAL container and hands it to the presenter, which
        // owns the cart.
        shopDetailPresenter.addFoodContainner(new FoodContainner(FoodContainner.FoodType.NORMAL, fb));
        // The add animation runs from the tapped widget toward shopCarView.carLoc inside the root
        // layout.
        ViewUtils.addTvAnim(view, shopCarView.carLoc, mContext, shop_main);
    }

    @Override
    public void onSubClick(ShopDetailResult.ValueBean.ListBean fb) {
        // Removal builds a fresh NORMAL container for the same food, so it is a different object
        // from the one that was added.
        shopDetailPresenter.subFoodContainner(new FoodContainner(FoodContainner.FoodType.NORMAL, fb));
    }

    @Override
    public void onMoreChoice(ShopDetailResult.ValueBean.ListBean fb, int category, AddWidget addWidget) {
        // Category 1 is a set meal and always goes to the set-meal picker, also when reached from
        // the row tap above.
        if (category == 1) {
            showCombination(fb, addWidget);
            return;
        }
        List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean> reList = fb.getSubCategory(fb);
        // With no property groups there is nothing to pick, so no dialog opens; the widget's
        // showSub flag is set and its button released instead.
        if (reList.size() == 0) {
            addWidget.showSub = true;
            addWidget.onReleaseButton();
        } else {
            showTasteMoreInfoView(fb, reList, addWidget);
        }
    }

    private void showTasteMoreInfoView(final ShopDetailResult.ValueBean.ListBean fb,
                                       final List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean> reList, final AddWidget addWidget) {
        final MealInfoBottomDialog dialog = new MealInfoBottomDialog();
        // The dialog's content is filled in onInflate, once its views exist, not before show().
        dialog.setMealInfoResult(new MealInfoBottomDialog.MealInfoCallback() {
            @Override
            public void mealResult(ShopDetailResult.ValueBean.ListBean meal, ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean value) {
                // The chosen SKU makes a NORMAL_PROPERTY container, and BuyCarFragment later
                // prices such a line from that SKU.
                shopDetailPresenter.addFoodContainner(new FoodContainner(FoodContainner.FoodType.NORMAL_PROPERTY, meal, value));
                dialog.dismiss();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onInflate() {
                dialog.setBean(fb, reList, addWidget);
            }
        });
        // Not cancelable, so back or an outside tap does not dismiss it; only its own close or a
        // chosen result does.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager());
    }

    private void showCombination(final ShopDetailResult.ValueBean.ListBean fb, AddWidget addWidget) {
        final MealCombinationBottomView dialog = new MealCombinationBottomView();
        dialog.setMealCombinationResult(new MealCombinationBottomView.MealCombinationCallback() {
            @Override
            public void mealCombinationResult(ShopDetailResult.ValueBean.ListBean meal, CombinationResult combinationResult) {
                if (meal == null || combinationResult == null) return; // groups not loaded yet
                shopDetailPresenter.addFoodContainner(new FoodContainner(FoodContainner.FoodType.COMBINATION, meal, combinationResult));
                dialog.dismiss();
            }

            @Override
            public void onInflated() {
                // The beans are set once the dialog's views exist.
                dialog.setBeans(fb);
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager());
        // The dialog's close reports nothing back, so the widget is freed at once.
        if (addWidget != null) addWidget.resetCacheClick();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy to match the registration in onCreate; the static
        // presenter and cart adapter stay set after this.
        unregisterReceiver(clearReceiver);
        super.onDestroy();
    }
}
