/*
 * Gson fills these fields from the JSON keys gameUrl and redirect; there are getters only, so
 * values come from parsing alone.
 */
package com.mk.game.union.sdk.module.response;

import com.google.gson.annotations.SerializedName;

/**
 * 登录结果实体
 */
public class AccountResponse {

    @SerializedName("gameUrl")
    private String mGameUrl;//游戏链接（带 openId、nonce、sign、ts）
    @SerializedName("redirect")
    private String mRedirect;//旧通行证：cp 链接 + union 参数

    public String getGameUrl() {
        return mGameUrl;
    }

    public String getRedirect() {
        return mRedirect;
    }
}
