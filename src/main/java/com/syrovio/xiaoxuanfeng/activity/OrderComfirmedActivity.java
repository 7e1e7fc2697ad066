/*
 * Shows an order confirmation: toolbar, payment and address rows, and a list of order items with a
 * header and a footer. initView builds the list from data given by BaseUtils and scrolls it to its
 * last item. getdata then reads the ShopCertainBean passed in the starting intent under "shopitem"
 * and logs its package fee.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.OrderListAdapter;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopCertainBean;
import com.syrovio.xiaoxuanfeng.mealstore.utils.BaseUtils;

public class OrderComfirmedActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_pay_descrip)
    TextView tvPayDescrip;
    @BindView(R.id.rel_info1)
    RelativeLayout relInfo1;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.payinfo)
    ConstraintLayout payinfo;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.bottomGuidLine)
    Guideline bottomGuidLine;
    @BindView(R.id.rel_bottom)
    RelativeLayout relBottom;
    OrderListAdapter ordrListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_comfired);
        ButterKnife.bind(this);
        // The list is built before the intent extra is read.
        initView();
        getdata();

    }

    private void initView() {
        recycle.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) recycle.getItemAnimator()).setSupportsChangeAnimations(true);

        // The item list comes from BaseUtils.getDetails applied to BaseUtils.getDatas for this
        // context.
        ordrListAdapter = new OrderListAdapter(BaseUtils.getDetails(BaseUtils.getDatas(this)));
        View header = View.inflate(this, R.layout.order_list_headr_layout, null);
        View footer = View.inflate(this, R.layout.order_list_footerview, null);

        // Header and footer are added before the adapter is bound to the RecyclerView.
        ordrListAdapter.addHeaderView(header);
        ordrListAdapter.addFooterView(footer);
        ordrListAdapter.bindToRecyclerView(recycle);
        // Header count plus item count minus one gives the last item's position. For example, one
        // header and five items give position 5, the fifth item; with no items the result is 0,
        // the header.
        recycle.scrollToPosition(ordrListAdapter.getHeaderLayoutCount() + ordrListAdapter.getData().size() - 1);
    }

    private void getdata() {
        // The screen must be started with a ShopCertainBean under "shopitem"; without it the bean
        // is null and the next line throws.
        ShopCertainBean shopCertainBean = (ShopCertainBean) getIntent().getSerializableExtra("shopitem");
        Log.e("ss", "shopCertainBean" + shopCertainBean.getValue().getPackageFee());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
