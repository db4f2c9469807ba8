/*
 * Promotional page for the cloud-phone idle feature, using the shared image page layout with a
 * yellow background. A background image is chosen by DeviceInfo.isLdPlayer. A download button,
 * hidden in that case, records an event and opens the download address from the init result.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.DeviceInfo;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.cache.CacheManager;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 云手机 挂机
 */
public class YunPhoneView extends BaseAccountView {

    public YunPhoneView(final Context context) {
        super(context);
        initView(context);

    }

    @Override
    public String getTitle() {
        return "在线挂机";
    }

    @Override
    public void resetView() {
    }

    public void initView(final Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(ResourceUtil.getResId(context, "layout", "ld_image_page_layout"), this);
        View img_layout = ResourceUtil.findView(context, "img_layout", view);
        img_layout.setBackgroundColor(Color.parseColor("#FFCD56"));
        boolean ldPlayer = DeviceInfo.isLdPlayer();
        final InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        // Without init data the image and the button handler are never set up; only the toast
        // appears.
        if(initResult == null){
            LdToastUtil.toastMessage(context,"数据加载错误");
            return;
        }
        ImageView img_id = ResourceUtil.findView(context, "bg_img", view);
        img_id.setScaleType(ImageView.ScaleType.FIT_XY);
        // isLdPlayer true loads ldyunMnqBgUrl, otherwise ldyunPhoneBgUrl. Both bypass Picasso's
        // memory cache in both directions.
        if (ldPlayer) {
            Picasso.with(context).load(initResult.ldyunMnqBgUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(img_id);
        } else {
            Picasso.with(context).load(initResult.ldyunPhoneBgUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(img_id);
        }
        View button_view = ResourceUtil.findView(context, "button_view", view);
        button_view.setVisibility(ldPlayer ? GONE : VISIBLE);
        button_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded before the URL is opened. initResult is captured as final
                // so this listener reads the download address from the same init result used for
                // the image.
                CacheManager.getInstance().recordEvent(context, "云手机下载按钮");
                CommonUtil.openUrl(context, "2", initResult.ldyunDownloadUrl, false);
            }
        });
    }

}
