/*
 * Base for the user-center pages: a full-size vertical LinearLayout that may add a shared header
 * with a title, a back image and an optional subtitle. The constructor calls init, which calls the
 * abstract getTitle before the subclass constructor body runs. Because of that, getTitle must not
 * depend on fields set by the subclass. Clicks on the back image reach this view's onClick, which
 * forwards them to the listener given to setBackListener. The header views stay null when no
 * header is added, so every helper below checks them before use.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Implementing OnClickListener lets the back image use this view as its listener and defer to a
 * listener set later.
 */
public abstract class BaseAccountView extends LinearLayout implements View.OnClickListener {
    private View.OnClickListener mClickListener;
    private TextView base_title_tv;
    private ImageView back_img;
    public View subtitle_layout;
    private TextView subtitle_tv;
    private View subtitle_hot_view;

    public BaseAccountView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so it can be set after construction. With no
        // listener, back clicks do nothing.
        if (mClickListener != null) {
            mClickListener.onClick(v);
        }
    }

    public void setBackListener(OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Attaches the stored listener to another view. It has effect only after the OnClickListener
     * overload has been called.
     */
    public void setBackListener(View v) {
        if (mClickListener != null) {
            v.setOnClickListener(mClickListener);
        }
    }

    public BaseAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);

        Configuration configuration = getResources().getConfiguration();
        // && binds tighter than ||. The header appears in portrait for any title except "客服", or
        // in any orientation for the listed titles. For example, "优惠券" gets a header in portrait
        // but none in landscape, while "礼包" gets one in both.
        String title = getTitle();
        // 竖屏或者满足以下需求的页面，显示标题
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT && !title.equals("客服")
                || title != null && !title.equals("") && (title.equals("换绑手机") || title.equals("绑定手机")
                || title.equals("实名认证") || title.equals("修改密码")
                || title.equals("优惠券详情") || title.equals("存号箱")
                || title.contains("公众号") || title.equals("在线挂机")
                || title.equals("用户协议") || title.equals("隐私政策")
                || title.equals("礼包") || title.equals("账号安全"))) {
            //用户头部需要返回关闭标题的
            View topView = View.inflate(context, ResourceUtil.getResId(context, "layout", "ld_user_center_top_layout"), null);
            base_title_tv = ResourceUtil.findView(context, "title_tv", topView);
            subtitle_tv = ResourceUtil.findView(context, "subtitle_tv", topView);
            subtitle_hot_view = ResourceUtil.findView(context, "subtitle_hot_view", topView);
            subtitle_layout = ResourceUtil.findView(context, "subtitle_layout", topView);
            RelativeLayout content_layout = ResourceUtil.findView(context, "content_layout", topView);
            // This list differs from the one above. "账号管理" and "畅心会员" reach here only in portrait,
            // and the cast assumes content_layout sits in a FrameLayout.
            if (title.equals("礼包") || title.equals("账号管理") || title.equals("畅心会员") || title.equals("优惠券详情")
                    || title.equals("存号箱") || title.equals("账号安全") || title.contains("公众号") || title.equals("在线挂机")
                    || title.equals("用户协议") || title.equals("隐私政策")) {
                FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) content_layout.getLayoutParams();
                contentParams.bottomMargin = 0;
                content_layout.setLayoutParams(contentParams);
            }
            base_title_tv.setText(getTitle());
            back_img = ResourceUtil.findView(context, "back_img", topView);
            back_img.setOnClickListener(this);
            // In landscape, the back image gets a 6dp left margin, converted to pixels by dp2px.
            if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
                RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) back_img.getLayoutParams();
                backParams.setMargins(CommonUtil.dp2px(context, 6), 0, 0, 0);
                back_img.setLayoutParams(backParams);
            }
            // The header is added before any subclass inflates into this view, so in the vertical
            // layout it stays on top.
            addView(topView);
        }
    }

    public void setTitle(String title) {
        if (base_title_tv != null && title != null) {
            base_title_tv.setText(title);
        }
    }

    /**
     * subtitle_tv, back_img and base_title_tv are set in the same header branch, so a non-null
     * subtitle_tv means the other two exist. The title is hidden in favour of the subtitle. The
     * back image shows only in portrait. The tag goes on subtitle_layout so the listener can
     * dispatch by tag.
     */
    public void setSubtitleText(String title, int tag, OnClickListener listener) {
        if (subtitle_tv != null) {
            subtitle_tv.setVisibility(VISIBLE);
            subtitle_tv.setText(title);
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                back_img.setVisibility(VISIBLE);
            } else {
                back_img.setVisibility(GONE);
            }
            base_title_tv.setVisibility(GONE);
            if (subtitle_layout != null) {
                subtitle_layout.setTag(tag);
                subtitle_layout.setOnClickListener(listener);
            }
        }
    }

    public void showSubtitleHot() {
        if (subtitle_hot_view != null) {
            subtitle_hot_view.setVisibility(VISIBLE);
        }
    }

    public void hideSubtitleHot() {
        if (subtitle_hot_view != null) {
            subtitle_hot_view.setVisibility(GONE);
        }
    }


    /**
     * Called during construction, so it should return a constant.
     */
    public abstract String getTitle();

    /**
     * Called by the owner to refresh the page. AccountMsgView and CouponsAccountView do nothing
     * here.
     */
    public abstract void resetView();
}
