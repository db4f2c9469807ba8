/*
 * Carries one ad event as mutable fields set one by one through setters: an event code, an error
 * code, a message and, in a separate static nested holder, the reward's validity, type, amount,
 * name and a float value. Unset fields stay at zero, false or null.
 */
package com.mk.game.union.sdk.module.bean;

import com.mk.game.union.sdk.common.utils_base.parse.proguard.ProguardObject;

/**
 * 广告事件回调：事件类型、错误码、信息，奖励到达时带 AdBean
 */
public class AdCallbackBean extends ProguardObject {
    private int mEvent;
    private int mErrorCode;
    private String mMessage;
    /**
     * Null unless setAdBean was called, so a reader must check it before reading the reward.
     */
    private AdBean mAdBean;

    public int getEvent() {
        return mEvent;
    }

    public void setEvent(int event) {
        this.mEvent = event;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public AdBean getAdBean() {
        return mAdBean;
    }

    public void setAdBean(AdBean adBean) {
        this.mAdBean = adBean;
    }

    /**
     * 广告奖励
     */
    public static class AdBean {
        /**
         * Boolean field without the m prefix; its accessors are isRewardValid and setRewardValid.
         */
        private boolean isRewardValid;
        private int mRewardType;
        /**
         * The only float field; it is stored and returned as given, with no range check.
         */
        private float mRewardPropose;
        private int mRewardAmount;
        private String mRewardName;

        public boolean isRewardValid() {
            return isRewardValid;
        }

        public void setRewardValid(boolean rewardValid) {
            isRewardValid = rewardValid;
        }

        public int getRewardType() {
            return mRewardType;
        }

        public void setRewardType(int rewardType) {
            this.mRewardType = rewardType;
        }

        public float getRewardPropose() {
            return mRewardPropose;
        }

        public void setRewardPropose(float rewardPropose) {
            this.mRewardPropose = rewardPropose;
        }

        public int getRewardAmount() {
            return mRewardAmount;
        }

        public void setRewardAmount(int rewardAmount) {
            this.mRewardAmount = rewardAmount;
        }

        public String getRewardName() {
            return mRewardName;
        }

        public void setRewardName(String rewardName) {
            this.mRewardName = rewardName;
        }
    }
}
