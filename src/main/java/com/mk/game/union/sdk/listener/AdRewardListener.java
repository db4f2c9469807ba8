package com.mk.game.union.sdk.listener;

import com.mk.game.union.sdk.bean.info.AdEventResultInfo;

/**
 * Split into load and show listeners; show events arrive through one callback with a code from
 * 2100 to 2106.
 */
public interface AdRewardListener {

    interface LoadListener {

        /**
         * 激励广告加载成功
         */
        void onLoadSuccess();

        /**
         * 激励广告加载失败
         *
         * @param code 失败码
         * @param msg  失败信息
         */
        void onLoadFailure(int code, String msg);

    }

    interface ShowListener {

        /**
         * 激励广告事件回调
         *
         * @param data
         */
        void onAdShowEventCallBack(AdEventResultInfo data);
    }

    /** 广告展示成功 */
    int REWARD_AD_SHOW = 2100;
    /** 广告点击 */
    int REWARD_AD_CLICK = 2101;
    /** 广告展示出错 */
    int REWARD_SHOW_FAILURE = 2102;
    /** 广告展示结束 */
    int REWARD_SHOW_COMPLETE = 2103;
    /** 广告奖励到达 */
    int REWARD_ARRIVED = 2104;
    /** 广告跳过 */
    int REWARD_AD_SKIPPED = 2105;
    /** 广告关闭 */
    int REWARD_AD_CLOSE = 2106;

}
