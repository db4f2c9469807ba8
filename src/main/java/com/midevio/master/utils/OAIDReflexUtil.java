/*
 * Obtains the device OAID by reaching an optional identifier SDK purely through reflection, so the
 * app runs whether or not that SDK or its native library is packaged. init prepares the SDK entry
 * point or its native library first; getOaid then serves the cached OAID field or runs
 * realGetOAID, which tries three SDK API shapes in turn and registers a dynamic-proxy listener for
 * each. Results arrive through OAIDCallBack, and each successful listener also writes the shared
 * static OAID so later getOaid calls answer at once.
 */
package com.midevio.master.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OAIDReflexUtil {
    private static final String TAG = OAIDReflexUtil.class.getSimpleName();
    /**
     * Set once InitCert reports success, so the certificate is not loaded and installed again on
     * later lookups; a failed attempt leaves it false and is retried on the next call.
     */
    private static boolean initCert = false;
    /**
     * Records that setGlobalTimeout returned true, so the timeout is applied once per process
     * after it succeeds.
     */
    private static boolean globalTimeout = false;
    /**
     * asset中证书的文件名
     */
    private static String ASSET_FILE_NAME_CERT = ".cert.pem";
    /**
     * OAID
     */
    public static String OAID = null;
    /**
     * Gates every Logger and print call; no code in this class sets it to true, so as written
     * those methods output nothing.
     */
    private static boolean isDebug = false;

    /**
     * Call before getOaid. Older SDKs expose a static InitEntry(Context) that is invoked directly;
     * when that class is absent, the native library is loaded only after soFileExist finds a
     * matching file in nativeLibraryDir.
     */
    public static void init(Context application) {
        try {
            Class jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntry = jLibraryClass.getMethod("InitEntry", new Class[]{Context.class});
            initEntry.invoke(null, new Object[]{application});
            Logger("======初始化 oaid 1.0.13======");
        } catch (ClassNotFoundException e) {
            // 旧版 SDK 不存在时尝试加载新版的 so 库
            try {
                boolean isExist = soFileExist(application, "msaoaidsec");
                if (isExist) {
                    Logger("------msaoaidsec.so exist");
                    System.loadLibrary("msaoaidsec");
                } else {
                    Logger("------msaoaidsec.so not exist");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached-first entry point: a non-null OAID is answered synchronously on the calling thread.
     * Otherwise the wrapper callback stores each reported value, including null, in OAID before
     * passing it on, so a null result leaves the cache empty and the next call retries.
     */
    public static void getOaid(Context context, OAIDCallBack callBack) {
        if (OAID != null) {
            callBack.valid(OAID);
            return;
        }

        realGetOAID(context, new OAIDCallBack() {
            @Override
            public void valid(String oaid) {
                OAID = oaid;
                callBack.valid(OAID);
            }
        });
    }

    /**
     * Tries three SDK API shapes in order, each inside its own try, so a missing class only skips
     * that branch. listening becomes true once an InitSdk call has registered a proxy listener,
     * meaning an answer may still arrive later through it.
     */
    private static void realGetOAID(Context ctx, OAIDCallBack callBack) {
        boolean listening = false;
        print("**以下错误信息可忽略**");
        //1.0.13版本获取OAID
        try {
            Class listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
            Class helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method initSdk = helperClass.getMethod("InitSdk", new Class[]{Context.class, Boolean.TYPE, listenerClass});
            //通过动态代理方式获取接口对象,并写上回调接口中的逻辑代码
            String resultCode = String.valueOf(((Integer) initSdk.invoke(null, new Object[]{ctx, true, Proxy.newProxyInstance(ctx.getClass().getClassLoader(), new Class[]{listenerClass}, new InvocationHandler() {
                @Override
                public final Object invoke(Object proxy, Method method, Object[] args) {
                    // This API shape calls OnSupport with the supplier as the second argument; any
                    // other interface method falls through and the proxy returns null.
                    if (method != null && "OnSupport".equals(method.getName()) && args != null) {
                        try {
                            Object supplier = args[1];
                            if (supplier != null) {
                                Class supplierClass = Class.forName("com.bun.supplier.IdSupplier");
                                if ((Boolean) supplierClass.getMethod("isSupported").invoke(supplier)) {
                                    String oaid = (String) supplierClass.getMethod("getOAID").invoke(supplier);
                                    OAID = oaid;
                                    callBack.valid(OAID);
                                    Logger("" + "oaid 1.0.13: OnSupport get oaid success oaid " + oaid);
                                } else {
                                    // An unsupported device still yields a null answer, so the
                                    // caller is not left waiting.
                                    callBack.valid(null);
                                    Logger("oaid 1.0.13: OnSupport with nothing");
                                }
                            }
                        } catch (Exception e) {
                            callBack.valid(null);
                            Logger("oaid 1.0.13: OnSupport Exception ", e);
                        }
                    }
                    return null;
                }
            })})).intValue());
            Logger("oaid 1.0.13: InitSdk Code " + resultCode);
            listening = true;
        } catch (Exception e) {
            Logger("oaid 1.0.13: get Exception ", e);
        }
        // If the listener already fired synchronously inside InitSdk, OAID is set and the
        // remaining API shapes are skipped. This check is made only here, so the two later
        // branches run regardless of each other's outcome.
        if (OAID != null) {
            return;
        }
        //2.0.0版本
        try {
            // Loading CertChecker only probes that this API shape is present; a
            // ClassNotFoundException jumps to the catch and skips the branch.
            Class.forName("com.bun.miitmdid.core.CertChecker");
            Class helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");

            // 读取证书文件内容
            ASSET_FILE_NAME_CERT = ctx.getPackageName() + ".cert.pem";
            // The asset name is built from the package, e.g. package com.x.app looks for
            // com.x.app.cert.pem. A missing asset is only logged: loadPemFromAssetFile then
            // returns an empty string and InitCert decides the result.
            if (!assetsFileExist(ctx, ASSET_FILE_NAME_CERT)) {
                Logger(" oaid 证书不存在:" + ASSET_FILE_NAME_CERT);
            }
            if (!initCert) {
                Method initCertMethod = helperClass.getMethod("InitCert", new Class[]{Context.class, String.class});
                initCert = (boolean) initCertMethod.invoke(null, new Object[]{ctx, loadPemFromAssetFile(ctx, ASSET_FILE_NAME_CERT)});
            }
            Logger("initCert:" + (initCert ? " cert init success(证书初始化成功) " : " cert init failed(证书初始化失败)"));

            if (initCert) {
                if (!globalTimeout) {
                    Method setGlobalTimeout = helperClass.getMethod("setGlobalTimeout", new Class[]{long.class});
                    // Sets the SDK's global timeout to 5000 and keeps trying on later calls until
                    // the call returns true.
                    globalTimeout = (boolean) setGlobalTimeout.invoke(null, new Object[]{5000});
                }

                //通过动态代理方式获取接口对象,并写上回调接口中的逻辑代码
                Method initSdk = helperClass.getMethod("InitSdk", new Class[]{Context.class, boolean.class, listenerClass});
                String resultCode = String.valueOf(((Integer) initSdk.invoke(null, new Object[]{ctx, true, Proxy.newProxyInstance(ctx.getClass().getClassLoader(), new Class[]{listenerClass}, new InvocationHandler() {
                    @Override
                    public final Object invoke(Object proxy, Method method, Object[] args) {
                        // This shape names the listener method in lower case, onSupport, and
                        // passes the supplier as its first argument, unlike the other two
                        // branches.
                        if (method != null && "onSupport".equals(method.getName()) && args != null) {
                            try {
                                Object supplier = args[0];
                                if (supplier != null) {
                                    Class supplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                                    if ((Boolean) supplierClass.getMethod("isSupported").invoke(supplier)) {
                                        String oaid = (String) supplierClass.getMethod("getOAID").invoke(supplier);
                                        callBack.valid(oaid);
                                        OAID = oaid;
                                        Logger("oaid 2.0.0 get oaid success oaid ：" + oaid);
                                    } else {
                                        callBack.valid(null);
                                        Logger("oaid 2.0.0: OnSupport with nothing");
                                    }
                                }
                            } catch (Exception e) {
                                callBack.valid(null);
                                Logger("oaid 2.0.0: OnSupport Exception ", e);
                            }
                        }
                        return null;
                    }
                })})).intValue());

                Logger("oaid 2.0.0 InitSdk Code:" + resultCode);
                listening = true;
            } else {
                Logger("oaid 2.0.0: cer init failed(证书初始化失败)");
                // Certificate failure is reported as null at once; the branch below still runs
                // afterwards and may report again through the same callback.
                callBack.valid(null);
            }

        } catch (Exception e) {
            Logger("oaid 2.0.0: get Exception ", e);
        }
        //1.0.25版本获取OAID
        try {
            // Probes for MainMdidSdk; this shape shares the listener interface of the previous
            // branch but names its method OnSupport.
            Class.forName("com.bun.miitmdid.core.MainMdidSdk");
            Class helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Method initSdk = helperClass.getMethod("InitSdk", new Class[]{Context.class, boolean.class, listenerClass});
            //通过动态代理方式获取接口对象,并写上回调接口中的逻辑代码
            String resultCode = String.valueOf(((Integer) initSdk.invoke(null, new Object[]{ctx, true, Proxy.newProxyInstance(ctx.getClass().getClassLoader(), new Class[]{listenerClass}, new InvocationHandler() {
                @Override
                public final Object invoke(Object proxy, Method method, Object[] args) {
                    if (method != null && "OnSupport".equals(method.getName()) && args != null) {
                        try {
                            // Takes the last argument as the supplier, which works whether
                            // OnSupport passes one argument or two.
                            Object supplier = args[args.length - 1];
                            if (supplier != null) {
                                Class supplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                                if ((Boolean) supplierClass.getMethod("isSupported").invoke(supplier)) {
                                    String oaid = (String) supplierClass.getMethod("getOAID").invoke(supplier);
                                    Logger("oaid 1.0.25 ： " + oaid);
                                    callBack.valid(oaid);
                                    OAID = oaid;
                                    Logger("oaid 1.0.25：get oaid success");
                                } else {
                                    callBack.valid(null);
                                    Logger("oaid 1.0.25 ：OnSupport with nothing");
                                }
                            }
                        } catch (Exception e) {
                            callBack.valid(null);
                            Logger("oaid 1.0.25 ：OnSupport Exception ", e);
                        }
                    }
                    return null;
                }
            })})).intValue());
            Logger("oaid 1.0.25: InitSdk Code :" + resultCode);
        } catch (Exception e) {
            Logger("oaid 1.0.25: get Exception ", e);
            // Null is reported only when no earlier version's listener was registered to answer.
            if (!listening) {
                callBack.valid(null);
            }
        }
        print("**以上错误信息可忽略**");
    }

    private static void commonOAIDFun(Context app, final OAIDCallBack callBack) {
    }

    /**
     * 打印日志
     */
    public static void Logger(String errMsg, Throwable e) {
        // Both Logger overloads pass the message through String.valueOf, so a null message is
        // logged as the text null.
        if (isDebug) {
            Log.e("OAIDReflex", String.valueOf(errMsg), e);
        }
    }

    /**
     * 打印日志
     */
    public static void Logger(String errMsg) {
        if (isDebug) {
            Log.e("OAIDReflex", String.valueOf(errMsg));
        }
    }


    public static void print(String logOption) {
        if (isDebug) {
            // The banner lines are logged with an empty tag, unlike Logger, which uses OAIDReflex.
            Log.d("", "=================================================================");
            Log.d("", "=======================" + logOption + "=======================");
            Log.d("", "=================================================================");
        }
    }

    public interface OAIDCallBack {
        /**
         * Receives the OAID, or null when the SDK is absent, unsupported or failed.
         */
        void valid(String oaid);
    }

    /**
     * 判断assets目录下的文件是否存在
     */
    public static boolean assetsFileExist(Context context, String fileName) {
        try {
            // Lists only the top level of assets, so a file in a subfolder is not found; the query
            // is trimmed and must then match exactly, e.g. " a.pem " matches a.pem.
            String[] list = context.getAssets().list("");
            if (list == null) {
                return false;
            }

            for (String str : list) {
                if (str.equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure while listing assets counts as the file being absent.
            return false;
        }
        return false;
    }

    /**
     * 读取pem证书文件内容
     */
    static String loadPemFromAssetFile(Context context, String filename) {
        try {
            InputStream inStream = context.getAssets().open(filename);

            // Get content from file
            BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line terminators, so each line is re-joined with '\n' to keep the PEM
            // layout; an unreadable or missing file returns an empty string instead of throwing.
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();

        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }

    /**
     * 判断so库文件是否存在
     */
    public static boolean soFileExist(Context context, String soFileName) {
        try {
            Logger("nativeLibraryDir:" + context.getApplicationInfo().nativeLibraryDir);
            File file = new File(context.getApplicationInfo().nativeLibraryDir);
            String[] list = file.list();
            // File.list returns null when nativeLibraryDir is missing or is not a directory.
            if (list == null) {
                return false;
            }

            for (String str : list) {
                // Matches by substring, so the name msaoaidsec also matches the on-disk file
                // libmsaoaidsec.so.
                if (str.contains(soFileName.trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
