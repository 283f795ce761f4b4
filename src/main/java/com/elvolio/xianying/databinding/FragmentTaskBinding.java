/*
 * Holds final references to the views of one inflated layout, so callers reach them without
 * repeated id lookups. inflate builds the view tree and hands it to bind, which looks up 49
 * required children one at a time. bind stops at the first absent child with a
 * NullPointerException naming its resource; otherwise it passes all of them, with the root, to the
 * constructor. The constructor stores them, points two more fields at views it has already
 * received, and fills the rest by findViewById on the root, which bind never checks. No field is
 * reassigned after construction, so the binding reflects the tree as it stood then.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkLinearLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.R;
import com.elvolio.xianying.view.HomeFloatView;

/**
 * Implements ViewBinding, which here asks only for getRoot; all other access goes through the
 * public final fields, which keep every referenced view reachable for as long as the binding
 * object is held.
 */
public final class FragmentTaskBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it, and the constructor's
   * findViewById lookups search its whole subtree, itself included.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind looks this view up first; the constructor also sets floatContainer to this same object,
   * so either field reaches the one view.
   */
  @NonNull
  public final HomeFloatView homeTabFloatImg;

  @NonNull
  public final ImageView taskDetailTaskTagIv;

  /**
   * First of eight wallet images that share one type, so the constructor takes them by position;
   * swapping two arguments would still compile but store each view in the wrong field.
   */
  @NonNull
  public final ImageView taskDetailWallet1;

  @NonNull
  public final ImageView taskDetailWallet2;

  @NonNull
  public final ImageView taskDetailWallet3;

  @NonNull
  public final ImageView taskDetailWallet4;

  @NonNull
  public final ImageView taskDetailWallet5;

  @NonNull
  public final ImageView taskDetailWallet6;

  @NonNull
  public final ImageView taskDetailWallet7;

  @NonNull
  public final ImageView taskDetailWallet8;

  @NonNull
  public final QkLinearLayout taskDetailTaskTagTopLl;

  /**
   * taskRankingList and taskGame are both QkFrameLayout; like every required field, each holds a
   * view once bind returns, because bind throws before constructing if either lookup fails.
   */
  @NonNull
  public final QkFrameLayout taskRankingList;

  @NonNull
  public final QkFrameLayout taskGame;

  @NonNull
  public final QkConstraintLayout taskSupportDynamicL;

  @NonNull
  public final QkConstraintLayout taskBtnAttentionSelectedCnl;

  @NonNull
  public final QkLinearLayout taskBtnAttentionSelectedL;

  @NonNull
  public final QkLinearLayout taskBtnAttentionNoSelectedL;

  @NonNull
  public final QkConstraintLayout taskInviteFriendL;

  @NonNull
  public final QkConstraintLayout taskIntegralAccountL;

  @NonNull
  public final QkConstraintLayout taskNoviceL;

  /**
   * These three wallet containers are plain ConstraintLayout while their neighbours use the Qk
   * variants; a field's declared type must match the class the layout gives that id, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout taskRankingWallet;

  @NonNull
  public final ConstraintLayout taskCoinWallet;

  @NonNull
  public final ConstraintLayout taskBalanceWallet;

  @NonNull
  public final QkLinearLayout taskCashWallet;

  @NonNull
  public final QkConstraintLayout taskStartTaskCl;

  /**
   * This class sets no adapter on this RecyclerView or on taskRankingItemView4rv, so a caller must
   * attach one before any rows appear.
   */
  @NonNull
  public final RecyclerView taskRankingRv;

  @NonNull
  public final RecyclerView taskRankingItemView4rv;

  @NonNull
  public final QkTextView taskDetailTaskTagTxt;

  @NonNull
  public final TextView taskMissionCom;

  @NonNull
  public final QkTextView taskDetailWalletMy;

  @NonNull
  public final TextView taskCashWalletMale;

  @NonNull
  public final TextView taskTvLevel;

  @NonNull
  public final TextView taskTextNext;

  @NonNull
  public final TextView taskTvTapNum;

  @NonNull
  public final TextView taskTvTapScore;

  @NonNull
  public final TextView taskTvScoreNextTitle;

  @NonNull
  public final TextView taskTvScoreNext;

  @NonNull
  public final TextView taskMemberPriceMore;

  @NonNull
  public final QkTextView btnTaskGameToday;

  @NonNull
  public final TextView taskGameTodayNum;

  @NonNull
  public final QkTextView taskGameToWithdraw;

  @NonNull
  public final TextView taskMissionBalanceSubclass;

  @NonNull
  public final TextView taskTestFactoryTxt;

  @NonNull
  public final TextView taskDifficultyCoef;

  @NonNull
  public final TextView taskDifficultyCoefTxt;

  @NonNull
  public final QkTextView taskBuyerStyleMillet;

  @NonNull
  public final TextView taskAppName;

  @NonNull
  public final QkTextView appPreTip;

  /**
   * Last required lookup in bind; webRule holds this same WebView, so loading a page or changing
   * settings through either field affects the one view.
   */
  @NonNull
  public final WebView webView;

  /** The views TabTaskFragment uses; the rule text is the web view, the float the challenge view. */
  @NonNull
  public final WebView webRule;

  @NonNull
  public final HomeFloatView floatContainer;

  /**
   * This field and every one after it are not constructor parameters: the constructor fills them
   * by findViewById on rootView, and bind's missing-view checks do not cover them.
   */
  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBarText;

  @NonNull
  public final TextView tvButtonText;

  @NonNull
  public final TextView tvChallengeAmount;

  @NonNull
  public final TextView tvMonthRmb;

  @NonNull
  public final TextView tvTotalRmb;

  /**
   * Declared as plain View, so a caller needing a specific layout or widget type must cast it; the
   * same holds for rankFooter, the btn fields, invitePopTip and layoutRank.
   */
  @NonNull
  public final View layoutNormal;

  @NonNull
  public final View layoutSimple;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvVipTime;

  /**
   * Like rvRank below, found by findViewById in the constructor rather than checked in bind, and
   * this class sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rvChallenge;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final View rankFooter;

  @NonNull
  public final View btnSetting;

  @NonNull
  public final View btnRule;

  @NonNull
  public final View btnHelp;

  @NonNull
  public final View btnWithdraw;

  @NonNull
  public final View btnChallenge;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final View invitePopTip;

  /**
   * The three tabs come as matched sets of container, mark image and label; each member of a set
   * is looked up on its own by id at construction.
   */
  @NonNull
  public final QkLinearLayout llTab1;

  @NonNull
  public final QkLinearLayout llTab2;

  @NonNull
  public final QkLinearLayout llTab3;

  @NonNull
  public final ImageView ivTab1Mark;

  @NonNull
  public final ImageView ivTab2Mark;

  @NonNull
  public final ImageView ivTab3Mark;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final TextView tvTab3;

  @NonNull
  public final View layoutRank;

  /**
   * Parameters arrive in the exact order bind passes them; most neighbours share a type, so a
   * swapped pair still compiles but stores each view in the wrong field. The root must be the view
   * the children were found under, since the later findViewById calls search it.
   */
  public FragmentTaskBinding(@NonNull ConstraintLayout rootView, @NonNull HomeFloatView homeTabFloatImg,
      @NonNull ImageView taskDetailTaskTagIv, @NonNull ImageView taskDetailWallet1,
      @NonNull ImageView taskDetailWallet2, @NonNull ImageView taskDetailWallet3,
      @NonNull ImageView taskDetailWallet4, @NonNull ImageView taskDetailWallet5,
      @NonNull ImageView taskDetailWallet6, @NonNull ImageView taskDetailWallet7,
      @NonNull ImageView taskDetailWallet8, @NonNull QkLinearLayout taskDetailTaskTagTopLl,
      @NonNull QkFrameLayout taskRankingList, @NonNull QkFrameLayout taskGame,
      @NonNull QkConstraintLayout taskSupportDynamicL,
      @NonNull QkConstraintLayout taskBtnAttentionSelectedCnl,
      @NonNull QkLinearLayout taskBtnAttentionSelectedL,
      @NonNull QkLinearLayout taskBtnAttentionNoSelectedL,
      @NonNull QkConstraintLayout taskInviteFriendL,
      @NonNull QkConstraintLayout taskIntegralAccountL,
      @NonNull QkConstraintLayout taskNoviceL,
      @NonNull ConstraintLayout taskRankingWallet,
      @NonNull ConstraintLayout taskCoinWallet,
      @NonNull ConstraintLayout taskBalanceWallet,
      @NonNull QkLinearLayout taskCashWallet,
      @NonNull QkConstraintLayout taskStartTaskCl,
      @NonNull RecyclerView taskRankingRv,
      @NonNull RecyclerView taskRankingItemView4rv,
      @NonNull QkTextView taskDetailTaskTagTxt,
      @NonNull TextView taskMissionCom, @NonNull QkTextView taskDetailWalletMy,
      @NonNull TextView taskCashWalletMale, @NonNull TextView taskTvLevel,
      @NonNull TextView taskTextNext, @NonNull TextView taskTvTapNum,
      @NonNull TextView taskTvTapScore, @NonNull TextView taskTvScoreNextTitle,
      @NonNull TextView taskTvScoreNext, @NonNull TextView taskMemberPriceMore,
      @NonNull QkTextView btnTaskGameToday, @NonNull TextView taskGameTodayNum,
      @NonNull QkTextView taskGameToWithdraw, @NonNull TextView taskMissionBalanceSubclass,
      @NonNull TextView taskTestFactoryTxt, @NonNull TextView taskDifficultyCoef,
      @NonNull TextView taskDifficultyCoefTxt,
      @NonNull QkTextView taskBuyerStyleMillet, @NonNull TextView taskAppName,
      @NonNull QkTextView appPreTip, @NonNull WebView webView) {
    this.rootView = rootView;
    this.homeTabFloatImg = homeTabFloatImg;
    this.taskDetailTaskTagIv = taskDetailTaskTagIv;
    this.taskDetailWallet1 = taskDetailWallet1;
    this.taskDetailWallet2 = taskDetailWallet2;
    this.taskDetailWallet3 = taskDetailWallet3;
    this.taskDetailWallet4 = taskDetailWallet4;
    this.taskDetailWallet5 = taskDetailWallet5;
    this.taskDetailWallet6 = taskDetailWallet6;
    this.taskDetailWallet7 = taskDetailWallet7;
    this.taskDetailWallet8 = taskDetailWallet8;
    this.taskDetailTaskTagTopLl = taskDetailTaskTagTopLl;
    this.taskRankingList = taskRankingList;
    this.taskGame = taskGame;
    this.taskSupportDynamicL = taskSupportDynamicL;
    this.taskBtnAttentionSelectedCnl = taskBtnAttentionSelectedCnl;
    this.taskBtnAttentionSelectedL = taskBtnAttentionSelectedL;
    this.taskBtnAttentionNoSelectedL = taskBtnAttentionNoSelectedL;
    this.taskInviteFriendL = taskInviteFriendL;
    this.taskIntegralAccountL = taskIntegralAccountL;
    this.taskNoviceL = taskNoviceL;
    this.taskRankingWallet = taskRankingWallet;
    this.taskCoinWallet = taskCoinWallet;
    this.taskBalanceWallet = taskBalanceWallet;
    this.taskCashWallet = taskCashWallet;
    this.taskStartTaskCl = taskStartTaskCl;
    this.taskRankingRv = taskRankingRv;
    this.taskRankingItemView4rv = taskRankingItemView4rv;
    this.taskDetailTaskTagTxt = taskDetailTaskTagTxt;
    this.taskMissionCom = taskMissionCom;
    this.taskDetailWalletMy = taskDetailWalletMy;
    this.taskCashWalletMale = taskCashWalletMale;
    this.taskTvLevel = taskTvLevel;
    this.taskTextNext = taskTextNext;
    this.taskTvTapNum = taskTvTapNum;
    this.taskTvTapScore = taskTvTapScore;
    this.taskTvScoreNextTitle = taskTvScoreNextTitle;
    this.taskTvScoreNext = taskTvScoreNext;
    this.taskMemberPriceMore = taskMemberPriceMore;
    this.btnTaskGameToday = btnTaskGameToday;
    this.taskGameTodayNum = taskGameTodayNum;
    this.taskGameToWithdraw = taskGameToWithdraw;
    this.taskMissionBalanceSubclass = taskMissionBalanceSubclass;
    this.taskTestFactoryTxt = taskTestFactoryTxt;
    this.taskDifficultyCoef = taskDifficultyCoef;
    this.taskDifficultyCoefTxt = taskDifficultyCoefTxt;
    this.taskBuyerStyleMillet = taskBuyerStyleMillet;
    this.taskAppName = taskAppName;
    this.appPreTip = appPreTip;
    this.webView = webView;
    // webRule and floatContainer are aliases, not lookups: they point at views already passed in,
    // so no second view is searched for, and each pair compares identical with ==.
    this.webRule = webView;
    this.floatContainer = homeTabFloatImg;
    // From here each view is found by findViewById over rootView's whole tree, itself included,
    // taking the first match; the generic result is cast to the field type, so a view of another
    // class under that id throws ClassCastException here.
    this.tvAmount = rootView.findViewById(R.id.tv_amount);
    this.tvBarText = rootView.findViewById(R.id.tv_bar_text);
    this.tvButtonText = rootView.findViewById(R.id.tv_button_text);
    this.tvChallengeAmount = rootView.findViewById(R.id.tv_challenge_amount);
    this.tvMonthRmb = rootView.findViewById(R.id.tv_month_rmb);
    this.tvTotalRmb = rootView.findViewById(R.id.tv_total_rmb);
    this.layoutNormal = rootView.findViewById(R.id.layout_normal);
    this.layoutSimple = rootView.findViewById(R.id.layout_simple);
    this.ivAvatar = rootView.findViewById(R.id.iv_avatar);
    this.tvNickname = rootView.findViewById(R.id.tv_nickname);
    this.ivVip = rootView.findViewById(R.id.iv_vip);
    this.tvVipTime = rootView.findViewById(R.id.tv_vip_time);
    this.rvChallenge = rootView.findViewById(R.id.rv_challenge);
    this.rvRank = rootView.findViewById(R.id.rv_rank);
    this.rankFooter = rootView.findViewById(R.id.rank_footer);
    this.btnSetting = rootView.findViewById(R.id.btn_setting);
    this.btnRule = rootView.findViewById(R.id.btn_rule);
    this.btnHelp = rootView.findViewById(R.id.btn_help);
    this.btnWithdraw = rootView.findViewById(R.id.btn_withdraw);
    this.btnChallenge = rootView.findViewById(R.id.btn_challenge);
    this.tvInviteCode = rootView.findViewById(R.id.tv_invite_code);
    this.invitePopTip = rootView.findViewById(R.id.invite_pop_tip);
    this.llTab1 = rootView.findViewById(R.id.ll_tab1);
    this.llTab2 = rootView.findViewById(R.id.ll_tab2);
    this.llTab3 = rootView.findViewById(R.id.ll_tab3);
    this.ivTab1Mark = rootView.findViewById(R.id.iv_tab1_mark);
    this.ivTab2Mark = rootView.findViewById(R.id.iv_tab2_mark);
    this.ivTab3Mark = rootView.findViewById(R.id.iv_tab3_mark);
    this.tvTab1 = rootView.findViewById(R.id.tv_tab1);
    this.tvTab2 = rootView.findViewById(R.id.tv_tab2);
    this.tvTab3 = rootView.findViewById(R.id.tv_tab3);
    // Last such lookup; the constructor only assigns and looks up, so building the binding changes
    // nothing on the views themselves.
    this.layoutRank = rootView.findViewById(R.id.layout_rank);
  }

  /**
   * Returns the root bind received, which is the same object inflate created when the binding came
   * from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent, if given, only
    // supplies layout params for the root; attaching is left to the addView below. With parent
    // null the root gets no layout params from a parent.
    View root = inflater.inflate(2131493037, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException; the
    // root is then added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a required id is missing the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one built by inflate; lookups run in a
   * fixed order, and none of them changes a view.
   */
  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // break missingId leaves the block with id still holding the value of the failed lookup,
    // skipping the return; the label and the later String share a name, which Java allows because
    // labels and variables are kept apart.
    missingId: {
      id = 2131296797;
      HomeFloatView homeTabFloatImg = ViewBindings.findChildViewById(rootView, id);
      if (homeTabFloatImg == null) {
        break missingId;
      }

      id = 2131296838;
      ImageView taskDetailTaskTagIv = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailTaskTagIv == null) {
        break missingId;
      }

      // Example: if the wallet 4 view is absent, wallets 1 to 3 were found, the break leaves id at
      // wallet 4's value, and the error names only wallet 4 even if later views are missing too.
      id = 2131296848;
      ImageView taskDetailWallet1 = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailWallet1 == null) {
        break missingId;
      }

      id = 2131296849;
      ImageView taskDetailWallet2 = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailWallet2 == null) {
        break missingId;
      }

      id = 2131296850;
      ImageView taskDetailWallet3 = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailWallet3 == null) {
        break missingId;
      }

      id = 2131296856;
      ImageView taskDetailWallet4 = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailWallet4 == null) {
        break missingId;
      }

      id = 2131296857;
      ImageView taskDetailWallet5 = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailWallet5 == null) {
        break missingId;
      }

      id = 2131296858;
      ImageView taskDetailWallet6 = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailWallet6 == null) {
        break missingId;
      }

      id = 2131296859;
      ImageView taskDetailWallet7 = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailWallet7 == null) {
        break missingId;
      }

      id = 2131296860;
      ImageView taskDetailWallet8 = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailWallet8 == null) {
        break missingId;
      }

      id = 2131297552;
      QkLinearLayout taskDetailTaskTagTopLl = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailTaskTagTopLl == null) {
        break missingId;
      }

      id = 2131297556;
      QkFrameLayout taskRankingList = ViewBindings.findChildViewById(rootView, id);
      if (taskRankingList == null) {
        break missingId;
      }

      id = 2131297561;
      QkFrameLayout taskGame = ViewBindings.findChildViewById(rootView, id);
      if (taskGame == null) {
        break missingId;
      }

      id = 2131297569;
      QkConstraintLayout taskSupportDynamicL = ViewBindings.findChildViewById(rootView, id);
      if (taskSupportDynamicL == null) {
        break missingId;
      }

      id = 2131297570;
      QkConstraintLayout taskBtnAttentionSelectedCnl = ViewBindings.findChildViewById(rootView, id);
      if (taskBtnAttentionSelectedCnl == null) {
        break missingId;
      }

      id = 2131297574;
      QkLinearLayout taskBtnAttentionSelectedL = ViewBindings.findChildViewById(rootView, id);
      if (taskBtnAttentionSelectedL == null) {
        break missingId;
      }

      id = 2131297592;
      QkLinearLayout taskBtnAttentionNoSelectedL = ViewBindings.findChildViewById(rootView, id);
      if (taskBtnAttentionNoSelectedL == null) {
        break missingId;
      }

      id = 2131297596;
      QkConstraintLayout taskInviteFriendL = ViewBindings.findChildViewById(rootView, id);
      if (taskInviteFriendL == null) {
        break missingId;
      }

      id = 2131297597;
      QkConstraintLayout taskIntegralAccountL = ViewBindings.findChildViewById(rootView, id);
      if (taskIntegralAccountL == null) {
        break missingId;
      }

      id = 2131297600;
      QkConstraintLayout taskNoviceL = ViewBindings.findChildViewById(rootView, id);
      if (taskNoviceL == null) {
        break missingId;
      }

      id = 2131297612;
      ConstraintLayout taskRankingWallet = ViewBindings.findChildViewById(rootView, id);
      if (taskRankingWallet == null) {
        break missingId;
      }

      id = 2131297613;
      ConstraintLayout taskCoinWallet = ViewBindings.findChildViewById(rootView, id);
      if (taskCoinWallet == null) {
        break missingId;
      }

      id = 2131297614;
      ConstraintLayout taskBalanceWallet = ViewBindings.findChildViewById(rootView, id);
      if (taskBalanceWallet == null) {
        break missingId;
      }

      id = 2131297624;
      QkLinearLayout taskCashWallet = ViewBindings.findChildViewById(rootView, id);
      if (taskCashWallet == null) {
        break missingId;
      }

      id = 2131297626;
      QkConstraintLayout taskStartTaskCl = ViewBindings.findChildViewById(rootView, id);
      if (taskStartTaskCl == null) {
        break missingId;
      }

      // Each lookup stands alone; the order here decides which absent view is reported, so
      // reordering changes the error text but not the result when every view is present.
      id = 2131297824;
      RecyclerView taskRankingRv = ViewBindings.findChildViewById(rootView, id);
      if (taskRankingRv == null) {
        break missingId;
      }

      id = 2131297940;
      RecyclerView taskRankingItemView4rv = ViewBindings.findChildViewById(rootView, id);
      if (taskRankingItemView4rv == null) {
        break missingId;
      }

      id = 2131297982;
      QkTextView taskDetailTaskTagTxt = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailTaskTagTxt == null) {
        break missingId;
      }

      id = 2131298001;
      TextView taskMissionCom = ViewBindings.findChildViewById(rootView, id);
      if (taskMissionCom == null) {
        break missingId;
      }

      id = 2131298002;
      QkTextView taskDetailWalletMy = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailWalletMy == null) {
        break missingId;
      }

      id = 2131298006;
      TextView taskCashWalletMale = ViewBindings.findChildViewById(rootView, id);
      if (taskCashWalletMale == null) {
        break missingId;
      }

      id = 2131298009;
      TextView taskTvLevel = ViewBindings.findChildViewById(rootView, id);
      if (taskTvLevel == null) {
        break missingId;
      }

      id = 2131298010;
      TextView taskTextNext = ViewBindings.findChildViewById(rootView, id);
      if (taskTextNext == null) {
        break missingId;
      }

      id = 2131298011;
      TextView taskTvTapNum = ViewBindings.findChildViewById(rootView, id);
      if (taskTvTapNum == null) {
        break missingId;
      }

      id = 2131298012;
      TextView taskTvTapScore = ViewBindings.findChildViewById(rootView, id);
      if (taskTvTapScore == null) {
        break missingId;
      }

      id = 2131298025;
      TextView taskTvScoreNextTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTvScoreNextTitle == null) {
        break missingId;
      }

      id = 2131298026;
      TextView taskTvScoreNext = ViewBindings.findChildViewById(rootView, id);
      if (taskTvScoreNext == null) {
        break missingId;
      }

      id = 2131298027;
      TextView taskMemberPriceMore = ViewBindings.findChildViewById(rootView, id);
      if (taskMemberPriceMore == null) {
        break missingId;
      }

      id = 2131298035;
      QkTextView btnTaskGameToday = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskGameToday == null) {
        break missingId;
      }

      id = 2131298045;
      TextView taskGameTodayNum = ViewBindings.findChildViewById(rootView, id);
      if (taskGameTodayNum == null) {
        break missingId;
      }

      id = 2131298046;
      QkTextView taskGameToWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (taskGameToWithdraw == null) {
        break missingId;
      }

      id = 2131298056;
      TextView taskMissionBalanceSubclass = ViewBindings.findChildViewById(rootView, id);
      if (taskMissionBalanceSubclass == null) {
        break missingId;
      }

      id = 2131298057;
      TextView taskTestFactoryTxt = ViewBindings.findChildViewById(rootView, id);
      if (taskTestFactoryTxt == null) {
        break missingId;
      }

      id = 2131298058;
      TextView taskDifficultyCoef = ViewBindings.findChildViewById(rootView, id);
      if (taskDifficultyCoef == null) {
        break missingId;
      }

      id = 2131298061;
      TextView taskDifficultyCoefTxt = ViewBindings.findChildViewById(rootView, id);
      if (taskDifficultyCoefTxt == null) {
        break missingId;
      }

      id = 2131298062;
      QkTextView taskBuyerStyleMillet = ViewBindings.findChildViewById(rootView, id);
      if (taskBuyerStyleMillet == null) {
        break missingId;
      }

      id = 2131298063;
      TextView taskAppName = ViewBindings.findChildViewById(rootView, id);
      if (taskAppName == null) {
        break missingId;
      }

      id = 2131298064;
      QkTextView appPreTip = ViewBindings.findChildViewById(rootView, id);
      if (appPreTip == null) {
        break missingId;
      }

      id = 2131298693;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all 49 lookups found a view; the ConstraintLayout cast comes after them,
      // so a missing child is reported before a root of the wrong type, which throws
      // ClassCastException instead.
      return new FragmentTaskBinding((ConstraintLayout) rootView, homeTabFloatImg,
          taskDetailTaskTagIv, taskDetailWallet1, taskDetailWallet2, taskDetailWallet3,
          taskDetailWallet4, taskDetailWallet5, taskDetailWallet6, taskDetailWallet7,
          taskDetailWallet8, taskDetailTaskTagTopLl, taskRankingList, taskGame, taskSupportDynamicL,
          taskBtnAttentionSelectedCnl, taskBtnAttentionSelectedL, taskBtnAttentionNoSelectedL,
          taskInviteFriendL, taskIntegralAccountL, taskNoviceL, taskRankingWallet, taskCoinWallet,
          taskBalanceWallet, taskCashWallet, taskStartTaskCl, taskRankingRv, taskRankingItemView4rv,
          taskDetailTaskTagTxt, taskMissionCom, taskDetailWalletMy, taskCashWalletMale,
          taskTvLevel, taskTextNext, taskTvTapNum, taskTvTapScore, taskTvScoreNextTitle,
          taskTvScoreNext, taskMemberPriceMore, btnTaskGameToday, taskGameTodayNum,
          taskGameToWithdraw, taskMissionBalanceSubclass, taskTestFactoryTxt, taskDifficultyCoef,
          taskDifficultyCoefTxt, taskBuyerStyleMillet, taskAppName, appPreTip, webView);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, so the
    // message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it passes out through inflate to the caller with no
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
