/*
 * Turns channel outcomes into calls on a CallBackListener: success goes to onSuccess and every
 * other outcome to onFailure with a fixed code per case. Every method returns quietly on a null
 * listener, except exit success, which then ends the app. Login and logout success reuse one
 * lazily made map, so both report through the same instance.
 */
package com.mk.game.union.sdk.common.utils_base.parse.channel;

import android.os.Process;

import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.utils.GameActivityUtil;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;

import java.util.HashMap;

/**
 * 接收渠道结果的基类
 */

public class ChannelListenerImpl {


    public void onChannelInitSuccess(CallBackListener callBackListener) {
        if (callBackListener != null) {
            // Init success carries no data.
            callBackListener.onSuccess(null);
        }
    }

    public void onChannelInitFailure(String msg, CallBackListener callBackListener) {
        if (callBackListener != null) {
            // Code 1500 marks init failure. The login, purchase and generic helpers below each use
            // their own code.
            callBackListener.onFailure(1500, msg);
        }
    }

    /**
     * Created on first login or logout success and reused after that. A listener that keeps the
     * map will see its entries overwritten by the next login or logout.
     */
    private HashMap<String, Object> mLoginAuthData;

    public void onChannelLoginSuccess(HashMap<String, Object> params, CallBackListener callBackListener) {
        if (mLoginAuthData == null) {
            mLoginAuthData = new HashMap<>();
        }
        // The channel's login params are nested under PARAMS_OAUTH_URL, and type 100 marks a
        // login. For example, a login gives {URL: params, TYPE: 100}, and a later logout turns the
        // same map into {URL: {}, TYPE: 103}.
        mLoginAuthData.put(Channel.PARAMS_OAUTH_URL, params);
        mLoginAuthData.put(Channel.PARAMS_OAUTH_TYPE, 100);
        if (callBackListener != null) {
            callBackListener.onSuccess(mLoginAuthData);
        }
    }

    public void onChannelLoginFailure(String msg, CallBackListener callBackListener) {
        if (callBackListener != null) {
            // 1501 is a login failure and 1502 a login cancel, so a listener can tell them apart
            // only by code.
            callBackListener.onFailure(1501, msg);
        }
    }

    public void onChannelLoginCancel(String msg, CallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.onFailure(1502, msg);
        }
    }

    public void onChannelLogoutSuccess(CallBackListener callBackListener) {
        if (mLoginAuthData == null) {
            mLoginAuthData = new HashMap<>();
        }
        // An empty map replaces the earlier login params, so the old login data is not handed out
        // again after logout.
        mLoginAuthData.put(Channel.PARAMS_OAUTH_URL, new HashMap<String, Object>());
        mLoginAuthData.put(Channel.PARAMS_OAUTH_TYPE, 103);
        if (callBackListener != null) {
            callBackListener.onSuccess(mLoginAuthData);
        }
    }

    /**
     * 渠道注销失败
     *
     * @param msg              错误信息
     * @param callBackListener 回调
     */
    public void onChannelLogoutFailure(String msg, CallBackListener callBackListener) {
        //do nothing
    }

    public void onChannelPurchaseSuccess(CallBackListener callBackListener) {
        if (callBackListener != null) {
            // Purchase success carries no data.
            callBackListener.onSuccess(null);
        }
    }

    public void onChannelPurchaseComplete(CallBackListener callBackListener) {
        if (callBackListener != null) {
            // A finished purchase goes through onFailure with code 1102, not onSuccess, so
            // listeners must check the code rather than treat every onFailure as an error.
            callBackListener.onFailure(1102, "purchase complete");
        }
    }

    public void onChannelPurchaseCancel(CallBackListener callBackListener) {
        if (callBackListener != null) {
            // The cancel message is fixed here, while purchase failure uses 1511 and passes the
            // channel's own message.
            callBackListener.onFailure(1512, "支付取消");
        }
    }

    public void onChannelPurchaseFailure(String msg, CallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.onFailure(1511, msg);
        }
    }

    public void onChannelExitSuccess(CallBackListener callBackListener) {
        if (callBackListener != null) {
            // Unlike the other success helpers, this one passes a fixed text instead of null.
            callBackListener.onSuccess("channel exit success");
        } else {
            MKULogUtil.w("channel onExit");
            // The activity is finished before the process is killed, and System.exit follows. This
            // needs GameActivityUtil to still hold a game activity, since finish is called
            // on it with no null check.
            GameActivityUtil.getInstance().getGameActivity().finish();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    public void onChannelNotExitDialog(CallBackListener callBackListener) {
        if (callBackListener != null) {
            // 1103 goes through onFailure to say the channel has no exit dialog of its own.
            callBackListener.onFailure(1103, "channel not exit dialog");
        }
    }

    public void onChannelFailure(String msg, CallBackListener callBackListener) {
        if (callBackListener != null) {
            // 500 and 510 are the generic failure and cancel codes for outcomes with no dedicated
            // helper.
            callBackListener.onFailure(500, msg);
        }
    }

    public void onChannelCancel(CallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.onFailure(510, "cancel");
        }
    }
}
