/*
 * Builds request URLs for the SDK's server actions and adds the common request parameters. Path
 * templates are fixed at class load, and getUrl fills them with the pass id and other values from
 * UnionSDKCache. It prefixes HOST only once initUrl has copied a non-empty SDK URL into it, so
 * initUrl must run before getUrl to get absolute URLs. addGeneralParameters reads the same cache
 * to add login and game identity fields.
 */
package com.mk.game.union.sdk.common.utils_base.network;

import android.content.Context;
import android.text.TextUtils;

import com.mk.game.union.sdk.common.utils_base.network.core.rest.Request;
import com.mk.game.union.sdk.common.utils_base.utils.ParameterUtil;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;

import java.util.HashMap;

public class NetworkAPI {
    /**
     * Prefixed onto every URL that getUrl returns, but only once initUrl has replaced this empty
     * value with a non-empty SDK URL.
     */
    private static String HOST = "";
    /**
     * Computed once at class load while HOST is still empty, so this is just "/". Later changes to
     * HOST do not alter it, and getUrl prepends the host instead.
     */
    private static String API = HOST + "/";
    /**
     * Path templates keyed by action: %s or %1$s takes the pass id, and %2$s takes a second value
     * that getUrl picks per action. CANCEL_ACCOUNT has no specifier, so the pass id passed to
     * format is ignored.
     */
    private static final HashMap<Action, String> APIs = new HashMap<>();

    static {
        APIs.put(Action.PURCHASE, API + "pass4/master/pass/%s/order");
        APIs.put(Action.LOGIN, API + "pass4/master/pass/%s/login");
        APIs.put(Action.LOAD_CONFIG, API + "pass4/master/pass/%s/loadConfig");
        APIs.put(Action.VIEW, API + "pass4/master/pass/api/%s/view");
        APIs.put(Action.RECHARGE, API + "pass4/master/pass/%s/recharge");
        APIs.put(Action.MISS_ORDER_PROCESS, API + "pass4/master/pass/api/%s/missOrderProcess");
        APIs.put(Action.GUID, API + "pass4/master/pass/api/%s/getGuid");
        APIs.put(Action.CANCEL_ACCOUNT, API + "pass4/master/pass/logout");
        APIs.put(Action.SIGN, API + "pass4/master/pass/api/%s/sig");
        APIs.put(Action.ROLE, API + "pass4/master/pass/api/%s/role");
        APIs.put(Action.PRE_PURCHASE, API + "pass_a/jdk/psa/%1$s/createPay");
        APIs.put(Action.PRE_RECHARGE, API + "pass_a/jdk/recharge/%1$s");
        APIs.put(Action.PRE_VERIFY, API + "pass_a/jdk/psm/%1$s/verify");
        APIs.put(Action.PRE_LOGIN, API + "pass_a/jdk/login/%1$s/%2$s");
        APIs.put(Action.PRE_CANCEL_ACCOUNT, API + "pass_a/jdk/psma/%1$s/%2$s/logout");
    }

    public static String getUrl(Action action) {
        if (APIs.containsKey(action)) {
            // In a previous union project, PRE_LOGIN's second value is the pass id with every "p"
            // removed, and PRE_CANCEL_ACCOUNT's second value is the appId query parameter of the
            // cached gameUrl. Every other case passes only the pass id.
            String path = UnionSDKCache.getInstance().isPreviousUnionProject() ? action == Action.PRE_LOGIN ? String.format(APIs.get(action), UnionSDKCache.getInstance().getPassId(), UnionSDKCache.getInstance().getPassId().replace("p", "")) : action == Action.PRE_CANCEL_ACCOUNT ? String.format(APIs.get(action), UnionSDKCache.getInstance().getPassId(), ParameterUtil.getQueryParameterMap((String) UnionSDKCache.getInstance().get("gameUrl")).get("appId")) : String.format(APIs.get(action), UnionSDKCache.getInstance().getPassId()) : String.format(APIs.get(action), UnionSDKCache.getInstance().getPassId());
            // Without a host set by initUrl, the result stays a relative path starting with "/".
            if (HOST != null && !"".equals(HOST)) {
                return String.format("%s%s", HOST, path);
            }
            return path;
        }
        return null;
    }

    /**
     * Leaves HOST unchanged when the cached SDK URL is null or empty, so a blank config never
     * clears an earlier host.
     */
    public static void initUrl() {
        String sdkUrl = UnionSDKCache.getInstance().getSdkUrl();
        if (!TextUtils.isEmpty(sdkUrl)) {
            HOST = sdkUrl;
        }
    }

    public static void addGeneralHeaders(Context context, Request request) {
    }

    public static void addGeneralParameters(Context context, Request request) {
        // openId is added only for a logged-in user. gameId, channelId and passId are added on
        // every request.
        if (UnionSDKCache.getInstance().isLogin()) {
            request.add("openId", UnionSDKCache.getInstance().getOpenId());
        }
        request.add("gameId", UnionSDKCache.getInstance().getGameId());
        request.add("channelId", UnionSDKCache.getInstance().getChannelId());
        request.add("passId", UnionSDKCache.getInstance().getPassId());
    }

    /**
     * Actions prefixed PRE_ map to the pass_a path family used for previous union projects, and
     * the rest map to pass4.
     */
    public enum Action {
        PURCHASE,
        LOGIN,
        LOAD_CONFIG,
        VIEW,
        RECHARGE,
        MISS_ORDER_PROCESS,
        GUID,
        CANCEL_ACCOUNT,
        SIGN,
        ROLE,
        PRE_LOGIN,
        PRE_PURCHASE,
        PRE_RECHARGE,
        PRE_VERIFY,
        PRE_CANCEL_ACCOUNT
    }
}
