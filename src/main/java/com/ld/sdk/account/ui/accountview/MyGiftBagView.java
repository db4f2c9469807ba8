/*
 * Shows the account's received gift packages as a list, or an empty-state image when there are
 * none. On construction the view inflates its layout, starts one asynchronous fetch through
 * AccountApiImpl.getMyPackage and records a page visit. The fetch callback saves a non-empty list
 * under "myGiftSet" and hands it to a new GiftBagAdapter. The adapter binds each row from a
 * ReceivedlistBean, showing the package thumbnail or the host app's icon, and sets the row button
 * to copy a gift code or marks the package as used up. setSearchResultTextColor then recolors the
 * fixed label at the start of two row fields.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.cache.CacheManager;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.LdToastUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyGiftBagView extends BaseAccountView {
    Activity mContext;
    GiftBagAdapter mGiftBagAdapter;
    ImageView bkEmptyView;
    /**
     * Found by the "recyclerView" id, but it is a ListView fed by a BaseAdapter.
     */
    ListView recyclerView;

    public MyGiftBagView(Activity context, final Handler handler) {
        super(context);
        initView(context, handler);
    }

    @Override
    public String getTitle() {
        return "存号箱";
    }

    @Override
    public void resetView() {

    }

    /**
     * The lookups must finish before setGiftBagView runs, because its callback writes to
     * bkEmptyView and recyclerView.
     */
    private void initView(Activity context, final Handler handler) {
        this.mContext = context;
        // The layout is resolved by name against the host package at runtime. Passing this as root
        // attaches the inflated tree to this view and returns this view, so the findViewById calls
        // below search it.
        View mView = LayoutInflater.from(mContext).inflate(getResources().getIdentifier("ld_account_giftbag", "layout", context.getPackageName()), this);
        bkEmptyView = mView.findViewById(getResources().getIdentifier("bkEmptyView", "id", context.getPackageName()));
        recyclerView = mView.findViewById(getResources().getIdentifier("recyclerView", "id", context.getPackageName()));
        setGiftBagView(handler);
        CacheManager.getInstance().recordPage(mContext, "悬浮窗-存号箱界面");
    }

    private void setGiftBagView(final Handler handler) {
        // The result arrives later in the callback, so the list stays empty until the fetch
        // completes.
        AccountApiImpl.getInstance().getMyPackage(new PackageCallback() {
            @Override
            public void callback(List<PackageResultInfo.DataBean.ReceivedlistBean> receivedlist) {
                // A null list and an empty list both take the else branch and show the empty-state
                // image.
                if (receivedlist != null && receivedlist.size() != 0) {
                    // The list is persisted before it is displayed.
                    CommonUtil.saveData(mContext, receivedlist, "myGiftSet");
                    bkEmptyView.setVisibility(INVISIBLE);
                    // Each non-empty result builds a fresh adapter instead of updating the old
                    // one, so the rows are replaced as a whole.
                    mGiftBagAdapter = new GiftBagAdapter(MyGiftBagView.this, receivedlist);
                    recyclerView.setAdapter(mGiftBagAdapter);
                    hideSubtitleHot();
                } else {
                    bkEmptyView.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Binds gift rows, reading the context through the owning MyGiftBagView and handing list data
     * to the shared ViewHolder.
     */
    static class GiftBagAdapter extends BaseAdapter {
        private List<PackageResultInfo.DataBean.ReceivedlistBean> itemList;
        /**
         * Loaded once per adapter and used as the row icon when a package has no thumbnail URL. It
         * may be null if the icon lookup failed.
         */
        private Drawable appIconDrawable;
        final MyGiftBagView giftBagView;

        @Override
        public int getCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return itemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in its tag, so the child views are
            // looked up only when a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(giftBagView.mContext).inflate(ResourceUtil.getResId(giftBagView.mContext, "layout", "ld_account_giftbag_item"), null);
                viewHolder = new ViewHolder(GiftBagAdapter.this, view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // This runs before the null check below, so it relies on itemList being non-null,
            // which getCount guarantees whenever rows are requested. Only the last row gets 30dp
            // of bottom padding.
            view.setPadding(0, 0, 0, i == itemList.size() - 1 ? CommonUtil.dp2px(giftBagView.mContext, 30) : 0);
            if (itemList != null && i < itemList.size()) {
                try {
                    final PackageResultInfo.DataBean.ReceivedlistBean giftBagInfo = itemList.get(i);
                    // An empty URL is treated like a missing one. If appIconDrawable is null,
                    // setImageDrawable(null) clears the icon.
                    if (giftBagInfo.packageSltUrl != null && !giftBagInfo.packageSltUrl.isEmpty()) {
                        Picasso.with(giftBagView.mContext).load(giftBagInfo.packageSltUrl).into(viewHolder.iconView);
                    } else {
                        viewHolder.iconView.setImageDrawable(appIconDrawable);
                    }
                    viewHolder.nameView.setText(giftBagInfo.gameName + "—" + giftBagInfo.packageName);
                    viewHolder.numberView.setText("兑换期限: " + giftBagInfo.packageDesc);
                    String content = giftBagInfo.packageContent;
                    if (content != null) {
                        // CRLF is appended only when it is missing, so it is never doubled. For
                        // example, "A" becomes "礼包内容：A\r\n", while "A\r\n" gains only the prefix.
                        if (!content.endsWith("\r\n")) {
                            content = content + "\r\n";
                        }
                        content = "礼包内容：" + content;
                        viewHolder.package_content.setText(content);
                    } else {
                        viewHolder.package_content.setText("礼包内容：");
                    }
                    viewHolder.package_receive_mode.setText("领取方式：" + giftBagInfo.packageFunction);
                    // Both texts start with a five-character label, "礼包内容：" or "领取方式：", which
                    // meets the five-character span that setSearchResultTextColor needs.
                    giftBagView.setSearchResultTextColor(viewHolder.package_content);
                    giftBagView.setSearchResultTextColor(viewHolder.package_receive_mode);
                    // Recycled rows may carry a button disabled by an earlier "已领完" row, so the
                    // button is re-enabled before its state is chosen.
                    viewHolder.copyView.setEnabled(true);

                    // There are three button states. A package already received gets a copy
                    // action, one with unusedAmount of 0 is disabled as used up, and any other
                    // gets the "领取" action.
                    if (AccountApiImpl.getInstance().isReceivePackage(giftBagInfo.id)) {
                        setOnClickListener(viewHolder, "复制礼包码", giftBagInfo);
                    } else {
                        if (giftBagInfo.unusedAmount == 0) {
                            viewHolder.copyView.setEnabled(false);
                            viewHolder.copyView.setText("已领完");
                        } else {
                            setOnClickListener(viewHolder, "领取", giftBagInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return view;
        }


        public GiftBagAdapter(MyGiftBagView giftBagView, List<PackageResultInfo.DataBean.ReceivedlistBean> receivedList) {
            this.giftBagView = giftBagView;
            this.itemList = receivedList;
            appIconDrawable = MyGiftBagView.getAppIcon(giftBagView.getContext(), giftBagView.getContext().getPackageName());
        }

        /**
         * Both button titles get the same yellow style and the same click handler, which copies
         * the code that querGiftCode returns for this package id. Any exception while styling is
         * printed and leaves the button as it was.
         */
        private void setOnClickListener(final ViewHolder viewHolder, String title, final PackageResultInfo.DataBean.ReceivedlistBean receivedInfo) {
            try{
                viewHolder.copyView.setText(title);
                viewHolder.copyView.setBackgroundResource(ResourceUtil.getResId(giftBagView.mContext,"drawable", "ld_button_yellow_corners_bg"));
                viewHolder.copyView.setTextColor(Color.parseColor("#000000"));
                viewHolder.copyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the clipboard service is unavailable, a failure toast is shown
                        // instead of copying.
                        ClipboardManager cm = (ClipboardManager) giftBagView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            // The numeric id is turned into a string by concatenating it with an
                            // empty string.
                            String copyData = AccountApiImpl.getInstance().querGiftCode("" + receivedInfo.id);
                            cm.setPrimaryClip(ClipData.newPlainText(null, copyData));
                            LdToastUtil.toastMessage(giftBagView.getContext(), "已复制到剪贴板");
                        } else {
                            LdToastUtil.toastMessage(giftBagView.getContext(), "复制失败");
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds the six child views of one row, each resolved by its resource name through
         * ResourceUtil.findView.
         */
        static class ViewHolder {
            public ImageView iconView;
            public TextView nameView;
            public TextView numberView;
            public Button copyView;
            public TextView package_content;
            public TextView package_receive_mode;

            final GiftBagAdapter adapter;

            public ViewHolder(GiftBagAdapter adapter, View cellView) {
                this.adapter = adapter;
                iconView = ResourceUtil.findView(adapter.giftBagView.mContext, "iconView", cellView);
                nameView = ResourceUtil.findView(adapter.giftBagView.mContext, "nameView", cellView);
                numberView = ResourceUtil.findView(adapter.giftBagView.mContext, "numberView", cellView);
                copyView = ResourceUtil.findView(adapter.giftBagView.mContext, "copyView", cellView);
                package_content = ResourceUtil.findView(adapter.giftBagView.mContext, "package_content", cellView);
                package_receive_mode = ResourceUtil.findView(adapter.giftBagView.mContext, "package_receive_mode", cellView);
            }
        }
    }

    /**
     * Returns the launcher icon of the given package, or null when the package lookup or icon load
     * throws.
     */
    static Drawable getAppIcon(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return ai.loadIcon(pm);

        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return null;
    }

    final void setSearchResultTextColor(TextView textView) {
        // Colors the five-character label prefix
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan labelSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // The span covers characters 0 to 4, so the text must be at least five characters long or
        // setSpan will throw.
        builder.setSpan(labelSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
