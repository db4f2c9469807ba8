/*
 * Shows the WeChat public-account promotion on the shared image page layout with a blue
 * background. The image and the copy button depend on whether DeviceInfo.isLdPlayer is true.
 * Without init data from AccountApiImpl, only an error toast appears.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.DeviceInfo;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class WeChatPublicAccountView extends BaseAccountView {

    public WeChatPublicAccountView(final Context context) {
        super(context);
        initView(context);
    }

    @Override
    public String getTitle() {
        return "关注微信公众号";
    }

    @Override
    public void resetView() {

    }

    public void initView(final Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(ResourceUtil.getResId(context, "layout", "ld_image_page_layout"), this);
        View img_layout = ResourceUtil.findView(context, "img_layout", view);
        img_layout.setBackgroundColor(Color.parseColor("#2E8AE5"));
        // Picks wechatMnqUrl when isLdPlayer is true and wechatPhoneUrl otherwise, and hides the
        // copy button in the first case.
        boolean ldPlayer = DeviceInfo.isLdPlayer();
        final InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        // On a missing init result the method stops before loading the image or attaching the
        // click handler, leaving those parts as the layout defines them.
        if (initResult == null) {
            LdToastUtil.toastMessage(context, "数据加载错误");
            return;
        }
        ImageView img_id = ResourceUtil.findView(context, "bg_img", view);
        img_id.setScaleType(ImageView.ScaleType.FIT_XY);
        if (ldPlayer) {
            // NO_CACHE and NO_STORE make Picasso skip both reading and writing its memory cache,
            // so the image is fetched again each time the view is built.
            Picasso.with(context).load(initResult.wechatMnqUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(img_id);
        } else {
            Picasso.with(context).load(initResult.wechatPhoneUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(img_id);
        }
        View button_view = ResourceUtil.findView(context, "button_view", view);
        button_view.setVisibility(ldPlayer ? GONE : VISIBLE);
        button_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the account's name as plain text with no label, then confirms with a
                // toast.
                cmb.setPrimaryClip(ClipData.newPlainText(null, "星河互娱"));
                LdToastUtil.toastMessage(context, "公众号复制成功");
            }
        });
    }

}
