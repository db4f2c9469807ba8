/*
 * Keeps one shared floating ball attached to an activity's decor view, centred on the left edge;
 * clicking it hides its tip and opens the user centre. At most one ball view exists: showing it on
 * another activity removes the old one first, and showCouponTips only acts while a ball exists.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ld.sdk.LoginManager;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 悬浮球：显示在游戏界面左侧，点击打开用户中心；有新优惠券时在旁边提示。
 */
public class FlyingBall {
    /**
     * Eagerly created singleton; ballView is its only state, and since every call touches views,
     * calls belong on the UI thread.
     */
    private static final FlyingBall INSTANCE = new FlyingBall();
    private View ballView;

    public static FlyingBall getInstance() {
        return INSTANCE;
    }

    /** 在 activity 上显示（已在其上显示时不变）。 */
    public void show(Activity activity) {
        // Comparing getContext with the activity works because the view is inflated from that same
        // activity.
        if (ballView != null && ballView.getContext() == activity && ballView.getParent() != null) {
            return;
        }
        // Removing any earlier ball keeps a second one from staying on another screen.
        hide();
        // Inflating with a null parent leaves the layout params to the addView call below.
        ballView = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_float_ball_layout"), null);
        ballView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is hidden before the user centre opens, so it shows again only on the
                // next showCouponTips.
                ResourceUtil.findView(v.getContext(), "float_ball_tips", v).setVisibility(View.GONE);
                LoginManager.getInstance().showUserCenter(0);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(ballView, params);
    }

    public void hide() {
        if (ballView != null && ballView.getParent() != null) {
            ((ViewGroup) ballView.getParent()).removeView(ballView);
        }
        // Cleared even when the view was already detached, so the next show always inflates a
        // fresh view.
        ballView = null;
    }

    /** 悬浮球旁显示"有新的优惠券"，点击悬浮球后消失。 */
    public void showCouponTips() {
        if (ballView != null) {
            ResourceUtil.findView(ballView.getContext(), "float_ball_tips", ballView).setVisibility(View.VISIBLE);
        }
    }
}
