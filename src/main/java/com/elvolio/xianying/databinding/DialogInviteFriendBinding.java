/*
 * Binds the dialog_invite_friend layout: ten child views, including a RecyclerView and an
 * empty-state TextView, under a LinearLayout root. inflate builds the view tree and bind resolves
 * every child by id in a fixed order. bind builds the binding only after all ten lookups have
 * succeeded. The first miss throws a NullPointerException carrying that id's resource name. The
 * fields hold these views for the lifetime of the binding.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/**
 * Typed handles to the views of R.layout.dialog_invite_friend, each looked up once by id.
 */
public final class DialogInviteFriendBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so another root class fails there with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvRedPacket;

  @NonNull
  public final TextView btnRedPacket;

  @NonNull
  public final TextView tvFriendCount;

  @NonNull
  public final TextView tvFriendIncome;

  /**
   * rvFriends is found under rv_friends and typed as androidx RecyclerView. A view of a different
   * class under that id fails the cast during bind.
   */
  @NonNull
  public final RecyclerView rvFriends;

  /**
   * emptyView is a required TextView. bind throws if it is missing, just as it does for the list.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView btnFriendList;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnPoster;

  /**
   * The constructor only stores the ten views it receives. It performs no checks, so a caller that
   * skips bind is responsible for passing views that match the layout.
   */
  public DialogInviteFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView tvRedPacket, @NonNull TextView btnRedPacket,
      @NonNull TextView tvFriendCount, @NonNull TextView tvFriendIncome,
      @NonNull RecyclerView rvFriends, @NonNull TextView emptyView, @NonNull TextView btnFriendList,
      @NonNull TextView btnShare, @NonNull TextView btnPoster) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvRedPacket = tvRedPacket;
    this.btnRedPacket = btnRedPacket;
    this.tvFriendCount = tvFriendCount;
    this.tvFriendIncome = tvFriendIncome;
    this.rvFriends = rvFriends;
    this.emptyView = emptyView;
    this.btnFriendList = btnFriendList;
    this.btnShare = btnShare;
    this.btnPoster = btnPoster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no container, so it gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root that bind casts. parent still shapes the
    // layout params.
    View root = inflater.inflate(R.layout.dialog_invite_friend, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFriendBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break names the first missing view.
    int id;
    // Lookups run as btn_close, tv_red_packet, btn_red_packet, tv_friend_count, tv_friend_income,
    // rv_friends, empty_view, btn_friend_list, btn_share, btn_poster. Only the earliest missing id
    // in that order is reported.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_red_packet;
      TextView tvRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPacket == null) {
        break missingId;
      }

      id = R.id.btn_red_packet;
      TextView btnRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (btnRedPacket == null) {
        break missingId;
      }

      id = R.id.tv_friend_count;
      TextView tvFriendCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendCount == null) {
        break missingId;
      }

      id = R.id.tv_friend_income;
      TextView tvFriendIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendIncome == null) {
        break missingId;
      }

      // Example: if rv_friends is absent, the five earlier lookups succeed, the break leaves id =
      // R.id.rv_friends, and the message names rv_friends even when empty_view is missing too.
      id = R.id.rv_friends;
      RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, id);
      if (rvFriends == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.btn_friend_list;
      TextView btnFriendList = ViewBindings.findChildViewById(rootView, id);
      if (btnFriendList == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_poster;
      TextView btnPoster = ViewBindings.findChildViewById(rootView, id);
      if (btnPoster == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null. The argument order
      // matches the lookup order.
      return new DialogInviteFriendBinding((LinearLayout) rootView, btnClose, tvRedPacket,
          btnRedPacket, tvFriendCount, tvFriendIncome, rvFriends, emptyView, btnFriendList,
          btnShare, btnPoster);
    }
    // getResourceName gives the package:id/name form of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
