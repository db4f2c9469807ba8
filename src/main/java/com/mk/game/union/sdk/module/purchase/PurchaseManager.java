/*
 * Sends the SDK's purchase-related calls to the server. Each public entry point picks an endpoint
 * from NetworkAPI and passes a parameter map to commonRequest, which builds a POST request, adds
 * the general parameters, dispatches it through CallServer and reports the outcome to the caller's
 * CallBackListener. Typed order objects are first turned into maps with ObjectUtil.objectToMap.
 * The one shared instance comes from getInstance and holds no per-request state.
 */
package com.mk.game.union.sdk.module.purchase;

import android.content.Context;

import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.network.NetworkAPI;
import com.mk.game.union.sdk.common.utils_base.network.core.RequestMethod;
import com.mk.game.union.sdk.common.utils_base.network.http.CallServer;
import com.mk.game.union.sdk.common.utils_base.network.http.HttpCallback;
import com.mk.game.union.sdk.common.utils_base.network.http.Result;
import com.mk.game.union.sdk.common.utils_base.network.http.StringRequest;
import com.mk.game.union.sdk.common.utils_base.utils.ObjectUtil;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PurchaseManager {
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile PurchaseManager INSTANCE = null;

    /**
     * Creates the singleton lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static PurchaseManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PurchaseManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PurchaseManager();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 手动生成订单id
     * */
    public void createOrderId(Context context,CreateOrderParams params,CallBackListener<String> callback){
        HashMap<String,Object> paramMap= ObjectUtil.objectToMap(params);

        String url= NetworkAPI.getUrl(NetworkAPI.Action.PURCHASE);

        commonRequest(context,url,paramMap,callback);


    }

    /**
     *通知服务器支付结束
     * */
    public void notifyServerConsume(Context context,CreateOrderParams params,CallBackListener<String> callback){
        // Reuses createOrderId, so this posts the same parameters to the same PURCHASE endpoint as
        // order creation.
        createOrderId(context,params,callback);


    }

    /**
     * 查询当前订单信息
     * @param paramMap 额外传递的参数
     * */
    public void queryView(Context context,HashMap<String,Object> paramMap,CallBackListener<String> callback){

        String url= NetworkAPI.getUrl(NetworkAPI.Action.VIEW);

        commonRequest(context,url,paramMap,callback);


    }

    /**
     * 充值接口
     * @param paramMap 额外传递的参数
     * */
    public void recharge(Context context,HashMap<String,Object> paramMap,CallBackListener<String> callback){

        String rechargeUrl= NetworkAPI.getUrl(NetworkAPI.Action.RECHARGE);

        // When the cache marks the project as the older union project, the PRE_RECHARGE endpoint
        // replaces the RECHARGE one; the parameter map is sent unchanged in both cases.
        rechargeUrl=UnionSDKCache.getInstance().isPreviousUnionProject()?NetworkAPI.getUrl(NetworkAPI.Action.PRE_RECHARGE):rechargeUrl;

        commonRequest(context,rechargeUrl,paramMap,callback);

    }

    /**
     * 漏单处理
     * */
    public void missOrderProcess(Context context,HashMap<String,Object> paramMap,CallBackListener<String> callback){

        String url= NetworkAPI.getUrl(NetworkAPI.Action.MISS_ORDER_PROCESS);

        commonRequest(context,url,paramMap,callback);

    }


    public void commonRequest(Context context,String url,HashMap<String,Object> paramMap,CallBackListener<String> callback){
        StringRequest request=new StringRequest(url, RequestMethod.POST);
        // A null map is allowed and yields a request that carries only the general parameters.
        if (paramMap!=null){
            Iterator<Map.Entry<String, Object>> iterator = paramMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                // Every value is sent as text through string concatenation, so a null value
                // becomes the literal text null and an Integer 6 becomes 6.
                request.add(entry.getKey(),""+entry.getValue());
            }
        }

        // The general parameters are added after the caller's entries.
        NetworkAPI.addGeneralParameters(context,request);

        // The cancel sign is the URL's hash code, so every request to the same endpoint carries
        // the same sign.
        int sign=url.hashCode();
        request.setCancelSign(sign);


        CallServer.getInstance().request(context,request, new HttpCallback<String>() {
            @Override
            public void onResponse(Result<String> response) {
                // Cancels by this sign as soon as a response arrives and before the callback runs;
                // because the sign is derived from the URL, it matches every request tagged for
                // this endpoint.
                CallServer.getInstance().cancelBySign(sign);
                if(response.isSucceed()){

                    // The callback is used without a null check, so callers must pass one; on
                    // success it receives the response data, and on failure it gets the response
                    // code and error.
                    callback.onSuccess(response.getData());
                }else{

                    callback.onFailure(response.code(),response.error());
                }
            }
        });
    }

    /**
     * 旧版联运项目下单
     * */
    public void createOrderIdForPreviousUnion(Context context,CreateOrderParamsForPreviousUnion params,CallBackListener<String> callback){
        HashMap<String,Object> paramMap= ObjectUtil.objectToMap(params);

        String url= NetworkAPI.getUrl(NetworkAPI.Action.PRE_PURCHASE);

        commonRequest(context,url,paramMap,callback);


    }

    /**
     * 旧版联运项目验证订单
     * */
    public void verifyOrder(Context context,HashMap<String,Object> paramMap,CallBackListener<String> callback){

        String url= NetworkAPI.getUrl(NetworkAPI.Action.PRE_VERIFY);

        commonRequest(context,url,paramMap,callback);

    }

}
