/*
 * Shows campus addresses (AreaAddr) as a vertical list in a dialog that spans the screen width and
 * sits at the bottom. Every constructor ends in initView, which inflates the layout, builds the
 * adapter from datalist, wires the close icon and row taps, and sets size and gravity. Tapping a
 * row passes the adapter, row view and position to the caller's onDialogClick, then dismisses. The
 * two constructors that take no list pass null for both the data and the listener.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.ChooseCampusAdapter;
import com.syrovio.xiaoxuanfeng.bean.AreaAddr;

import java.util.List;

public class DialogCampusListChoose extends RxDialog {
    private LinearLayout campuslayout;
    private RecyclerView campusList;
    private ChooseCampusAdapter campusAdapter;
    private List<AreaAddr> datalist;
    private ImageView close;
    public DialogCampusListChoose(Activity context) {
        super(context);
        initView(context,null);
    }
    public DialogCampusListChoose(Activity activity, List<AreaAddr> list, onDialogClick onClickListener) {
        super(activity);
        // Must be assigned before initView runs, because initView creates the adapter from
        // datalist.
        this.datalist = list;
        initView(activity,onClickListener);
    }
    public DialogCampusListChoose(Activity context, int themeResId) {
        super(context, themeResId);
        initView(context,null);
    }
    private void initView(Activity activity,final onDialogClick onClickListener) {
        // 获取Dialog布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_campus_choose, null);
        campuslayout=view.findViewById(R.id.choose_campus_layout);
        campusList=view.findViewById(R.id.campus_list);
        close=view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Built from whatever datalist holds at this point; only the list-taking constructor fills
        // it first.
        campusAdapter=new ChooseCampusAdapter(datalist);
        campusList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
        campusList.setAdapter(campusAdapter);
        campusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The caller is told about the tap before the dialog closes, so it can still read
                // the adapter's data for that position.
                onClickListener.onItemClick(adapter,view,position);
                dismiss();
            }
        });
        // 获取屏幕信息
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Dialog宽度为屏幕宽度，高度自适应
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 将布局设置给Dialog
        setContentView(view, layoutParams);
        // Applied after setContentView, together with the full screen width and wrap-content
        // height given to the layout above.
        mLayoutParams.gravity = Gravity.BOTTOM; // 底部


    }
    /**
     * Receives the adapter, the tapped row view and its position; it is called once per row tap,
     * just before the dialog dismisses.
     */
    public interface onDialogClick {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

    }
}
