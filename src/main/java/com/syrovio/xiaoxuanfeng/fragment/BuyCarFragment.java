/*
 * Turns the stored cart record into one adapter group per shop and rebuilds it whenever the tab
 * resumes or becomes visible again. load() parses the record with Gson, converts each stored food
 * into a name-and-price line through toModel, and fills shownShops in the same order as the
 * groups. When the adapter reports removed rows, the observer maps those positions back to shop
 * ids through shownShops and deletes those shops from the stored record.
 */
package com.syrovio.xiaoxuanfeng.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.BuyCarOrderAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.bean.BeanModel;
import com.syrovio.xiaoxuanfeng.mealstore.bean.BeanModelContent;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodContainner;
import com.syrovio.xiaoxuanfeng.mealstore.bean.LocalFoodRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cart tab: one group per shop with something in its cart, read from the record that
 * ShopDetailPresenter keeps in the "shop" preferences under "record".
 */
public class BuyCarFragment extends Fragment {

    /**
     * Created in onCreateView and stays null until then.
     */
    private BuyCarOrderAdapter adapter;
    // The shop of each group shown, in the adapter's order.
    private final List<Integer> shownShops = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_car, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BuyCarOrderAdapter(R.layout.item_buy_car_order, new ArrayList<BeanModelContent>());
        adapter.bindToRecyclerView(recyclerView);
        // A group deleted from the list leaves the kept record too, so it stays gone here and on its shop's page.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // subList is a view of shownShops, so removed.clear() below also drops those
                // entries from shownShops and keeps it index-aligned with the adapter. For
                // example, shops [5, 8, 9] with position 1 removed leave [5, 9].
                List<Integer> removed = shownShops.subList(positionStart, positionStart + itemCount);
                SharedPreferences shop = getActivity().getSharedPreferences("shop", Context.MODE_PRIVATE);
                // The record is read again here instead of reusing what load() saw, so any changes
                // stored since then survive the write-back.
                LocalFoodRecord localFoodRecord = new Gson().fromJson(shop.getString("record", ""), LocalFoodRecord.class);
                Iterator<LocalFoodRecord.LocalFoodRecordShop> kept = localFoodRecord.getLocalFoodRecordShopList().iterator();
                while (kept.hasNext()) {
                    // Drops every stored shop whose id is among the removed groups. contains()
                    // compares the boxed ids by value.
                    if (removed.contains(kept.next().getShopid())) kept.remove();
                }
                // commit() writes synchronously, so the stored record is already updated when the
                // next load() reads it.
                shop.edit().putString("record", new Gson().toJson(localFoodRecord)).commit();
                removed.clear();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up cart changes made on a shop page while this tab was
        // away.
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by hide and show get no onResume, so becoming visible again triggers
        // the same reload.
        if (!hidden) load();
    }

    private void load() {
        // Calls made before onCreateView has created the adapter do nothing.
        if (adapter == null) return;
        String record = getActivity().getSharedPreferences("shop", Context.MODE_PRIVATE).getString("record", "");
        LocalFoodRecord localFoodRecord = new Gson().fromJson(record, LocalFoodRecord.class);
        List<BeanModelContent> groups = new ArrayList<>();
        // shownShops is rebuilt in step with groups, so index i in both lists refers to the same
        // shop.
        shownShops.clear();
        if (localFoodRecord != null && localFoodRecord.getLocalFoodRecordShopList() != null) {
            for (LocalFoodRecord.LocalFoodRecordShop shop : localFoodRecord.getLocalFoodRecordShopList()) {
                List<BeanModel> models = new ArrayList<>();
                for (FoodContainner food : shop.getFoodContainnerList()) {
                    models.add(toModel(food));
                }
                // A shop whose food list is empty gets no group, and so no entry in shownShops
                // either.
                if (!models.isEmpty()) {
                    // The shop id goes into the group as text; for example, 12 becomes "12".
                    groups.add(new BeanModelContent(models, shop.getShopid() + ""));
                    shownShops.add(shop.getShopid());
                }
            }
        }
        // setNewData replaces the whole list without firing onItemRangeRemoved, so a reload never
        // deletes anything from the stored record.
        adapter.setNewData(groups);
    }

    // Name with count, and the price of that count in yuan, as the menu gives it.
    private BeanModel toModel(FoodContainner food) {
        int n = food.getSelectNum();
        if (food.getType() == FoodContainner.FoodType.NORMAL_PROPERTY) {
            // A property-SKU line takes its unit price from the SKU, already a number, times the
            // count. A price of 12.5 with count 2 gives 25.0.
            return new BeanModel(food.getSkuBean().getSkuName() + " x" + n, food.getSkuBean().getPreferentialPrice() * n);
        } else if (food.getType() == FoodContainner.FoodType.COMBINATION) {
            // A set-meal line uses the activity name and the series price string. "18" with count
            // 3 gives 54.0.
            return new BeanModel(food.getFb().getActivityName() + " x" + n, yuan(food.getFb().getSeriesPrice()) * n);
        }
        // Any other type falls back to the food's own name and price string.
        return new BeanModel(food.getFb().getName() + " x" + n, yuan(food.getFb().getPrice()) * n);
    }

    /**
     * Parses a price string. Anything Double.parseDouble rejects counts as 0, for example null
     * (NullPointerException) or "abc" (NumberFormatException), so one bad price does not stop the
     * list from loading.
     */
    private static double yuan(String price) {
        try {
            return Double.parseDouble(price);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
