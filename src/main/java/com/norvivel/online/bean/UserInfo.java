/*
 * Holds a user id and a withdrawal history list in memory, while every other getter reads
 * Preferences again on each call. The daily counters use key names that end with the string stored
 * under "key_to_days", so they switch to new keys when that value changes.
 */
package com.norvivel.online.bean;

import sdk.ntp.Preferences;

import java.util.List;

public class UserInfo {

    private String userId;

    private List<String> withdrawList;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public int getConsecutiveLoginDays() {
        return Preferences.getInt("key_consecutive_logindays", 0);
    }

    public int getDailyRedPacketVideoViews() {
        return Preferences.getInt("key_daily_redpacket_videoviews" + Preferences.getString("key_to_days", ""),
                0);
    }

    /**
     * The stored balance is an int, widened to double on return.
     */
    public double getCurrentBalance() {
        return Preferences.getInt("current_gold_balance", 0);
    }

    public String getWithdrawalRuleDesc() {
        return Preferences.getString("withdrawal_rule_desc", "");
    }

    public int getRewardsIssuedCount() {
        final String KEY_REWARD_ISSUED_TIMES = "reward_issued_times";
        return Preferences.getInt(KEY_REWARD_ISSUED_TIMES, 0);
    }

    /**
     * Returns whatever list was last set, or null if setWithdrawalHistoryList was never called.
     */
    public List<String> getWithdrawalHistoryList() {
        return withdrawList;
    }

    public void setWithdrawalHistoryList(List<String> withdrawalHistoryList) {
        this.withdrawList = withdrawalHistoryList;
    }

    /**
     * A default of -1 separates a day whose count was never seeded from a count of zero. This is
     * the same key prefix that EarnOnlineUtils.isCurrentToday writes, and the keys match only when
     * "key_to_days" holds that same date string.
     */
    public int getRemainingVideoRewardTimes() {
        return Preferences.getInt("daily_remain_rewardvideo_times" + Preferences.getString("key_to_days", ""), -1);
    }
}
