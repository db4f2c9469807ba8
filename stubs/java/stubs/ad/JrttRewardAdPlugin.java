package stubs.ad;

import android.content.Context;

import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.common.utils_base.parse.plugin.AdPlugin;
import com.mk.game.union.sdk.common.utils_business.config.KeyConfig;

import java.util.HashMap;

/**
 * Ad-network stand-in (no real ad SDK, no network): the "jrtt" reward-ad plugin that mk/plugin_config.json names.
 * After start it "loads" a reward ad by keeping the reward it was asked for; showing it reports show, complete,
 * reward arrived (that name and amount) and close through the AdPluginListenerImpl callbacks.
 */
public class JrttRewardAdPlugin extends AdPlugin {
    private boolean mStarted;
    private boolean mReady;
    private String mRewardName;
    private int mRewardAmount;

    @Override
    protected void loadPlugin() {
    }

    public void start(Context context) {
        mStarted = true;
    }

    public boolean isReady() {
        return mReady;
    }

    public void loadRewardAd(Context context, String adId, String rewardName, int rewardAmount, CallBackListener listener) {
        if (!mStarted) {
            onPluginAdRewardLoadFailure("ad plugin not started", listener);
            return;
        }
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
        mReady = true;
        onPluginAdRewardLoadSuccess(listener);
    }

    public void showRewardAd(Context context, CallBackListener listener) {
        if (!mReady) {
            onPluginAdRewardError(listener);
            return;
        }
        mReady = false;
        onPluginAdRewardShow(listener);
        onPluginAdRewardComplete(listener);
        HashMap<String, Object> reward = new HashMap<>();
        reward.put(KeyConfig.RewardAd.IS_REWARD_VALID, true);
        reward.put(KeyConfig.RewardAd.REWARD_NAME, mRewardName);
        reward.put(KeyConfig.RewardAd.REWARD_TYPE, 0);
        reward.put(KeyConfig.RewardAd.REWARD_AMOUNT, mRewardAmount);
        reward.put(KeyConfig.RewardAd.REWARD_PROPOSE, 1f);
        onPluginAdRewardArrived(reward, listener);
        onPluginAdRewardClose(listener);
    }
}
