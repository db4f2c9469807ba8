/*
 * Loads channel settings once, from an assets JSON file, then creates and registers channels by
 * class name. Construction reads and parses the file into a map from channel name to entry.
 * loadAllChannels then instantiates each entry, calls loadChannel on it and stores it by name, so
 * getChannel returns null until that call. A missing or unparsable file leaves both maps empty and
 * logs the cause.
 */
package com.mk.game.union.sdk.common.utils_base.parse.channel;

import android.content.Context;
import android.text.TextUtils;

import com.mk.game.union.sdk.common.utils_base.utils.FileUtil;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_base.utils.gson.GsonUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 类描述： 渠道管理类，按 mk/channel_config.json 中的类名加载渠道
 */
public class ChannelManager {
    private static volatile ChannelManager channelManager;

    /**
     * Resolved relative to the assets root, i.e. mk/channel_config.json.
     */
    private static final String CHANNEL_CONFIG_NAME = "channel_config.json";
    private static final String CHANNEL_CONFIG_PATH = "mk" + File.separator + CHANNEL_CONFIG_NAME;

    /**
     * Guarded by the synchronized loadAllChannels; set even when no channel could be created, so a
     * later call does not retry.
     */
    private boolean hasLoaded = false;

    /**
     * Keyed by channel name; a duplicate name in the file keeps only the last entry.
     */
    private final HashMap<String, ChannelBeanList.ChannelBean> mChannelBeans = new HashMap<>();
    private final HashMap<String, Channel> mChannels = new HashMap<>();

    /**
     * Only the first call reads the file; later calls return the same manager whatever context
     * they pass.
     */
    public static ChannelManager init(Context context) {
        if (channelManager == null) {
            synchronized (ChannelManager.class) {
                if (channelManager == null) {
                    channelManager = new ChannelManager(context);
                }
            }
        }
        return channelManager;
    }

    /**
     * Returns null until init has run.
     */
    public static ChannelManager getInstance() {
        return channelManager;
    }

    private ChannelManager(Context context) {
        String json = FileUtil.readAssetsFile(context, CHANNEL_CONFIG_PATH);
        if (TextUtils.isEmpty(json)) {
            MKULogUtil.w(CHANNEL_CONFIG_NAME + " parse is blank");
            return;
        }
        try {
            // Any exception from parsing, not only JSON syntax errors, is caught below and leaves
            // the map with whatever entries were already added.
            ChannelBeanList channelBeanList = GsonUtil.getInstance().toJsonBean(json, ChannelBeanList.class);
            if (channelBeanList.getChannel() != null) {
                for (ChannelBeanList.ChannelBean channelBean : channelBeanList.getChannel()) {
                    mChannelBeans.put(channelBean.getChannelName(), channelBean);
                }
            }
            MKULogUtil.i(CHANNEL_CONFIG_NAME + " parse: \n" + mChannelBeans.toString());
        } catch (Exception e) {
            MKULogUtil.e(CHANNEL_CONFIG_NAME + " parse exception: " + e);
        }
    }

    /**
     * 加载配置文件中的所有渠道；类不存在的渠道不注册
     */
    public synchronized void loadAllChannels() {
        if (hasLoaded) {
            return;
        }
        // HashMap order is not fixed, so channels load in no particular order.
        for (String channelName : mChannelBeans.keySet()) {
            Channel channel = mChannelBeans.get(channelName).invokeGetInstance();
            if (channel != null) {
                // loadChannel runs before registration, so getChannel never returns a channel
                // whose loadChannel has not been called; an exception here propagates and leaves
                // hasLoaded false.
                channel.loadChannel();
                mChannels.put(channelName, channel);
            }
        }
        MKULogUtil.i("loadAllChannels:" + mChannels.toString());
        hasLoaded = true;
    }

    /**
     * 未加载或不存在时返回 null
     */
    public Channel getChannel(String channelName) {
        return mChannels.get(channelName);
    }
}
