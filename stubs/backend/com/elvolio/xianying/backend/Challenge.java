// Stand-in for the app server's challenge (backend replacement, see BackendServer): the public
// fields are the app's UserChallenge bean. A challenge runs total_days days of daily_total reward
// videos, a wait of WAIT_SECONDS between two videos; after the last day it asks for invite_num
// friends (status 30), then a wheel draw (36), then it can be withdrawn (40) and is done (50).
package com.elvolio.xianying.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Challenge {
    static final int WAIT_SECONDS = 60;
    static final int AWARD_PER_VIDEO = 10;

    String activity_name;
    String activity_desc;
    int status = 10;
    int daily_status = 10;
    String daily_text;
    String daily_tips;
    int daily_num;
    int daily_total;
    String ad_tips_text = "看完视频即可完成今日任务";
    int is_slide = 1;
    int is_force;
    String bar_text;
    String bar_tips;
    String button_text;
    String invite_button_text = "邀 请";
    String lottery_button_text = "抽 奖";
    String amount;
    int total_days;
    int withdrawal_type = 20;
    int account_amount;
    double account_rmb_amount;
    int countdown;
    String countdown_tips = "{countdown}后可继续观看";
    int taskNeedTime = 30;
    int is_drama = 1;
    String link_text;
    String link_url;
    int invite_num;
    List<Map<String, Object>> invite_list = new ArrayList<>();

    transient int level;
    transient int days;
    transient int lastDay = -1;
    transient long nextVideoAt;
    transient int target;

    Challenge(int level) {
        this.level = level;
        target = 100 * level;
        total_days = 1 + level;
        daily_total = 2 + level;
        invite_num = level > 1 ? 1 : 0;
        activity_name = "第" + level + "期挑战";
        activity_desc = total_days + "天每天看" + daily_total + "个视频，完成后提现" + target / 100.0 + "元";
        amount = String.valueOf(target / 100.0);
    }

    /** Brings the daily state up to [now] (the wait ends, a new day starts), then the texts. */
    Challenge refresh(long now, int today) {
        if (daily_status == 20 && now >= nextVideoAt) daily_status = 15;
        if (daily_status == 25 && today != lastDay) {
            daily_num = 0;
            daily_status = 10;
        }
        if (status == 10 && daily_num > 0) status = 20;
        countdown = daily_status == 20 ? (int) ((nextVideoAt - now + 999) / 1000) : 0;
        account_rmb_amount = account_amount / 100.0;
        daily_text = "今日进度 " + daily_num + "/" + daily_total;
        bar_text = "第" + Math.min(days + 1, total_days) + "/" + total_days + "天";
        bar_tips = daily_status == 20 ? countdown + "秒后可继续" : daily_text;
        switch (daily_status) {
            case 10: case 15: daily_tips = "看视频领奖励"; button_text = "去观看"; break;
            case 20: daily_tips = "休息一下"; button_text = "等待中"; break;
            case 25: daily_tips = "今日已完成，明天再来"; button_text = "已完成"; break;
            case 30: daily_tips = "再邀请" + (invite_num - invite_list.size()) + "位好友"; button_text = "去邀请"; break;
            case 36: daily_tips = "转动转盘抽取奖励"; button_text = "去抽奖"; break;
            default: daily_tips = "挑战完成，可提现" + amount + "元"; button_text = "去提现";
        }
        return this;
    }

    /** A rewarded video: counts it; the last of a day ends the day, the last day the videos. */
    void videoDone(long now, int today) {
        daily_num++;
        account_amount += AWARD_PER_VIDEO;
        status = 20;
        if (daily_num < daily_total) {
            daily_status = 20;
            nextVideoAt = now + WAIT_SECONDS * 1000L;
            return;
        }
        days++;
        lastDay = today;
        if (days < total_days) daily_status = 25;
        else afterVideos();
    }

    /** After the last day: invites first when some are missing, then the wheel. */
    void afterVideos() {
        if (invite_list.size() < invite_num) status = daily_status = 30;
        else status = daily_status = 36;
    }

    boolean watchable() {
        return daily_status == 10 || daily_status == 15;
    }
}
