/*
 * Shows the account page: the login state taken from MyApp's loginBean, rows that open other
 * screens, and logout. Each time the page returns to the foreground, onResume switches between the
 * logged-in row, which shows the phone number, and the login prompt. Logout first asks for
 * confirmation, then posts to the logout endpoint with the stored token and, on success, clears
 * loginBean and its saved preference copy. initView finds and wires most views by hand, while
 * ButterKnife binds the collection and coupon clicks. EventBus registration starts in
 * onActivityCreated and ends in onDestroy.
 */
package com.syrovio.xiaoxuanfeng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.activity.ChangePswActivity;
import com.syrovio.xiaoxuanfeng.activity.CollectionActivity;
import com.syrovio.xiaoxuanfeng.activity.CouponActivity;
import com.syrovio.xiaoxuanfeng.activity.DeliveryAddressActivity;
import com.syrovio.xiaoxuanfeng.activity.IntegralActivity;
import com.syrovio.xiaoxuanfeng.activity.LoginActivity;
import com.syrovio.xiaoxuanfeng.activity.MyDataActivity;
import com.syrovio.xiaoxuanfeng.activity.UpdateActivity;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.utils.MsgWrapper;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */

public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    private CommonTitlebar mTitlebar;
    private View view;
    private LinearLayout mLlLogin;
    private TextView mTvUnlogin;
    private LinearLayout mLlChangePsw;
    private LinearLayout mLlIntegral;
    private LinearLayout mLlUpdate;
    private LinearLayout mLlDeliveryAddress;
    private TextView mTvLogout;
    private TextView mTvPhone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the container does not supply layout parameters for the
        // root view.
        View view = View.inflate(getActivity(), R.layout.fragment_mine, null);
        // The hand-wired listeners are set first; ButterKnife then adds the @OnClick handlers for
        // collection and coupon.
        initView(view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       init();
    }

    private void init() {
        // EventBus refuses to register an object that has no @Subscribe method, so handleMessage
        // has to stay. A view made anew runs this again while the registration still holds.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than in onDestroyView keeps one registration across
        // view rebuilds, which matches the isRegistered check in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView(View view) {
        mTitlebar = (CommonTitlebar) view.findViewById(R.id.titlebar);
        mTitlebar.setImmersive(true);
        mTitlebar.setTitle("我的");
        mTitlebar.setTitleColor(getResources().getColor(R.color.white));
        // The message icon's action is empty, so tapping it does nothing.
        mTitlebar.addAction(new CommonTitlebar.ImageAction(R.drawable.me_msg) {
            @Override
            public void performAction(View view) {
            }
        });
        mLlLogin = (LinearLayout) view.findViewById(R.id.ll_login);
        mLlLogin.setOnClickListener(this);
        mTvUnlogin = (TextView) view.findViewById(R.id.tv_unlogin);
        mTvUnlogin.setOnClickListener(this);
        mLlChangePsw = (LinearLayout) view.findViewById(R.id.ll_change_psw);
        mLlChangePsw.setOnClickListener(this);
        mLlIntegral = (LinearLayout) view.findViewById(R.id.ll_integral);
        mLlIntegral.setOnClickListener(this);
        mLlUpdate = (LinearLayout) view.findViewById(R.id.ll_update);
        mLlUpdate.setOnClickListener(this);
        mLlDeliveryAddress = (LinearLayout) view.findViewById(R.id.ll_delivery_address);
        mLlDeliveryAddress.setOnClickListener(this);
        mTvLogout = (TextView) view.findViewById(R.id.tv_logout);
        mTvLogout.setOnClickListener(this);
        // The phone number is display only and gets no click listener; onResume fills it.
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, so a login made in LoginActivity shows here once that
        // screen closes.
        if (MyApp.getInstance().loginBean != null) {
            mLlLogin.setVisibility(View.VISIBLE);
            mTvUnlogin.setVisibility(View.GONE);
            mTvPhone.setText(MyApp.getInstance().loginBean.getMemberInfo().getPhone());

        } else {
            mLlLogin.setVisibility(View.GONE);
            mTvUnlogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own activity, while logout first asks for confirmation.
        switch (v.getId()) {
            //个人信息
            case R.id.ll_login:
                startActivity(new Intent(getContext(), MyDataActivity.class));
                break;
            //登录
            case R.id.tv_unlogin:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            //配送地址
            case R.id.ll_delivery_address:
                startActivity(new Intent(getActivity(), DeliveryAddressActivity.class));
                break;
            //积分
            case R.id.ll_integral:
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                break;
            //修改密码
            case R.id.ll_change_psw:
                startActivity(new Intent(getActivity(), ChangePswActivity.class));
                break;
            //系统更新
            case R.id.ll_update:
                startActivity(new Intent(getActivity(), UpdateActivity.class));
                break;
            //退出登录
            case R.id.tv_logout:
                // The button texts pair with the listener methods in order: the first button calls
                // onFirst, which leaves the login state unchanged, and the second calls onSecond,
                // which logs out.
                StyledDialog.buildIosAlert("温馨提示", "确定退出？", new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {
                        //退出请求
                        logout();
                    }
                }).setBtnText("取消", "确定").show();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {

        // The token header falls back to an empty string when no one is logged in, so the request
        // is still sent.
        OkGo.<CommonResponse<String>>post(Global.LOGINOUT)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .execute(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Response<CommonResponse<String>> response) {
                // Switches the page to the logged-out layout.
                mLlLogin.setVisibility(View.GONE);
                mTvUnlogin.setVisibility(View.VISIBLE);
                // Clears both the in-memory login and the saved loginBean preference.
                MyApp.getInstance().loginBean=null;
                SharedPreferencesMgr.setString("loginBean","");
                mLlLogin.setVisibility(View.GONE);
                mTvUnlogin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Response<CommonResponse<String>> response) {
                super.onError(response);
                // On failure the login state stays as it was and the exception's message is shown.
                ToastUtil.showShortToast(response.getException().getMessage());
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView for the view that is being
        // destroyed.
        unbinder.unbind();
    }

    /**
     * Bound by ButterKnife rather than in initView; both rows open their activity without checking
     * the login state.
     */
    @OnClick({R.id.collection, R.id.ll_counp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collection:
                startActivity(new Intent(getContext(), CollectionActivity.class));
                break;
            case R.id.ll_counp:
                startActivity(new Intent(getContext(), CouponActivity.class));
                break;
        }
    }

    /**
     * Called on the main thread for each MsgWrapper posted to EventBus while this fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(MsgWrapper message) {
        message.getCode();
    }
}
