/*
 * Runs one HTTP request on an AsyncTask background thread, trying a list of base addresses in turn
 * until one answers 200, and hands the body to a JSMasterHttpCallBack on the main thread. doPost
 * sends an already built string body by POST over the addresses it is given. doGET URL-encodes a
 * map into the query and sends GET over JSMasterHttp.urlList(). Only one of them may be called,
 * once per instance, because AsyncTask.execute runs once. The callback gets onResponse with the
 * body, or onCancel when every address failed or the task was cancelled. Cookies from Set-Cookie
 * headers collect in a static CookieManager shared by all instances.
 */
package com.midevio.master.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.midevio.master.callback.JSMasterHttpCallBack;
import com.midevio.master.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JSMasterAdAsyTask extends AsyncTask<Object, Void, String> {

    private static final int BUFFER_SIZE = 8192;

    private static final String TAG = "task";

    private JSMasterHttpCallBack callBack;

    private static final int MAX_RETRY_TIME = 3;

    /**
     * Counts attempts. The loop allows at most one attempt per base address, and the first attempt
     * always uses baseUrls.get(0).
     */
    private int retryCount = 0;

    private static final String SERVLET_POST = "POST";

    /**
     * Connect timeout in milliseconds (30 seconds); no read timeout is set here.
     */
    private static final int TIME_OUT = 30000;

    private ArrayList<String> baseUrls;

    // 网络请求中Cookie的Session处理
    static final String COOKIES_HEADER = "Set-Cookie";
    /**
     * Static, so Set-Cookie values from every instance accumulate in one store for the life of the
     * process, each added with a null URI.
     */
    static CookieManager msCookieManager = new CookieManager();

    private Context mContext;

    public static JSMasterAdAsyTask newInstance() {
        return new JSMasterAdAsyTask();
    }

    /**
     * A null params becomes an empty body; handing execute exactly two arguments is what sends
     * doInBackground down the POST branch.
     */
    public void doPost( Context context, String path, String params,
                        ArrayList<String> baseUrls, JSMasterHttpCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        this.baseUrls = baseUrls;
        execute(path, params == null ? "" : params );
    }

    /**
     * The third argument selects the GET branch, where JSMasterAsyTask.prepareParam URL-encodes
     * the map and appends it as the query.
     */
    public void doGET( String url, Map<String, Object> paramMap, JSMasterHttpCallBack callBack ) {
        this.callBack = callBack;
        baseUrls = JSMasterHttp.urlList();
        execute(url, paramMap == null ? new HashMap<String, Object>() : paramMap, "GET" );
    }

    @Override
    protected String doInBackground(Object ... params) {
        // Working copy of the addresses: each attempt removes the one it used, so a failing
        // address is not tried again.
        List<String> availableUrls = new LinkedList<String>(baseUrls);
        String html = null;
        // Stops on the first body, after baseUrls.size() attempts, or once the copy is empty. With
        // addresses A, B and C where A and B fail, attempts go to A, then B, then C, and C's body
        // is returned. An empty list returns null at once.
        while (html == null && retryCount < baseUrls.size() && availableUrls.size() > 0) {
            if (isCancelled()) {
                return null;
            }
            try {
                String path = (String) params[0];
                String url;
                // 执行计数器为初始化次数时，取服务器地址列表第一个地址
                if (retryCount == 0) {
                    url = baseUrls.get(0);
                } else {
                    // 从url列表中找出第一个，按序请求
                    url = availableUrls.get(0);
                }
                String query = params.length > 2 ? JSMasterAsyTask.prepareParam((Map) params[1]) : "";
                // Joins base address, path and query, choosing & when the path already holds a ?;
                // for example base B, path /p?k=v and query x=1 give B/p?k=v&x=1.
                String pathUrl = url + path + (query.isEmpty() ? "" : (path.contains("?") ? "&" : "?") + query);
                // 从可用的服务器列表中删除第一个地址
                availableUrls.remove(url);
                // 创建URL对象
                URL requestUrl = new URL(pathUrl);
                HttpURLConnection urlConn = (HttpURLConnection) requestUrl.openConnection();

                // 设置超时
                urlConn.setConnectTimeout(TIME_OUT);

                // Only doPost's two arguments reach this branch. doGET passes a third argument and
                // always takes the GET branch, its params[1] already sent as the query of pathUrl.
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

                    // The body is doPost's string as given, written as raw UTF-8 bytes with no
                    // form encoding.
                    String param = params[1].toString();
                    Log.e(TAG, "第" + retryCount + "次请求");
                    Log.e(TAG, "请求URL：" + pathUrl);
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
                }

                // 收取对应url的Cookie
                List<String> cookiesHeader = urlConn.getHeaderFields().get(COOKIES_HEADER);
                if (cookiesHeader != null) {
                    for (String cookie : cookiesHeader) {
                        // Only the first cookie parsed from each header value is kept.
                        msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }

                // 判断请求是否成功
                int urlCode = urlConn.getResponseCode();
                // Any code other than 200 leaves html null, so the loop moves on to the next
                // address.
                if (urlCode == HttpURLConnection.HTTP_OK) {
                    // 获取返回的数据
                    byte[] data = readStream(urlConn.getInputStream());
                    // 转换请求到的String字符
                    html = new String(data, "UTF-8");
                } else {
                    LogUtil.e( "请求失败:" + urlCode);
                }
            } catch (ProtocolException e) {
                Log.e("gamesdk libMaster", "CSMasterAsyTask-ProtocolException");
                html = null;
            } catch (IOException e) {
                Log.e("gamesdk libMaster", "CSMasterAsyTask-IOException:" + e.toString());
            } catch (Exception e) {
                html = null;
                Log.e("gamesdk libMaster", "CSMasterAsyTask-Exception" + e.toString());
            }
            // 当请求失败次数，即重试次数超过循环次数时退出循环
            retryCount ++;
        }
        return html;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Setting callBack to null afterwards means it is called at most once, whether from here
        // or from onCancelled.
        if (callBack != null && !isCancelled()) {
            LogUtil.i( "Execute：" + result);
            if (result != null) {
                callBack.onResponse(result);
            }
            else {
                // A null result means every address failed, and it is reported through the same
                // onCancel used for cancellation.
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
     * Reads until end of stream and holds the whole body in memory, then closes the input stream.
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

    private void setCookie(HttpURLConnection urlConn) {
    }

}
