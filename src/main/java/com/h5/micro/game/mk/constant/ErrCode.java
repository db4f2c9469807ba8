package com.h5.micro.game.mk.constant;

/**
 * --------------------------------------------------<br>
 * error code<br>
 * --------------------------------------------------<br>
 */
public class ErrCode {
    /**
     * 广告信息：
     * 广告展示
     */
    public static final int AD_REWARD_SHOW = 40001;
    /**
     * 广告跳过
     */
    public static final int AD_REWARD_SKIPPED = 40002;
    /**
     * 广告关闭
     */
    public static final int AD_REWARD_CLOSE = 40003;
    /**
     * 广告播放完成
     */
    public static final int AD_REWARD_COMPLETE = 40004;

    /**
     * 0：成功
     */
    public static final int SUCCESS = 0;/**
     * -1：失败
     */
    public static final int FAILURE = -1;/**
     * 购买信息：
     * -2：取消购买
     */
    public static final int GAME_PURCHASE_CANCEL = -2;
    /**
     * -3：购买完成
     */
    public static final int GAME_PURCHASE_COMPLETE = -3;
}
