/*
 * Runs network requests on a cached thread pool and delivers each result on the main thread. Every
 * request is added to a list when queued. The callback runs only if that request is still in the
 * list when its result arrives, so cancelling (which removes it) silences the callback. Any
 * exception thrown while requesting is turned into a result with code -1 and the exception text.
 */
package com.mk.game.union.sdk.common.utils_base.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mk.game.union.sdk.common.utils_base.network.core.NoHttp;
import com.mk.game.union.sdk.common.utils_base.network.core.rest.Request;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求队列：请求在子线程执行，结果在主线程回调；被取消的请求不再回调
 */
public class CallServer {
    private static volatile CallServer INSTANCE;
    /**
     * A cached pool has no fixed thread count, so every queued request can run at once.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Copy-on-write lets the cancel methods remove entries while iterating and lets worker and
     * main threads touch the list without locks.
     */
    private final List<Request<?>> mRequests = new CopyOnWriteArrayList<>();

    public static CallServer getInstance() {
        if (INSTANCE == null) {
            synchronized (CallServer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CallServer();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The context argument is not read.
     */
    public <T> void request(Context context, final Request<Result<T>> request, final HttpCallback<T> callback) {
        mRequests.add(request);
        final Handler handler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Result<T> result;
                try {
                    result = NoHttp.startRequestSync(request);
                } catch (Exception e) {
                    // Wrapping the exception keeps the callback contract: the caller always gets a
                    // Result, never an exception.
                    result = new Result<>(-1, String.valueOf(e), null);
                }
                final Result<T> response = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // remove returns false when the request was cancelled in the meantime, so
                        // its response is dropped; a null callback is allowed.
                        if (mRequests.remove(request) && callback != null) {
                            callback.onResponse(response);
                        }
                    }
                });
            }
        });
    }

    /**
     * A null sign matches nothing, and matching uses equals on the request's cancel sign, so
     * several requests sharing a sign are cancelled together.
     */
    public void cancelBySign(Object sign) {
        for (Request<?> request : mRequests) {
            if (sign != null && sign.equals(request.getCancelSign())) {
                request.cancel();
                mRequests.remove(request);
            }
        }
    }

    /**
     * Cancelled requests whose workers still finish are dropped at delivery because the list no
     * longer holds them.
     */
    public void cancelAll() {
        for (Request<?> request : mRequests) {
            request.cancel();
        }
        mRequests.clear();
    }
}
