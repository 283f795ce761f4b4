/*
 * Binds the drama_activity_detail layout: unlike the dialog bindings in this package its root is a
 * FrameLayout, and it resolves fifteen children, among them a DanmakuView, a TaskView, a
 * HomeFloatView and several LinearLayout groups with their icons and labels. Both inflate
 * overloads feed the inflated root to bind, which searches the fifteen ids in declaration order
 * and constructs the object only after the last succeeds. A missing id raises a
 * NullPointerException naming it, so callers get either every field set or no binding at all.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;
import com.elvolio.xianying.view.HomeFloatView;
import com.elvolio.xianying.view.TaskView;
import com.elvolio.xianying.view.barrage.DanmakuView;

/** The drama player screen: the player, the barrage, the task views and the episode and speed bar. */
public final class DramaActivityDetailBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as FrameLayout, so callers can use FrameLayout methods
   * without a cast.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DanmakuView danmuView;

  @NonNull
  public final TaskView taskView;

  @NonNull
  public final HomeFloatView homeFloatView;

  /**
   * layoutEpisodeBar, layoutBarrageSend, layoutBarrageSwitch, layoutSpeed, layoutSpeedTip,
   * layoutEpisodeEntry and layoutEpisodeSelect are all LinearLayout, so their constructor slots
   * can be swapped without a compile error; only the argument order in bind keeps them apart.
   */
  @NonNull
  public final LinearLayout layoutEpisodeBar;

  @NonNull
  public final LinearLayout layoutBarrageSend;

  @NonNull
  public final LinearLayout layoutBarrageSwitch;

  @NonNull
  public final ImageView ivBarrageSwitch;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final TextView btnSpeed;

  @NonNull
  public final LinearLayout layoutSpeedTip;

  @NonNull
  public final ImageView ivSpeedTip;

  @NonNull
  public final LinearLayout layoutEpisodeEntry;

  @NonNull
  public final TextView tvDramaTitle;

  @NonNull
  public final LinearLayout layoutEpisodeSelect;

  @NonNull
  public final TextView tvEpisodeTotal;

  /**
   * Sixteen views, root first, are stored as passed, with no null or type checks beyond the
   * parameter types.
   */
  public DramaActivityDetailBinding(@NonNull FrameLayout rootView, @NonNull DanmakuView danmuView,
      @NonNull TaskView taskView, @NonNull HomeFloatView homeFloatView,
      @NonNull LinearLayout layoutEpisodeBar, @NonNull LinearLayout layoutBarrageSend,
      @NonNull LinearLayout layoutBarrageSwitch, @NonNull ImageView ivBarrageSwitch,
      @NonNull LinearLayout layoutSpeed, @NonNull TextView btnSpeed,
      @NonNull LinearLayout layoutSpeedTip, @NonNull ImageView ivSpeedTip,
      @NonNull LinearLayout layoutEpisodeEntry, @NonNull TextView tvDramaTitle,
      @NonNull LinearLayout layoutEpisodeSelect, @NonNull TextView tvEpisodeTotal) {
    this.rootView = rootView;
    this.danmuView = danmuView;
    this.taskView = taskView;
    this.homeFloatView = homeFloatView;
    this.layoutEpisodeBar = layoutEpisodeBar;
    this.layoutBarrageSend = layoutBarrageSend;
    this.layoutBarrageSwitch = layoutBarrageSwitch;
    this.ivBarrageSwitch = ivBarrageSwitch;
    this.layoutSpeed = layoutSpeed;
    this.btnSpeed = btnSpeed;
    this.layoutSpeedTip = layoutSpeedTip;
    this.ivSpeedTip = ivSpeedTip;
    this.layoutEpisodeEntry = layoutEpisodeEntry;
    this.tvDramaTitle = tvDramaTitle;
    this.layoutEpisodeSelect = layoutEpisodeSelect;
    this.tvEpisodeTotal = tvEpisodeTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the FrameLayout root is returned unattached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning parent, so bind receives the FrameLayout root of
    // drama_activity_detail; parent, when given, still supplies its layout params.
    View root = inflater.inflate(R.layout.drama_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaActivityDetailBinding bind(@NonNull View rootView) {
    // id always holds the id of the search in progress, so the code after the labelled block can
    // name the one that failed.
    int id;
    missingId: {
      id = R.id.danmu_view;
      // The type of the local decides the cast: if danmu_view exists but is not a DanmakuView,
      // this assignment throws ClassCastException rather than breaking out.
      DanmakuView danmuView = ViewBindings.findChildViewById(rootView, id);
      if (danmuView == null) {
        break missingId;
      }

      id = R.id.task_view;
      TaskView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }

      id = R.id.home_float_view;
      HomeFloatView homeFloatView = ViewBindings.findChildViewById(rootView, id);
      if (homeFloatView == null) {
        break missingId;
      }

      id = R.id.layout_episode_bar;
      LinearLayout layoutEpisodeBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpisodeBar == null) {
        break missingId;
      }

      id = R.id.layout_barrage_send;
      LinearLayout layoutBarrageSend = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarrageSend == null) {
        break missingId;
      }

      id = R.id.layout_barrage_switch;
      LinearLayout layoutBarrageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarrageSwitch == null) {
        break missingId;
      }

      id = R.id.iv_barrage_switch;
      ImageView ivBarrageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivBarrageSwitch == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      TextView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.layout_speed_tip;
      LinearLayout layoutSpeedTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeedTip == null) {
        break missingId;
      }

      id = R.id.iv_speed_tip;
      ImageView ivSpeedTip = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedTip == null) {
        break missingId;
      }

      id = R.id.layout_episode_entry;
      LinearLayout layoutEpisodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpisodeEntry == null) {
        break missingId;
      }

      id = R.id.tv_drama_title;
      TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      id = R.id.layout_episode_select;
      LinearLayout layoutEpisodeSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpisodeSelect == null) {
        break missingId;
      }

      id = R.id.tv_episode_total;
      TextView tvEpisodeTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTotal == null) {
        break missingId;
      }

      // Reached only after all fifteen searches succeed; the FrameLayout cast then throws
      // ClassCastException if rootView is some other type.
      return new DramaActivityDetailBinding((FrameLayout) rootView, danmuView, taskView,
          homeFloatView, layoutEpisodeBar, layoutBarrageSend, layoutBarrageSwitch, ivBarrageSwitch,
          layoutSpeed, btnSpeed, layoutSpeedTip, ivSpeedTip, layoutEpisodeEntry, tvDramaTitle,
          layoutEpisodeSelect, tvEpisodeTotal);
    }
    // Reached only by a break. If the first eight searches succeed and btn_speed is absent, id
    // holds R.id.btn_speed and the message ends in id/btn_speed; layout_speed_tip and the rest are
    // not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
