/*
 * Modal consent dialog shown before the app can be used. onCreate inflates its layout by resource
 * name and joins the agreement, permission tips and permission content with blank lines. It also
 * makes the two titles inside the agreement text tappable. Each tap opens MKAgreeWebActivity with
 * a URL taken from configuration or built from UnionSDKCache values. Outside touches and the back
 * key are ignored, so only the reject and agree buttons close the dialog, and each one dismisses
 * it before calling the listener.
 */
package com.mk.game.union.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mk.game.union.sdk.common.utils_base.utils.DynamicResource;
import com.mk.game.union.sdk.common.utils_base.utils.XmlUtil;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;
import com.mk.game.union.sdk.ui.activity.MKAgreeWebActivity;

import java.util.Locale;

public class AgreementDialog extends Dialog implements View.OnClickListener {

    //用户协议
    public static final String URL_USER_AGREEMENT_DEFAULT = "%s/%suserAgreement.html";

    //隐私政策
    public static final String URL_PRIVACY_POLICY_DEFAULT = "%s/%s/%sprivacyPolicy.html";

    /**
     * 获取实例化对象
     */
    public static AgreementDialog createAgreementDialog(Context context, AgreementDialogListener listener) {
        // The theme is taken from a style resource looked up by name, not from a compiled
        // constant.
        return new AgreementDialog(context, DynamicResource.style(context, "mk_union_style_common_dialog"), listener);
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private AgreementDialogListener mListener;

    private Button mBtnReject;
    private Button mBtnAgree;

    public AgreementDialog(Context context, int theme, AgreementDialogListener listener) {
        super(context, theme);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    public void show() {
        Window window = getWindow();
        // set the dialog to not focusable (makes navigation ignore us adding the
        // window)
        if (window != null) {
            // The flag has to be set before super.show(), which adds the window. Clearing it
            // afterwards lets the dialog receive key events again, which onKeyDown depends on.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if (window != null) {
            // avoid exclude bar when dialog is show
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        // onCreate runs on the first show, so mBtnReject and mBtnAgree stay null until then.
        setContentView(mInflater.inflate(DynamicResource.layout(mContext, "mk_union_dialog_agreement"), null));

        TextView tvAgreementContent = findViewById(DynamicResource.id(mContext, "mk_union_tv_agreement_content"));
        //获取用户协议内容(不含隐私政策和权限内容)
        final String agreementTips = DynamicResource.getString(mContext, "mk_union_string_agreement_tips");
        //权限说明提示
        final String permissionTips = DynamicResource.getString(mContext, "mk_union_string_permission_tips");
        //权限说明内容
        final String permissionContent = DynamicResource.getString(mContext, "mk_union_string_permission_content");

        tvAgreementContent.setText(getAgreementTips(agreementTips, permissionTips, permissionContent));
        // LinkMovementMethod is what passes taps to the ClickableSpans; without it the titles
        // would be colored but not clickable. The transparent highlight removes the colored box
        // shown on press.
        tvAgreementContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreementContent.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

        mBtnReject = findViewById(DynamicResource.id(mContext, "mk_union_btn_reject"));
        mBtnAgree = findViewById(DynamicResource.id(mContext, "mk_union_btn_agree"));

        mBtnReject.setOnClickListener(this);
        mBtnAgree.setOnClickListener(this);
    }

    private SpannableStringBuilder getAgreementTips(String agreementTips, String permissionTips, final String
            permissionContent) {
        // 绘制提示要显示的文字
        StringBuilder builder = new StringBuilder("");
        // agreementTips comes first, so any offset found in it is also an offset in the joined
        // text; the permission content follows after two blank-line separators.
        builder.append(agreementTips).append("\n\n");
        builder.append(permissionTips).append("\n\n");
        builder.append(permissionContent);
        SpannableStringBuilder spannable = new SpannableStringBuilder(String.format("%s", builder));

        //用户协议
        final int agreementLength = "《用户协议》".length();
        // Example: for the tips "请阅读《用户协议》和《隐私政策》" the title starts at 3 and the span covers 3 to
        // 9. The six-character length includes the brackets.
        int index = agreementTips.indexOf("《用户协议》");
        spannable.setSpan(new ClickableSpanImpl(mContext, getUrlUserAgreement(), new ClickableSpanImpl.ClickCallback() {
            @Override
            public void onClick(String url) {
                MKAgreeWebActivity.startActivity(mContext, "用户协议", url);
            }
        }), index, index + agreementLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私政策
        final int privacyPolicyLength = "《隐私政策》".length();
        // indexOf gives -1 if agreementTips lacks the privacy policy title, and setSpan then throws.
        index = agreementTips.indexOf("《隐私政策》");
        // Continuing the example, the privacy title starts at 10 and its span covers 10 to 16.
        spannable.setSpan(new ClickableSpanImpl(mContext, getUrlPrivacyPolicy(), new ClickableSpanImpl.ClickCallback() {
            @Override
            public void onClick(String url) {
                MKAgreeWebActivity.startActivity(mContext, "隐私政策", url);
            }
        }), index, index + privacyPolicyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //权限说明需要灰色字体
        spannable.setSpan(new ForegroundColorSpan(DynamicResource.getColor(mContext, "mk_union_color_gray")), builder.indexOf(permissionContent),
                builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * 获取SDK资源目录下的用户协议
     *
     * @return 用户协议的url
     */
    private String getUrlUserAgreement() {
        // A configured value wins; the default URL is built only when that value is empty or
        // missing.
        String urlUserAgreement = XmlUtil.getStringValue(getContext(), "MK_UNION_URL_USER_AGREEMENT");
        if (!TextUtils.isEmpty(urlUserAgreement)) {
            return urlUserAgreement;
        }
        return String.format(Locale.getDefault(), AgreementDialog.URL_USER_AGREEMENT_DEFAULT,
                UnionSDKCache.getInstance().getSDKCdnHost(),
                UnionSDKCache.getInstance().isFree() ?
                        UnionSDKCache.getInstance().getCompanyNameByHost() + "-" : "");
    }

    /**
     * 获取SDK资源目录下的隐私政策
     *
     * @return 隐私政策的url
     */
    private String getUrlPrivacyPolicy() {
        String urlPrivacyPolicy = XmlUtil.getStringValue(getContext(), "MK_UNION_URL_PRIVACY_POLICY");
        if (!TextUtils.isEmpty(urlPrivacyPolicy)) {
            return urlPrivacyPolicy;
        }
        // Same rule as the user agreement, except that the default path also contains the game id.
        return String.format(Locale.getDefault(), AgreementDialog.URL_PRIVACY_POLICY_DEFAULT,
                UnionSDKCache.getInstance().getSDKCdnHost(),
                UnionSDKCache.getInstance().getGameId(),
                UnionSDKCache.getInstance().isFree() ?
                        UnionSDKCache.getInstance().getCompanyNameByHost() + "-" : "");
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the listener runs, and with a null listener the button
        // only closes the dialog.
        if (view.getId() == mBtnReject.getId()) {
            dismiss();
            if (mListener != null) {
                mListener.onClickReject();
            }
        } else if (view.getId() == mBtnAgree.getId()) {
            dismiss();
            if (mListener != null) {
                mListener.onClickAgree();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key-down stops back from cancelling the dialog, so the user must
            // choose a button.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回调
     */
    public interface AgreementDialogListener {
        /**
         * 不同意用户协议
         */
        void onClickReject();

        /**
         * 点击同意用户协议
         */
        void onClickAgree();
    }

    /**
     * Span that colors its text with the main color resource and passes its fixed URL to a
     * callback when tapped.
     */
    private static class ClickableSpanImpl extends ClickableSpan {

        private Context mContext;
        private String mUrl;
        private ClickCallback mCallback;

        public ClickableSpanImpl(Context context, String url, ClickCallback callback) {
            mContext = context;
            mUrl = url;
            mCallback = callback;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link styling, including the underline; only the color is
            // replaced afterwards.
            super.updateDrawState(ds);
            ds.setColor(DynamicResource.getColor(mContext, "mk_union_color_main"));
        }

        public void onClick(View widget) {
            if (mCallback != null) {
                mCallback.onClick(mUrl);
            }
        }

        public interface ClickCallback {
            void onClick(String url);
        }
    }
}
