/*
 * Holds typed references to the views of the fragment_my layout so callers need no ID lookups of
 * their own. inflate builds the layout, adds it to a parent if asked, and hands the root to bind.
 * bind looks up each required child by ID in a fixed order and passes them with the root to the
 * constructor only when every one is found. A missing child stops the lookup at once and ends in a
 * NullPointerException naming that ID, so a layout that drops or renames one of these IDs fails on
 * the first bind rather than later on use. The fields are final and set once, so a binding keeps
 * pointing at the view tree it was bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.xianying.R;

/** The "my" tab: the user info header, the mode mark and one row per entry. */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView userInfoEntry;

  @NonNull
  public final TextView modeEntry;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final TextView historyEntry;

  @NonNull
  public final TextView withdrawRecordEntry;

  @NonNull
  public final TextView challengeRecordEntry;

  @NonNull
  public final TextView payEntry;

  @NonNull
  public final TextView friendListEntry;

  @NonNull
  public final TextView settingRouteEntry;

  @NonNull
  public final TextView settingEntry;

  public FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull TextView userInfoEntry,
      @NonNull TextView modeEntry, @NonNull ImageView modeIcon, @NonNull TextView historyEntry,
      @NonNull TextView withdrawRecordEntry, @NonNull TextView challengeRecordEntry,
      @NonNull TextView payEntry, @NonNull TextView friendListEntry,
      @NonNull TextView settingRouteEntry, @NonNull TextView settingEntry) {
    this.rootView = rootView;
    this.userInfoEntry = userInfoEntry;
    this.modeEntry = modeEntry;
    this.modeIcon = modeIcon;
    this.historyEntry = historyEntry;
    this.withdrawRecordEntry = withdrawRecordEntry;
    this.challengeRecordEntry = challengeRecordEntry;
    this.payEntry = payEntry;
    this.friendListEntry = friendListEntry;
    this.settingRouteEntry = settingRouteEntry;
    this.settingEntry = settingEntry;
  }

  /**
   * Meets the ViewBinding contract by returning the root that bind received, which is the view
   * callers place on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no LayoutParams from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, so bind
    // receives the layout's own root rather than the parent, which inflate would return if it
    // attached.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // When attachToParent is true, parent must be non-null; the view then joins it as its last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was missing.
    int id;
    // Labelled block: any null lookup breaks out to the throw below, and the only other way out is
    // the return at its end.
    missingId: {
      id = R.id.user_info_entry;
      // findChildViewById searches the views below the root and returns null when none carries the
      // ID.
      TextView userInfoEntry = ViewBindings.findChildViewById(rootView, id);
      if (userInfoEntry == null) {
        break missingId;
      }

      // Because lookups run in this order, when several views are absent the message names the
      // first missing one in the sequence.
      id = R.id.mode_entry;
      TextView modeEntry = ViewBindings.findChildViewById(rootView, id);
      if (modeEntry == null) {
        break missingId;
      }

      id = R.id.mode_icon;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.history_entry;
      TextView historyEntry = ViewBindings.findChildViewById(rootView, id);
      if (historyEntry == null) {
        break missingId;
      }

      id = R.id.withdraw_record_entry;
      TextView withdrawRecordEntry = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRecordEntry == null) {
        break missingId;
      }

      id = R.id.challenge_record_entry;
      TextView challengeRecordEntry = ViewBindings.findChildViewById(rootView, id);
      if (challengeRecordEntry == null) {
        break missingId;
      }

      id = R.id.pay_entry;
      TextView payEntry = ViewBindings.findChildViewById(rootView, id);
      if (payEntry == null) {
        break missingId;
      }

      id = R.id.friend_list_entry;
      TextView friendListEntry = ViewBindings.findChildViewById(rootView, id);
      if (friendListEntry == null) {
        break missingId;
      }

      id = R.id.setting_route_entry;
      TextView settingRouteEntry = ViewBindings.findChildViewById(rootView, id);
      if (settingRouteEntry == null) {
        break missingId;
      }

      id = R.id.setting_entry;
      TextView settingEntry = ViewBindings.findChildViewById(rootView, id);
      if (settingEntry == null) {
        break missingId;
      }

      // Reached only once all ten children are found; the cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new FragmentMyBinding((LinearLayout) rootView, userInfoEntry, modeEntry, modeIcon,
          historyEntry, withdrawRecordEntry, challengeRecordEntry, payEntry, friendListEntry,
          settingRouteEntry, settingEntry);
    }
    // Resolves the ID to its full resource name for the message; for example, a layout without
    // mode_icon fails here with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
