/*
 * Holds the order, user, role and server fields of one charge and moves them through an Intent as
 * named extras. writeToIntent copies the fields into extras and fills in a default charge-type
 * list when none is set. On the receiving side, readFromIntent rebuilds a new instance from the
 * same keys. The two methods must stay in step: payMode, chargeType, remark and settings are never
 * written or read, so they come back at their defaults after a round trip. toDebugString renders
 * the string fields as text.
 */
package com.ld.sdk.charge.payment;

import android.content.Intent;

import com.ld.sdk.charge.util.ScreenFitUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ChargeParams implements Serializable {

    /**
     * Set by PayThread just before a request, for example "MWEB" or "NATIVE"; it is not carried
     * across an Intent.
     */
    public String payMode;
    /**
     * Passed by PayResultHandler to payScanStart; writeToIntent and readFromIntent do not carry
     * it.
     */
    public int chargeType;
    public String gameId;
    public String channel;
    public String sunchannel;
    public String appSecret;
    public String uid;
    public String username;
    public String orderId;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String payHost;
    /**
     * Written under the key "LdCoinRecharge" and only when non-null; readFromIntent gets null when
     * that extra is absent.
     */
    public String ldCoinRecharge;
    public String remark;
    /**
     * Raw list that writeToIntent sends with putIntegerArrayListExtra, so its elements are
     * expected to be Integer; readFromIntent gets an ArrayList<Integer> back.
     */
    public ArrayList chargeList;
    public ChargeSettings settings;
    public boolean hideCoupon = false;
    public boolean hideLdbit = false;

    /**
     * Returns the same intent after filling it, or null when either argument is null. When
     * chargeList is null or empty it is replaced on chargeParams itself, so the caller's object
     * keeps the default list afterwards.
     */
    public static Intent writeToIntent(ChargeParams chargeParams, Intent intent) {
        if (chargeParams != null && intent != null) {
            intent.putExtra("gameId", chargeParams.gameId);
            intent.putExtra("channel", chargeParams.channel);
            intent.putExtra("sunchannel", chargeParams.sunchannel);
            intent.putExtra("appSecret", chargeParams.appSecret);
            intent.putExtra("uid", chargeParams.uid);
            intent.putExtra("username", chargeParams.username);
            intent.putExtra("orderId", chargeParams.orderId);
            intent.putExtra("amount", chargeParams.amount);
            intent.putExtra("productId", chargeParams.productId);
            intent.putExtra("productDesc", chargeParams.productDesc);
            intent.putExtra("productName", chargeParams.productName);
            intent.putExtra("roleId", chargeParams.roleId);
            intent.putExtra("roleName", chargeParams.roleName);
            intent.putExtra("serverId", chargeParams.serverId);
            intent.putExtra("serverName", chargeParams.serverName);
            intent.putExtra("payHost", chargeParams.payHost);
            intent.putExtra("hideCoupon", chargeParams.hideCoupon);
            intent.putExtra("hideLdbit", chargeParams.hideLdbit);
            if (chargeParams.ldCoinRecharge != null)
                intent.putExtra("LdCoinRecharge", chargeParams.ldCoinRecharge);
            // An empty list gets a default order: 7, 1, 3 when ScreenFitUtils.isFileExists() is
            // true, otherwise 3, 1, 7.
            if (chargeParams.chargeList == null || chargeParams.chargeList.size() == 0) {
                if (ScreenFitUtils.isFileExists()) {
                    chargeParams.chargeList = new ChargeTypeListPrimary();
                } else {
                    chargeParams.chargeList = new ChargeTypeListAlternate();
                }
            }
            intent.putIntegerArrayListExtra("chargeList", chargeParams.chargeList);
            return intent;
        }
        return null;
    }

    /**
     * Builds a fresh instance from extras; absent string extras come back null and both hide flags
     * default to false. The intent must not be null.
     */
    public static ChargeParams readFromIntent(Intent intent) {
        ChargeParams chargeParams = new ChargeParams();
        chargeParams.gameId = intent.getStringExtra("gameId");
        chargeParams.channel = intent.getStringExtra("channel");
        chargeParams.sunchannel = intent.getStringExtra("sunchannel");
        chargeParams.appSecret = intent.getStringExtra("appSecret");
        chargeParams.uid = intent.getStringExtra("uid");
        chargeParams.username = intent.getStringExtra("username");
        chargeParams.chargeList = intent.getIntegerArrayListExtra("chargeList");
        chargeParams.orderId = intent.getStringExtra("orderId");
        chargeParams.amount = intent.getStringExtra("amount");
        chargeParams.productId = intent.getStringExtra("productId");
        chargeParams.productDesc = intent.getStringExtra("productDesc");
        chargeParams.productName = intent.getStringExtra("productName");
        chargeParams.roleId = intent.getStringExtra("roleId");
        chargeParams.roleName = intent.getStringExtra("roleName");
        chargeParams.serverId = intent.getStringExtra("serverId");
        chargeParams.serverName = intent.getStringExtra("serverName");
        chargeParams.payHost = intent.getStringExtra("payHost");
        chargeParams.hideLdbit = intent.getBooleanExtra("hideLdbit", false);
        chargeParams.hideCoupon = intent.getBooleanExtra("hideCoupon", false);
        chargeParams.ldCoinRecharge = intent.getStringExtra("LdCoinRecharge");
        return chargeParams;
    }

    /**
     * Produces one "name:value" line for each of fifteen string fields, and a null field prints as
     * "null"; payHost, ldCoinRecharge, the flags and the lists are left out.
     */
    public String toDebugString() {
        StringBuffer debugContent = new StringBuffer();
        debugContent.append("gameId:" + this.gameId + "\n");
        debugContent.append("channel:" + this.channel + "\n");
        debugContent.append("sunchannel:" + this.sunchannel + "\n");
        debugContent.append("appSecret:" + this.appSecret + "\n");
        debugContent.append("uid:" + this.uid + "\n");
        debugContent.append("username:" + this.username + "\n");
        debugContent.append("orderId:" + this.orderId + "\n");
        debugContent.append("amount:" + this.amount + "\n");
        debugContent.append("productId:" + this.productId + "\n");
        debugContent.append("productDesc:" + this.productDesc + "\n");
        debugContent.append("productName:" + this.productName + "\n");
        debugContent.append("roleId:" + this.roleId + "\n");
        debugContent.append("roleName:" + this.roleName + "\n");
        debugContent.append("serverId:" + this.serverId + "\n");
        debugContent.append("serverName:" + this.serverName + "\n");
        return debugContent.toString();
    }
}
