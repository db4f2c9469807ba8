/*
 * Runs one HTTP request on an AsyncTask background thread against a single address, making up to
 * three attempts until one gets a 200 reply. It delivers the body, or onCancel for a null result,
 * to a JSMasterHttpCallBack on the main thread. doPost sends the map URL-encoded as a form body,
 * and doGET sends it as the query of a GET. Each attempt installs a fresh process-wide default
 * CookieManager. After a 200 reply to a login-verify address, its cookies are saved under
 * login_verify in AppPreference as one name=value; string. The static prepareParam encoder is also
 * used by JSMasterAdAsyTask.
 */
package com.midevio.master.http;

import android.os.AsyncTask;
import android.util.Log;

import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.utils.AppPreference;
import com.midevio.master.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class JSMasterAsyTask extends AsyncTask<Object, Void, String> {

    private static final int BUFFER_SIZE = 8192;

    private static final String TAG = "Network_Request";

    private JSMasterHttpCallBack callBack;

    /**
     * Total attempts, not retries after the first: at most three requests go out.
     */
    private static final int MAX_RETRY_TIME = 3;

    private int retryCount = 0;

    private static final String SERVLET_POST = "POST";

    /**
     * Connect timeout in milliseconds (15 seconds); no read timeout is set here.
     */
    private static final int TIME_OUT = 15000;

    public static JSMasterAsyTask newInstance() {
        return new JSMasterAsyTask();
    }

    /**
     * Two arguments to execute select the POST branch, where the map becomes a form-encoded body.
     */
    public void doPost( String url, Map<String, Object> paramMap, JSMasterHttpCallBack callBack) {
        this.callBack = callBack;
        execute(url, paramMap == null ? new HashMap<String, Object>() : paramMap );
    }

    public void doGET( String url, Map<String, Object> paramMap, JSMasterHttpCallBack callBack ) {
        this.callBack = callBack;
        // The third argument selects GET, and the map is sent as the query.
        execute(url, paramMap == null ? new HashMap<String, Object>() : paramMap, "GET" );
    }

    @Override
    protected String doInBackground(Object ... params) {
        String html = null;
        int urlCode = 0;
        // A 200 ends the loop even when reading its body throws IOException. In that case html
        // stays null and urlCode is 200, so the task returns null without another attempt.
        while (html == null && urlCode != HttpURLConnection.HTTP_OK && retryCount < MAX_RETRY_TIME) {
            if (isCancelled()) {
                return null;
            }
            try {
                // A new manager becomes the process-wide default on every attempt, so this
                // connection stores its reply cookies in it, to be read back after a 200. Cookies
                // from earlier attempts are not carried over.
                CookieManager manager = new CookieManager();
                manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                CookieHandler.setDefault(manager);

                // 创建URL对象; GET appends its parameters to the address as the query
                String query = params.length > 2 ? prepareParam((HashMap) params[1]) : "";
                // The query is non-empty only for GET; for example address /v with {a=1} becomes
                // /v?a=1, or /v?b=2&a=1 when the address already has a query.
                URL url = new URL(query.isEmpty() ? (String) params[0]
                        : params[0] + (((String) params[0]).contains("?") ? "&" : "?") + query);
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

                setCookie(urlConn);
                // 设置超时
                urlConn.setConnectTimeout(TIME_OUT);

                if (params.length <= 2) {
                    urlConn.setDoOutput(true);
                    urlConn.setUseCaches(false);

                    // 设置请求类型
                    urlConn.setRequestMethod(SERVLET_POST);
                    // 设置重定向
                    urlConn.setInstanceFollowRedirects(true);
                    // 配置请求字符集
                    urlConn.setRequestProperty("Charset", "UTF-8");
                    urlConn.connect();

                    // Form body, for example a=1&b=x+y%26z, written as UTF-8 bytes after connect.
                    @SuppressWarnings("unchecked")
                    String param = prepareParam((HashMap) params[1]);
                    Log.e(TAG, "第" + retryCount + "次请求");
                    Log.e(TAG, "请求URL：" + url);
                    Log.e(TAG, "请求参数：" + param);
                    // 请求参数
                    DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
                    dos.write(param.getBytes("UTF-8"));
                    dos.flush();
                    dos.close();
                } else {
                    urlConn.setUseCaches(false);
                    // 设置请求类型
                    urlConn.setRequestMethod("GET");
                    // 配置请求字符集
                    urlConn.setRequestProperty("Charset", "UTF-8");
                    // 开始连接
                    urlConn.connect();

                    // Computed only for the log; the query is already part of url.
                    @SuppressWarnings("unchecked")
                    String param = prepareParam((HashMap) params[1]);
                    Log.e(TAG, "第" + retryCount + "次请求");
                    Log.e(TAG, "请求URL：" + url);
                    Log.e(TAG, "请求参数：" + param);
                }

                // 判断请求是否成功
                urlCode = urlConn.getResponseCode();
                if (urlCode == HttpURLConnection.HTTP_OK) {

                    CookieStore store = manager.getCookieStore();
                    // Passed the address without its query, so the startsWith check on the
                    // login-verify address also matches a GET.
                    responseUpdateCookieHttpURL(store, (String) params[0]);

                    // 获取返回的数据
                    byte[] data = readStream(urlConn.getInputStream());
                    // 转换请求到的String字符
                    html = new String(data, "UTF-8");
                    Log.e(TAG, "请求成功，返回数据如下：" + html);
                } else {
                    LogUtil.e( "请求失败:" + urlCode);
                }
            } catch (ProtocolException e) {
                Log.e("gamesdk libMaster", "JSMasterAsyTask-ProtocolException");
                html = null;
            } catch (IOException e) {
                Log.e("gamesdk libMaster", "JSMasterAsyTask-IOException:" + e.toString());
            } catch (Exception e) {
                html = null;
                Log.e("gamesdk libMaster", "JSMasterAsyTask-Exception" + e.toString());
            }
            // 当请求失败次数，即重试次数超过循环次数时退出循环
            retryCount ++;
        }
        return html;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Setting callBack to null after it is called means that a request never reaches both
        // onResponse and onCancel.
        if (callBack != null && !isCancelled()) {
            LogUtil.i( "Execute：" + result);
            if (result != null) {
                callBack.onResponse(result);
            }
            else {
                // A null result after every attempt reaches the caller as onCancel, the same as a
                // cancellation.
                callBack.onCancel();
            }
            callBack = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callBack != null) {
            Log.e("gamesdk libMaster", "网络请求:onCancelled()");
            callBack.onCancel();
            callBack = null;
        }
    }

    /**
     * Joins entries as key=value pairs separated by "&", each value URL-encoded in UTF-8 as a form
     * field. For example, {a=1, b=x y&z} gives "a=1&b=x+y%26z", in the map's iteration order. An
     * empty map gives "".
     */
    static String prepareParam(Map<String, Object> paramMap) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        if (paramMap.isEmpty()) {
            return "";
        } else {
            for (String key : paramMap.keySet()) {
                String value = URLEncoder.encode(String.valueOf(paramMap.get(key)), "UTF-8");
                // Keys are appended as given, without encoding, and a null value becomes the text
                // null.
                if (sb.length() < 1) {
                    sb.append(key).append("=").append(value);
                } else {
                    sb.append("&").append(key).append("=").append(value);
                }
            }
            return sb.toString();
        }
    }

    /**
     * Reads the whole reply into memory, then closes the input stream.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while((len = inputStream.read(buffer)) != -1){
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        inputStream.close();
        bos.close();
        return data;
    }


    /**
     * 登录认证请求成功后保存cookie
     * @param store cookie
     * @param urlpath 请求的URL地址
     */
    private void responseUpdateCookieHttpURL(CookieStore store, String urlpath) {
        // Every cookie in the attempt's store is joined, so cookies s=1 and t=2 give s=1;t=2;. For
        // any other address sb stays null and nothing is saved.
        List<HttpCookie> cookies = store.getCookies();
        StringBuffer sb = null;
        if( urlpath.startsWith(JSMasterHttp.URL_LOGIN_VERIFY) ) {
            // 登录认证时记录Cookie
            if (sb == null) {
                sb = new StringBuffer();
            }
            for (HttpCookie httpCookie : cookies) {
                String name = httpCookie.getName();
                String value = httpCookie.getValue();
                sb.append(name+"="+value+";");
            }
        }
        if( sb != null ){
            AppPreference.instance().putString( "login_verify", sb.toString() );
        }
    }


    private void setCookie(HttpURLConnection urlConn) {
    }

}
