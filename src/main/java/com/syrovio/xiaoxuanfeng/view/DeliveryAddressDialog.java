/*
 * A two-level list picker in a bottom sheet. bindView posts firstUrl, adding firstParentId as
 * parentId when it is set, and each response replaces the shared names and ids lists behind the
 * ArrayAdapter. Tapping a first-level item posts secondUrl with that item's id. Tapping a
 * second-level item, or any item whose id is -1, hands its name and id to the callback. Subclasses
 * change the title, URLs and parent id through the package-private fields before the view is
 * bound, and can append first-level entries through addChoices.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.AreaAddr;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * Campus picker of a delivery address: lists the schools, then the campuses of the tapped school;
 * the tapped campus goes to resultAddress(name, id).
 */
public class DeliveryAddressDialog extends BaseBottomDialog {
    /**
     * Must be set through setGoodDetailResult before the close icon or a final item is tapped.
     */
    GoodDetailCallback goodDetailCallback;
    /** Title and the two lists asked for; the second is asked with parentId = the tapped item's id. */
    String title = "选择校区";
    String firstUrl = Global.AREA_SCHOOLLIST;
    String secondUrl = Global.AREA_CAMPUSLIST;
    /** parentId of the first list, or null for none. */
    String firstParentId;
    /**
     * Parallel lists: row i shows names.get(i) and carries ids.get(i). The adapter reads names
     * directly, so both lists change only together, in onSuccess.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Which level the lists hold now. It is set only when a response arrives, so a tap while the
     * second level is still loading still counts as first level.
     */
    private boolean secondLevel;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delivery_area;
    }

    @Override
    public void bindView(View v) {
        ((TextView) v.findViewById(R.id.tv_area_title)).setText(title);
        v.findViewById(R.id.iv_area_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodDetailCallback.onClose();
            }
        });
        adapter = new ArrayAdapter<>(v.getContext(), R.layout.item_area_name, names);
        ListView listView = v.findViewById(R.id.lv_area);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int areaId = ids.get(position);
                // An id of -1 ends the choice at once, even in the first level. This is how a
                // choice appended by addChoices, such as DeliveryFloorDialog's, skips the second
                // request.
                if (secondLevel || areaId == -1) {
                    goodDetailCallback.resultAddress(names.get(position), areaId);
                } else {
                    // The second level's parentId is the tapped id as a string: area 12 posts
                    // {"parentId":"12"}.
                    load(secondUrl, String.valueOf(areaId), true);
                }
            }
        });
        load(firstUrl, firstParentId, false);
    }

    private void load(String url, String parentId, final boolean second) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With no parent id, the body is an empty JSON object.
            if (parentId != null) jsonObject.put("parentId", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the login token as APP_TOKEN, or an empty header when no one is logged in.
        OkGo.<CommonResponse<List<AreaAddr>>>post(url)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .upJson(jsonObject)
                .execute(new CommonCallback<CommonResponse<List<AreaAddr>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<List<AreaAddr>>> response) {
                        // The lists are cleared even when value is null, so a missing result shows
                        // an empty list.
                        secondLevel = second;
                        names.clear();
                        ids.clear();
                        if (response.body().value != null) {
                            for (AreaAddr areaAddr : response.body().value) {
                                names.add(areaAddr.getAreaAddr());
                                ids.add(areaAddr.getId());
                            }
                        }
                        // Extra choices are appended only to the first level, after the server's
                        // items.
                        if (!second) addChoices(names, ids);
                        // The adapter was built over this same names list, so one notify shows the
                        // new rows.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /** Extra entries after the first list; none here. */
    void addChoices(List<String> names, List<Integer> ids) {
    }

    public void setGoodDetailResult(GoodDetailCallback goodDetailCallback) {
        this.goodDetailCallback = goodDetailCallback;
    }

    public interface GoodDetailCallback {
        void resultAddress(String address, int id);

        void onClose();
    }
}
