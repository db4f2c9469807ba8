/*
 * Shows the user's messages split into three tabs. The view inflates its layout into itself and
 * asks AccountApiImpl.getMsgList for messages once. distinguishData sorts the result by msgType
 * into three lists and sets a dot on each tab from CommonUtil.getNewCount under the "msgSet" key.
 * A tab click passes the matching list to setData, which stores it under the same key, refreshes
 * that tab's dot, fills the adapter or shows the empty image, and then sends message 3 to the
 * handler. A list stays null until at least one message of its type arrives.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.adapter.AccountMsgAdapter;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.NetCallback;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.account.ui.accountview.weight.RBOnClickListener;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountMsgView extends BaseAccountView {
    MyRadioGroup radioGroup;
    List<AccountMsgInfo> activityMsgData;
    List<AccountMsgInfo> myMsgData;
    List<AccountMsgInfo> systemMsgData;
    private Context mContext;
    private ListView recyclerView;
    private AccountMsgAdapter mMsgAdapter;
    private ImageView bkEmptyView;
    /**
     * Array order sets the tab index: position 0, 1 and 2 here are the indices that setHotStatus
     * and setData use. The tab listener compares the clicked label text against these strings.
     */
    String[] titles = {"活动", "我的", "系统"};

    public AccountMsgView(Context context, Handler mHandler) {
        super(context);
        mContext = context;
        initView(context, mHandler);
    }

    @Override
    public String getTitle() {
        return "消息";
    }

    @Override
    public void resetView() {
    }

    private void initView(Context context, Handler mHandler) {
        // recyclerView is only assigned inside this block, so the check limits inflation and the
        // network request to the first call.
        if (null == recyclerView) {
            // The layout is looked up by name at run time. Passing this as the root attaches the
            // inflated views to this view.
            View v = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_msg_layout", "layout", context.getPackageName()), this);
            bkEmptyView = v.findViewById(getResources().getIdentifier("bkEmptyView", "id", context.getPackageName()));
            recyclerView = v.findViewById(getResources().getIdentifier("msg_recyclerView", "id", context.getPackageName()));
            radioGroup = ResourceUtil.findView(context, "top_layout", v);
            radioGroup.setTitleData(titles, new RBOnClickListener() {
                @Override
                public void listener(String data) {
                    if (data.equals(titles[0])) {
                        setData(activityMsgData, 0);
                    } else if (data.equals(titles[1])) {
                        setData(myMsgData, 1);
                    } else if (data.equals(titles[2])) {
                        setData(systemMsgData, 2);
                    }
                    // Sent after every tab click, including a label that matched none of the
                    // branches above.
                    mHandler.sendEmptyMessage(3);
                }
            });
            // Until this callback runs the three lists are null, so a tab clicked earlier shows
            // the empty image.
            AccountApiImpl.getInstance().getMsgList(new NetCallback<AccountMsgInfo>() {
                @Override
                public void callback(List<AccountMsgInfo> info) {
                    distinguishData(info);
                }
            });
        }

    }

    final void distinguishData(List<AccountMsgInfo> msgData) {
        if (null != msgData && msgData.size() > 0) {
            for (AccountMsgInfo msgInfo : msgData) {
                String type = msgInfo.msgType + "";
                if (type.equals("")) {
                    continue;
                }
                // Mapping: type "2" goes to tab 0, "1" to tab 1 and "3" to tab 2. Any other type
                // leaves position at -1, which matches no case below, so that message is dropped.
                int position = -1;
                switch (type) {
                    case "2":
                        position = 0;
                        break;
                    case "1":
                        position = 1;
                        break;
                    case "3":
                        position = 2;
                        break;
                }
                // Each list is created on its first matching message, and later calls append to
                // the existing list.
                switch (position) {
                    case 0:
                        if (activityMsgData == null) {
                            activityMsgData = new ArrayList<>();
                        }
                        activityMsgData.add(msgInfo);
                        break;
                    case 2:
                        if (systemMsgData == null) {
                            systemMsgData = new ArrayList<>();
                        }
                        systemMsgData.add(msgInfo);
                        break;
                    case 1:
                        if (myMsgData == null) {
                            myMsgData = new ArrayList<>();
                        }
                        myMsgData.add(msgInfo);
                        break;
                }
            }
        }
        // All three dots are recomputed even when msgData was null or empty, and any of these
        // lists may still be null here.
        radioGroup.setHotStatus(0, CommonUtil.getNewCount(mContext, activityMsgData, "msgSet") > 0);
        radioGroup.setHotStatus(1, CommonUtil.getNewCount(mContext, myMsgData, "msgSet") > 0);
        radioGroup.setHotStatus(2, CommonUtil.getNewCount(mContext, systemMsgData, "msgSet") > 0);
    }


    /**
     * The list is saved under "msgSet" before counting, so the dot reflects the count taken after
     * the shown messages are stored. The adapter is created once and then reused. For example,
     * clicking the third tab while systemMsgData is null takes the else branch and shows only
     * bkEmptyView.
     */
    final void setData(List<AccountMsgInfo> msgData, int index) {
        if (null != msgData && msgData.size() > 0) {
            CommonUtil.saveData(mContext, msgData, "msgSet");
            radioGroup.setHotStatus(index, CommonUtil.getNewCount(mContext, msgData, "msgSet") > 0);
            if (null == mMsgAdapter) {
                mMsgAdapter = new AccountMsgAdapter(mContext);
                recyclerView.setAdapter(mMsgAdapter);
            }
            mMsgAdapter.setMsgList(msgData);
            recyclerView.setVisibility(VISIBLE);
            bkEmptyView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(GONE);
            bkEmptyView.setVisibility(VISIBLE);
        }
    }
}
