/*
 * Counts operations and events in a private SharedPreferences file. add keeps an operation's label
 * in memory under a fresh key; update removes that label and counts it with a success or failure
 * suffix, so each key is counted at most once. recordEvent and recordPage count straight away.
 */
package com.ld.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作和事件的本地记录：add 开始一个操作并给出编号，update 记下它的结果（null 为成功，否则为失败信息）；
 * recordEvent / recordPage 记下一次点击或打开的页面。记录按"类型|描述"累计次数，存在本地。
 */
public class CacheManager {
    private static final String NAME = "ld_sdk_records";
    private static final CacheManager INSTANCE = new CacheManager();

    /**
     * Held in memory only, so operations started with add but not yet updated are lost when the
     * process ends.
     */
    private final Map<Integer, String> pending = new HashMap<>();
    /**
     * Pre-incremented in add, so the first key handed out is 1.
     */
    private int nextKey;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized int add(String type, String desc) {
        pending.put(++nextKey, type + "|" + desc);
        return nextKey;
    }

    /** 记下编号为 key 的操作的结果。 */
    public void update(Context context, int key, String error) {
        String name;
        synchronized (this) {
            // Removal makes a second update with the same key, or any unknown key, do nothing.
            name = pending.remove(key);
        }
        if (name != null && context != null) {
            // Example: add("login", "phone") and then update with a null error increments
            // login|phone|成功; with error timeout it increments login|phone|失败:timeout.
            count(context, name + (error == null ? "|成功" : "|失败:" + error));
        }
    }

    public void recordEvent(Context context, String event) {
        count(context, "event|" + event);
    }

    public void recordPage(Context context, String page) {
        count(context, "page|" + page);
    }

    private synchronized void count(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // synchronized keeps two counts from reading the same value and losing an increment; apply
        // updates the in-memory prefs at once and writes to disk later.
        prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).apply();
    }
}
