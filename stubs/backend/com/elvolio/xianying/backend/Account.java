// Stand-in for the app server's user record (backend replacement, see BackendServer). The public
// fields are the app's User bean as the server sends it; the transient ones stay on the server.
package com.elvolio.xianying.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class Account {
    int user_id;
    String username;
    String nickname;
    String avatar;
    String invite_code;
    int coin;
    boolean is_new_user = true;
    int is_vip;
    String vip_time = "";
    int is_pure;
    int is_ad = 1;
    int ad_time;
    String ad_token = "";
    int is_red_packet_tips;
    int is_challenge_tips = 1;
    double friend_rmb_income;
    /** The red-packet balance in units of 0.01 yuan; red_packet_amount is the same in yuan. */
    int red_packet;
    double red_packet_amount;
    int red_packet_expired_days = 7;
    int third_user_id;
    int free_num;
    int unlock_num;
    int barrage_num;

    transient String token;
    transient String openid;
    transient String mobile;
    transient String alipayAccount;
    transient String realName;
    transient String idCard;
    transient String bindToken;
    transient Integer inviterId;
    transient long createdAt;
    transient int watchSeconds;
    transient int redPacketDay;
    transient int redPacketsToday;
    transient int friendContribution;
    transient boolean firstWithdrawalUsed;
    transient Challenge challenge;
    transient final List<Challenge> finished = new ArrayList<>();
    /** Starred dramas by id, each with the episode and seconds reached. */
    transient final Map<Long, int[]> stars = new LinkedHashMap<>();
    transient final LinkedList<String> searches = new LinkedList<>();

    void addRedPacket(int units) {
        red_packet += units;
        red_packet_amount = red_packet / 100.0;
    }
}
