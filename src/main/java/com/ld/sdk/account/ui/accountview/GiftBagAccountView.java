/*
 * This is the gift page of the account panel. Building the view inflates the layout, asks for the
 * gift list and the claimed-gift list, and logs a statistics event. A non-empty gift list is saved
 * under "giftSet", sends message 2 to the caller's handler and is bound to GiftBagAdapter; an
 * empty or null list shows the empty image instead. Each row's claim button calls back into
 * receiveGift, which acts on the server result code and may go through verifyPhone. A successful
 * claim is recorded with addReceivePackage and the adapter is refreshed, so the row switches to
 * the copy label.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LoginManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.statistics.StatisticsManager;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.GiftConfirmCallback;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.ui.dlg.ConfirmDialog;
import com.ld.sdk.account.ui.dlg.VerifyPhoneDialog;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GiftBagAccountView extends BaseAccountView {
    /**
     * Set in initView. The nested adapter and ViewHolder read it for inflation and resource
     * lookups, so it must be set before any row is built.
     */
    Activity mContext;
    ListView recyclerView;//礼包列表
    ImageView bkEmptyView;//空礼包页面
    GiftBagAdapter mGiftBagAdapter;//礼包适配器

    public GiftBagAccountView(Activity context, Handler handler, View.OnClickListener onClickListener) {
        super(context);
        initView(context, handler, onClickListener);
    }

    @Override
    public String getTitle() {
        return "礼包";
    }

    @Override
    public void resetView() {

    }

    private void initView(Activity context, Handler handler, View.OnClickListener onClickListener) {
        mContext = context;
        View view = LayoutInflater
                .from(context).inflate(getResources().getIdentifier("ld_account_giftbag", "layout", context.getPackageName()), this);
        // Ids are looked up by name in the host package; getIdentifier returns 0 for a name it
        // does not know.
        bkEmptyView = view.findViewById(getResources().getIdentifier("bkEmptyView", "id", context.getPackageName()));
        recyclerView = view.findViewById(getResources().getIdentifier("recyclerView", "id", context.getPackageName()));

        setGiftBagView(handler, onClickListener);

        StatisticsManager.getInstance().onEvent(context, "悬浮窗-礼包页面");
    }

    private void setGiftBagView(final Handler handler, View.OnClickListener onClickListener) {
        // The two requests are started one after the other, and this code does not fix the order
        // in which their callbacks arrive.
        AccountApiImpl.getInstance().getPackageData(new PackageCallback() {
            @Override
            public void callback(List<PackageResultInfo.DataBean.ReceivedlistBean> dataBeans) {
                if (dataBeans == null || dataBeans.size() == 0) {
                    bkEmptyView.setVisibility(View.VISIBLE);
                } else {
                    CommonUtil.saveData(mContext, dataBeans, "giftSet");
                    bkEmptyView.setVisibility(View.INVISIBLE);
                    // This message is sent only when the list has entries, after the list has been
                    // saved.
                    handler.sendEmptyMessage(2);
                    // The adapter exists only after a non-empty list has arrived. Claim flows
                    // start from its rows, so those flows always have an adapter to refresh.
                    mGiftBagAdapter = new GiftBagAdapter(GiftBagAccountView.this, dataBeans);//礼包适配器
                    recyclerView.setAdapter(mGiftBagAdapter);
                }
            }
        });
        updateMyGiftHot(onClickListener);
    }

    /**
     * Shows the red dot on the "存号箱" subtitle only when the claimed-gift list has entries that
     * CommonUtil.getNewCount reports as new against "myGiftSet". An empty or null result leaves the dot as
     * it was.
     */
    public void updateMyGiftHot(View.OnClickListener onClickListener) {
        AccountApiImpl.getInstance().getMyPackage(new PackageCallback() {
            @Override
            public void callback(List<PackageResultInfo.DataBean.ReceivedlistBean> dataBeans) {
                if (dataBeans == null || dataBeans.size() == 0) {
                    return;
                } else {
                    int newCount = CommonUtil.getNewCount(mContext, dataBeans, "myGiftSet");
                    if (newCount > 0) {//当礼包大于0显示小红点
                        showSubtitleHot();
                    } else {//否则不显示小红点
                        hideSubtitleHot();
                    }
                }
            }
        });
        // The subtitle label, target page and listener are set on every call, whatever the request
        // returns.
        setSubtitleText("存号箱", UserCenterPopupWindow.PAGE_MY_GIFT, onClickListener);
    }

    /***
     * 获取当前应用自身ICON
     * @param context
     * @param packageName
     * @return
     */
    static Drawable getAppIcon(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 领取礼包
     * @param dataBean
     * @param btn
     */
    final void receiveGift(final PackageResultInfo.DataBean.ReceivedlistBean dataBean, final Button btn) {
        // The button shows the in-progress label until the callback arrives. The callback then
        // resets it to "领取" for every result code; on success, notifyDataSetChanged redraws the
        // row with the copy label.
        btn.setText("领取中...");
        AccountApiImpl.getInstance().receiveGift(dataBean.id + "", dataBean.gameid + "", "", new ReceiveGiftCallback() {
            @Override
            public void callback(int code, String msg, String redeemCode) {
                btn.setText("领取");
                // Codes 1, 2, 5 and any unlisted code only show the server message. Code 3 starts
                // phone verification. Code 200 copies the redeem code, records the claim and
                // refreshes the list.
                if (code == 1 || code == 2) {
                    LdToastUtil.toastMessage(mContext, msg);
                } else if (code == 5) {
                    LdToastUtil.toastMessage(mContext, msg);
                } else if (code == 3) {//3提交手机
                    verifyPhone(dataBean);
                } else if (code == 200) {//200: 成功领取
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // getSystemService can return null; in that case the copy is skipped but the
                    // success toast still shows.
                    if (cmb != null) {
                        cmb.setPrimaryClip(ClipData.newPlainText(null, redeemCode));
                    }
                    LdToastUtil.toastMessage(mContext, "成功领取并复制礼包码");
                    // Recording the claim makes isReceivePackage(id) true, which is how getView
                    // chooses the copy label for this row.
                    AccountApiImpl.getInstance().addReceivePackage(dataBean.id, dataBean.packageName, redeemCode, dataBean.packageDesc);
                    mGiftBagAdapter.notifyDataSetChanged();
                } else {
                    LdToastUtil.toastMessage(mContext, msg);
                }
            }
        });
    }

    final void verifyPhone(final PackageResultInfo.DataBean.ReceivedlistBean dataBean) {
        // Without a bound phone, the user is only offered the bind-phone screen; no claim is made
        // on this path.
        if (!AccountApiImpl.getInstance().isBindPhone()) {//判断是否绑定手机号
            ConfirmDialog mConfirmDialog = new ConfirmDialog(mContext);
            mConfirmDialog
                    .show(true, "提示", "领取礼包请先绑定手机", new GiftConfirmCallback() {
                        @Override
                        public void callback(boolean isClick, int code, String msg, String redeemCode) {
                            if (isClick) LdSdkManger.getInstance().showBingPhone();
                        }
                    });
        } else {
            VerifyPhoneDialog dialog = new VerifyPhoneDialog(mContext);
            dialog.show(dataBean, new GiftConfirmCallback() {
                @Override
                public void callback(boolean isClick, int code, String msg, String redeemCode) {
                    // Only a click that returns code 200 records the claim. Any click shows the
                    // message, including failures.
                    if (isClick && code == 200) {
                        AccountApiImpl.getInstance().addReceivePackage(dataBean.id, dataBean.packageName, redeemCode, dataBean.packageDesc);
                        mGiftBagAdapter.notifyDataSetChanged();
                    }
                    if (isClick)
                        LdToastUtil.toastMessage(mContext, msg);
                }
            });
        }
    }

    /***
     * 搜索内容文字颜色设置
     * @param tv
     */
    final void setSearchResultTextColor(TextView tv) {
        // Colors the first five characters dark gray. getView always passes text that starts with
        // a five-character label ("礼包内容：" or "领取方式："), so only the label is colored and the rest
        // keeps the default color.
        SpannableStringBuilder style = new SpannableStringBuilder(tv.getText().toString());
        int color = Color.parseColor("#333333");
        int start = 0;
        int end = 5;
        style.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    /**
     * 礼包列表适配器
     */
    static class GiftBagAdapter extends BaseAdapter {
        private List<PackageResultInfo.DataBean.ReceivedlistBean> itemList;
        /**
         * Loaded once per adapter and used for rows without a thumbnail URL. It is null if the
         * icon lookup failed.
         */
        private Drawable appIconDrawable;
        final GiftBagAccountView giftBagView;

        public GiftBagAdapter(GiftBagAccountView giftBagView, List<PackageResultInfo.DataBean.ReceivedlistBean> itemList) {
            this.giftBagView = giftBagView;
            this.itemList = itemList;
            appIconDrawable = getAppIcon(giftBagView.getContext(), giftBagView.getContext().getPackageName());
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled, so each child view is looked up once per inflated row and kept in
            // the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(giftBagView.mContext).inflate(ResourceUtil.getResId(giftBagView.mContext, "layout", "ld_account_giftbag_item"), null);
                holder = new ViewHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the last row gets 30dp of bottom padding. With 3 items, position 2 is padded
            // and positions 0 and 1 get 0. Padding is set on every bind because recycled rows may
            // carry the old value.
            int padding = position == itemList.size() - 1 ?
                    CommonUtil.dp2px(giftBagView.mContext, 30f) : 0;
            convertView.setPadding(0, 0, 0, padding);
            if (itemList != null && position < itemList.size()) {
                try {
                    final PackageResultInfo.DataBean.ReceivedlistBean itemData = itemList.get(position);
                    // A non-empty thumbnail URL is loaded with Picasso; otherwise the host app
                    // icon is used.
                    if (itemData.packageSltUrl != null && !itemData.packageSltUrl.isEmpty()) {
                        Picasso.with(giftBagView.mContext).load(itemData.packageSltUrl).into(holder.iconView);
                    } else {
                        holder.iconView.setImageDrawable(appIconDrawable);
                    }
                    holder.nameView.setText(itemData.packageName);
                    holder.numberView.setText("兑换期限: " + itemData.packageDesc);

                    String packageContent = itemData.packageContent;
                    if (packageContent != null) {
                        // A trailing CRLF is added only when it is missing, so "A" becomes "A\r\n"
                        // and "A\r\n" stays as it is.
                        if (!packageContent.endsWith("\r\n")) {
                            packageContent = packageContent + "\r\n";
                        }
                        holder.package_content.setText("礼包内容：" + packageContent);
                    } else {
                        holder.package_content.setText("礼包内容：");
                    }
                    holder.package_receive_mode.setText("领取方式：" + itemData.packageFunction);
                    giftBagView.setSearchResultTextColor(holder.package_content);
                    giftBagView.setSearchResultTextColor(holder.package_receive_mode);
                    // Re-enabled on every bind because a recycled row may have been disabled by
                    // the sold-out branch.
                    holder.copyView.setEnabled(true);

                    // A claim recorded locally takes priority over a zero remaining count, so a
                    // user who claimed the last gift still sees the copy label.
                    if (AccountApiImpl.getInstance().isReceivePackage(itemData.id)) {
                        setOnClickListener(holder, "复制礼包码",itemData);//已领取
                    } else if (itemData.unusedAmount == 0) {
                        holder.copyView.setEnabled(false);
                        holder.copyView.setText("已领完");//已领完
                    } else {
                        setOnClickListener(holder, "领取",itemData);//待领取
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }

        /**
         * The title is compared by exact text, so only the exact claim label gets the claim
         * listener. With an empty or null sessionId, no new listener is attached and the button
         * keeps whatever listener it had before. The copy branch sets an empty listener, which
         * replaces a claim listener left on a recycled row.
         */
        private void setOnClickListener(final ViewHolder holder,String title,final PackageResultInfo.DataBean.ReceivedlistBean itemData) {
            try {
                holder.copyView.setText(title);
                if (title.equals("领取")) {
                    holder.copyView.setBackgroundResource(ResourceUtil.getResId(giftBagView.mContext, "drawable", "ld_button_yellow_corners_bg"));
                    holder.copyView.setTextColor(Color.parseColor("#000000"));
                    Session session = LoginManager.getInstance().getCurSession();
                    if (session.sessionId != null && !session.sessionId.equals("")) {
                        holder.copyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //点击领取
                                giftBagView.receiveGift(itemData, holder.copyView);
                            }
                        });
                    }
                } else {
                    holder.copyView.setBackgroundResource(ResourceUtil.getResId(giftBagView.mContext, "drawable", "ld_button_yellow_corners_bg"));
                    holder.copyView.setTextColor(Color.parseColor("#000000"));
                    holder.copyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds the row's child views, found by name through the adapter's owning view context.
         */
        public static class ViewHolder {
            public ImageView iconView;
            public TextView nameView;
            public TextView numberView;
            public Button copyView;
            public TextView package_content;
            public TextView package_receive_mode;
            final GiftBagAdapter adapter;

            public ViewHolder(GiftBagAdapter adapter, View convertView) {
                this.adapter = adapter;
                iconView = ResourceUtil.findView(this.adapter.giftBagView.mContext, "iconView", convertView);
                nameView = ResourceUtil.findView(this.adapter.giftBagView.mContext, "nameView", convertView);
                numberView = ResourceUtil.findView(this.adapter.giftBagView.mContext, "numberView", convertView);
                copyView = ResourceUtil.findView(this.adapter.giftBagView.mContext, "copyView", convertView);
                package_content = ResourceUtil.findView(this.adapter.giftBagView.mContext, "package_content", convertView);
                package_receive_mode = ResourceUtil.findView(this.adapter.giftBagView.mContext, "package_receive_mode", convertView);
            }
        }
    }
}
