/*
 * Gson model of the channel list, where each entry pairs a channel name with a class name. An
 * entry can create its channel by reflection through ObjectUtil and then links the new channel
 * back to the entry that made it. ChannelManager reads this model to build its channel map.
 */
package com.mk.game.union.sdk.common.utils_base.parse.channel;

import com.google.gson.annotations.SerializedName;
import com.mk.game.union.sdk.common.utils_base.parse.proguard.ProguardObject;
import com.mk.game.union.sdk.common.utils_base.utils.ObjectUtil;

import java.util.List;

/**
 * mk/channel_config.json 的 Gson 实体
 */
public class ChannelBeanList extends ProguardObject {

    /**
     * The list is null when the JSON has no channel key, so callers check for null.
     */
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

    /**
     * One configured channel; both names are filled only by Gson.
     */
    public static class ChannelBean extends ProguardObject {

        @SerializedName("channelName")
        private String mChannelName;

        @SerializedName("className")
        private String mClassName;

        /**
         * 按类名创建渠道（优先静态 getInstance()），失败返回 null
         */
        public Channel invokeGetInstance() {
            Channel channel = ObjectUtil.invokeGetInstance(mClassName, Channel.class);
            if (channel != null) {
                // Links the channel back to the entry that created it; a getInstance that returns
                // a shared object has this link overwritten each time.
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
