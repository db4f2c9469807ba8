package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.adapter.FunctionGridAdapter;
import com.ld.sdk.account.adapter.HomeTabAdapter;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.ui.accountview.AccountMsgView;
import com.ld.sdk.account.ui.accountview.AccountSafeView;
import com.ld.sdk.account.ui.accountview.BaseAccountView;
import com.ld.sdk.account.ui.accountview.CouponsAccountView;
import com.ld.sdk.account.ui.accountview.CouponsDetailsView;
import com.ld.sdk.account.ui.accountview.GiftBagAccountView;
import com.ld.sdk.account.ui.accountview.LdVipPage;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.MoneyBagView;
import com.ld.sdk.account.ui.accountview.MyGiftBagView;
import com.ld.sdk.account.ui.accountview.OrdersAccountView;
import com.ld.sdk.account.ui.accountview.PhoneModifyPwdView;
import com.ld.sdk.account.ui.accountview.PrivacyPolicyView;
import com.ld.sdk.account.ui.accountview.QQGroupPageView;
import com.ld.sdk.account.ui.accountview.UnbindPhoneView;
import com.ld.sdk.account.ui.accountview.UserAgreementView;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;
import com.ld.sdk.account.ui.accountview.WeChatPublicAccountView;
import com.ld.sdk.account.ui.accountview.YunPhoneView;
import com.ld.sdk.account.ui.dlg.ConfirmCallback;
import com.ld.sdk.account.ui.dlg.ConfirmDialog;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心弹窗：用户信息、功能页格子（初始化结果的 functions，id 为页面编号）和消息 / 账单 / 客服页签。
 * 页面按编号打开，压在页面栈上（竖屏时盖住首页，横屏时在格子旁边），返回时出栈。
 * 页面的点击以 tag 告诉它要打开的页面或要做的事，页面的 handler 消息由 UserCenterHandler 处理。
 */
public class UserCenterPopupWindow extends Dialog implements View.OnClickListener {
    public static final int PAGE_SAFE = 1000, PAGE_WALLET = 2000, PAGE_PHONE = 3000, PAGE_GIFT = 4000, PAGE_MSG = 5000,
            PAGE_ORDERS = 6000, PAGE_COUPONS = 7000, PAGE_WECHAT = 8000, PAGE_VERIFY = 9000, PAGE_YUN = 10000,
            PAGE_PASSWORD = 11000, PAGE_OLD_PASSWORD = 12000, BACK = 13000, PAGE_AGREEMENT = 14000,
            PAGE_PRIVACY = 15000, PAGE_SERVICE = 16000, PAGE_COUPON_DETAILS = 18000, PAGE_VIP = 19000,
            LDBIT_CHARGE = 20000, PAGE_LDBIT_DETAILS = 22000, PAGE_MY_GIFT = 23000, VERIFIED = 55555,
            ACCOUNT_CANCELLED = 1123;
    /** 消息、账单、客服页签打开的页面。 */
    private static final int[] TAB_PAGES = {PAGE_MSG, PAGE_ORDERS, PAGE_SERVICE};

    final Activity mActivity;
    boolean isShowFlyingBall;
    boolean isUserClickClose;
    GridView function_grid;
    GridView msg_bill_qq_grid;
    FunctionGridAdapter mFunctionGridAdapter;
    HomeTabAdapter msgBillQQGridAdapter;
    final Handler mHandler;
    private final boolean isLandscape;
    private final View homeLayout;
    private final FrameLayout pageContainer;
    private final TextView userNameTv;
    private final List<View> pageStack = new ArrayList<>();

