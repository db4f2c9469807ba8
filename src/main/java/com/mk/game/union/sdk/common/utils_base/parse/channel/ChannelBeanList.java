package com.mk.game.union.sdk.common.utils_base.parse.channel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mk.game.union.sdk.common.utils_base.parse.proguard.ProguardObject;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * mk/channel_config.json 的 Gson 实体
 */
public class ChannelBeanList extends ProguardObject {

    @SerializedName("channel")
    private List<ChannelBean> mChannelBeans;

    public List<ChannelBean> getChannel() {
        return mChannelBeans;
    }

    @Override
    public String toString() {
        return "ChannelBeanList{" +
                "mChannelBeans=" + mChannelBeans +
                '}';
    }

    public static class ChannelBean extends ProguardObject {

        @SerializedName("channelName")
        private String mChannelName;

        @SerializedName("className")
        private String mClassName;

        /**
         * 按类名创建渠道（优先静态 getInstance()），失败返回 null
         */
        public Channel invokeGetInstance() {
            if (TextUtils.isEmpty(mClassName)) {
                MKULogUtil.e("channel invokeGetInstance:the class name is blank");
                return null;
            }
            Channel channel = null;
            try {
                Class<?> clazz = Class.forName(mClassName);
                try {
                    Method getInstance = clazz.getDeclaredMethod("getInstance");
                    getInstance.setAccessible(true);
                    channel = (Channel) getInstance.invoke(null);
                } catch (NoSuchMethodException e) {
                    channel = (Channel) clazz.newInstance();
                }
            } catch (Exception e) {
                MKULogUtil.e("channel invokeGetInstance:do not find " + mClassName + " " + e);
            }
            if (channel != null) {
                channel.mChannelBean = this;
            }
            return channel;
        }

        public String getChannelName() {
            return mChannelName;
        }

        @Override
        public String toString() {
            return "ChannelBean{" +
                    "mChannelName='" + mChannelName + '\'' +
                    ", mClassName='" + mClassName + '\'' +
                    '}';
        }
    }
}