    UserCenterPopupWindow(Activity activity, boolean isShowFlyingBall, int page) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        this.mActivity = activity;
        this.isShowFlyingBall = isShowFlyingBall;
        isLandscape = CommonUtil.isLandscape(activity);
        mHandler = new UserCenterHandler(this, Looper.getMainLooper());
        LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(
                ResourceUtil.getResId(activity, "layout", "ld_user_center_layout"), null);
        homeLayout = ResourceUtil.findView(activity, "home_layout", root);
        pageContainer = ResourceUtil.findView(activity, "page_container", root);
        if (isLandscape) {
            root.setOrientation(LinearLayout.HORIZONTAL);
            homeLayout.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.dp2px(activity, 260), ViewGroup.LayoutParams.MATCH_PARENT));
            pageContainer.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        function_grid = ResourceUtil.findView(activity, "function_grid", root);
        msg_bill_qq_grid = ResourceUtil.findView(activity, "msg_bill_qq_grid", root);
        userNameTv = ResourceUtil.findView(activity, "user_name_tv", root);
        userNameTv.setOnClickListener(new CopyUserNameClickHandler(this, activity));
        ResourceUtil.findView(activity, "copy_user_name_tv", root).setOnClickListener(new CopyUserNameClickListener(this, activity));
        ResourceUtil.findView(activity, "logout_tv", root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmCallback logout = new LogoutConfirmListener(UserCenterPopupWindow.this);
                new ConfirmDialog(mActivity).show(true, "退出登录", "确定要退出当前账号吗？",
                        (isClick, code, msg, redeemCode) -> logout.onConfirm(isClick));
            }
        });
        ResourceUtil.findView(activity, "close_img", root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUserClickClose = true;
                dismiss();
            }
        });
        setContentView(root);
        show();
        mHandler.post(new ShowPageRunnable(this, page));
    }

    /** 两组格子的适配器和点击，并取新礼包、新优惠券和未读消息数。 */
    void setGridViewData() {
        mFunctionGridAdapter = new FunctionGridAdapter(mActivity, AccountApiImpl.getInstance().getFunctions());
        msgBillQQGridAdapter = new HomeTabAdapter(mActivity);
        function_grid.setAdapter(mFunctionGridAdapter);
        msg_bill_qq_grid.setAdapter(msgBillQQGridAdapter);
        function_grid.setOnItemClickListener((parent, view, position, id) -> {
            mFunctionGridAdapter.setSelectedIndex(position);
            msgBillQQGridAdapter.setSelected(-1);
            intentPage(mFunctionGridAdapter.getItem(position).id);
        });
        msg_bill_qq_grid.setOnItemClickListener((parent, view, position, id) -> {
            mFunctionGridAdapter.setSelectedIndex(-1);
            msgBillQQGridAdapter.setSelected(position);
            intentPage(TAB_PAGES[position]);
        });
        mFunctionGridAdapter.updateGrid(function_grid);
        mFunctionGridAdapter.refreshGrid(function_grid);
        msgBillQQGridAdapter.refreshHotCount(msg_bill_qq_grid);
    }

    /** 0 为首页；横屏时首页旁打开第一个功能页。 */
    void setFirstPage(int page) {
        if (page == 0 && isLandscape && mFunctionGridAdapter.getCount() > 0) {
            mFunctionGridAdapter.setSelectedIndex(0);
            page = mFunctionGridAdapter.getItem(0).id;
        }
        intentPage(page);
    }

    void showUserInfo() {
        Session session = AccountApiImpl.getInstance().getCurSession();
        userNameTv.setText(session == null ? "" : session.userName);
    }

    /** 回到首页再打开编号为 page 的页面（0 或未知编号只回到首页）。 */
    void intentPage(int page) {
        View view = createPage(page, null);
        while (!pageStack.isEmpty()) {
            pageContainer.removeView(pageStack.remove(pageStack.size() - 1));
        }
        homeLayout.setVisibility(View.VISIBLE);
        if (view != null) {
            pushView2Stack(view);
        }
    }

    void pushView2Stack(View view) {
        if (view instanceof BaseAccountView) {
            ((BaseAccountView) view).setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popViewFromStack();
                }
            });
        }
        if (!pageStack.isEmpty()) {
            pageStack.get(pageStack.size() - 1).setVisibility(View.GONE);
        }
        pageStack.add(view);
        pageContainer.addView(view);
        homeLayout.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        showPage(view);
    }

    /** 关闭最上面的页面，显示下面的一页（没有时为首页）。 */
    void popViewFromStack() {
        if (pageStack.isEmpty()) {
            return;
        }
        pageContainer.removeView(pageStack.remove(pageStack.size() - 1));
        if (pageStack.isEmpty()) {
            homeLayout.setVisibility(View.VISIBLE);
        } else {
            showPage(pageStack.get(pageStack.size() - 1));
        }
    }

    private static void showPage(View view) {
        view.setVisibility(View.VISIBLE);
        if (view instanceof BaseAccountView) {
            ((BaseAccountView) view).resetView();
        }
    }

    QQGroupPageView getQqGroupPageView() {
        return new QQGroupPageView(mActivity, mHandler);
    }

    @Override
    public void onBackPressed() {
        if (pageStack.isEmpty()) {
            super.onBackPressed();
        } else {
            popViewFromStack();
        }
    }

    /** 页面的点击：tag 为页面编号或动作；没有 tag 的是修改密码成功。 */
    @Override
    public void onClick(View v) {
        int tag = v.getTag() instanceof Integer ? (Integer) v.getTag() : 0;
        if (tag == BACK || tag == VERIFIED) {
            popViewFromStack();
        } else if (tag == ACCOUNT_CANCELLED) {
            isShowFlyingBall = false;
            isUserClickClose = true;
            dismiss();
        } else if (tag == LDBIT_CHARGE) {
            AccountApiImpl.getInstance().getLdBitNum(new LdBitListener() {
                @Override
                public void ldBit(int code, String bitNum, String vbNum, String ldRate, String vbRate, int vbNumInt, String url) {
                    CommonUtil.openUrl(mActivity, "2", url, false);
                }
            });
        } else if (v instanceof ModifyPasswordView) {
            LdToastUtil.toastMessage(mActivity, "密码修改成功");
            popViewFromStack();
        } else {
            View page = createPage(tag, v);
            if (page != null) {
                pushView2Stack(page);
            }
        }
    }

    /** 编号对应的页面；from 为点开它的控件（优惠券详情从它的 coupon_details_id tag 取优惠券）。 */
    private View createPage(int page, View from) {
        switch (page) {
            case PAGE_SAFE:
                return new AccountSafeView(mActivity, this);
            case PAGE_WALLET:
                return new MoneyBagView(mActivity, this);
            case PAGE_PHONE:
                return new UnbindPhoneView(mActivity, this);
            case PAGE_GIFT:
                return new GiftBagAccountView(mActivity, mHandler, this);
            case PAGE_MSG:
                return new AccountMsgView(mActivity, mHandler);
            case PAGE_ORDERS:
                return new OrdersAccountView(mActivity, this);
            case PAGE_COUPONS:
                return new CouponsAccountView(mActivity, mHandler, this);
            case PAGE_WECHAT:
                return new WeChatPublicAccountView(mActivity);
            case PAGE_VERIFY:
                return new VerifyIdCardView(mActivity, this);
            case PAGE_YUN:
                return new YunPhoneView(mActivity);
            case PAGE_PASSWORD:
                return AccountApiImpl.getInstance().isBindPhone() ? new PhoneModifyPwdView(mActivity, this) : new ModifyPasswordView(mActivity, this);
            case PAGE_OLD_PASSWORD:
                return new ModifyPasswordView(mActivity, this);
            case PAGE_AGREEMENT:
                return new UserAgreementView(mActivity, mHandler);
            case PAGE_PRIVACY:
                return new PrivacyPolicyView(mActivity, mHandler);
            case PAGE_SERVICE:
                return getQqGroupPageView();
            case PAGE_COUPON_DETAILS:
                if (from == null) {
                    return null;
                }
                CouponsDetailsView details = new CouponsDetailsView(mActivity, this);
                details.setData((CouponItem) from.getTag(ResourceUtil.getResId(mActivity, "id", "coupon_details_id")));
                return details;
            case PAGE_VIP:
                return new LdVipPage(mActivity, mHandler, isLandscape);
            case PAGE_LDBIT_DETAILS:
                OrdersAccountView orders = new OrdersAccountView(mActivity, this);
                orders.isLdBit(true);
                return orders;
            case PAGE_MY_GIFT:
                return new MyGiftBagView(mActivity, mHandler);
            default:
                return null;
        }
    }
}
