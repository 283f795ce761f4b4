/*
 * Holds direct references to the views of the view_top_task layout so callers can reach them
 * without repeated lookups. inflate builds the layout from XML and hands the new tree to bind.
 * bind finds each required child by ID and stops at the first one that is absent; otherwise it
 * packs them all into a new instance through the constructor. The root view is stored twice, as
 * rootView and as layoutTaskContainer, because bind uses the root itself for the container rather
 * than searching for it. All fields are final and set once, so a binding always reflects the tree
 * it was built from.
 */
package com.elvolio.xianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvolio.mylibrary.baseView.QkConstraintLayout;
import com.elvolio.mylibrary.baseView.QkFrameLayout;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.R;

/**
 * Every field is non-null once construction finishes through bind, since bind only calls the
 * constructor after all lookups have succeeded.
 */
public final class ViewTopTaskBinding implements ViewBinding {
  @NonNull
  public final QkConstraintLayout rootView;

  @NonNull
  public final ImageView ivTaskBadge;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final QkFrameLayout frameContent;

  @NonNull
  public final QkConstraintLayout layoutTaskFooter;

  @NonNull
  public final QkConstraintLayout layoutTaskItem;

  /**
   * Same object as rootView: bind assigns the cast root here instead of finding a child.
   */
  @NonNull
  public final QkConstraintLayout layoutTaskContainer;

  @NonNull
  public final QkConstraintLayout layoutTaskRow;

  @NonNull
  public final TextView tvTaskAction;

  @NonNull
  public final TextView tvTaskCount;

  @NonNull
  public final QkTextView tvTaskStatus;

  @NonNull
  public final QkTextView tvTaskSubtitle;

  @NonNull
  public final TextView tvTaskTitle;

  /**
   * Stores the views as given without checks; bind is the path that guarantees none of them are
   * null.
   */
  public ViewTopTaskBinding(@NonNull QkConstraintLayout rootView, @NonNull ImageView ivTaskBadge,
      @NonNull ImageView ivTaskIcon, @NonNull QkFrameLayout frameContent,
      @NonNull QkConstraintLayout layoutTaskFooter, @NonNull QkConstraintLayout layoutTaskItem,
      @NonNull QkConstraintLayout layoutTaskContainer, @NonNull QkConstraintLayout layoutTaskRow,
      @NonNull TextView tvTaskAction, @NonNull TextView tvTaskCount,
      @NonNull QkTextView tvTaskStatus, @NonNull QkTextView tvTaskSubtitle,
      @NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.ivTaskBadge = ivTaskBadge;
    this.ivTaskIcon = ivTaskIcon;
    this.frameContent = frameContent;
    this.layoutTaskFooter = layoutTaskFooter;
    this.layoutTaskItem = layoutTaskItem;
    this.layoutTaskContainer = layoutTaskContainer;
    this.layoutTaskRow = layoutTaskRow;
    this.tvTaskAction = tvTaskAction;
    this.tvTaskCount = tvTaskCount;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskSubtitle = tvTaskSubtitle;
    this.tvTaskTitle = tvTaskTitle;
  }

  /**
   * Returns the outer layout, which is the view a caller attaches, for example through
   * setContentView.
   */
  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root receive layout params
    // generated by parent while deferring the attachment. When attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_top_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopTaskBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks out of it and skips the return. Control then falls
    // to the exception below, with id still holding the ID that was being searched, because id is
    // updated before every lookup.
    missingId: {
      id = R.id.iv_task_badge;
      // findChildViewById searches the descendants of rootView; the result is cast to the declared
      // type on assignment.
      ImageView ivTaskBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskBadge == null) {
        break missingId;
      }

      id = R.id.iv_task_icon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.frame_content;
      QkFrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.layout_task_footer;
      QkConstraintLayout layoutTaskFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskFooter == null) {
        break missingId;
      }

      id = R.id.layout_task_item;
      QkConstraintLayout layoutTaskItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskItem == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and cannot be missing; the cast
      // throws if the root is not a QkConstraintLayout.
      QkConstraintLayout layoutTaskContainer = (QkConstraintLayout) rootView;

      id = R.id.layout_task_row;
      QkConstraintLayout layoutTaskRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskRow == null) {
        break missingId;
      }

      id = R.id.tv_task_action;
      TextView tvTaskAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskAction == null) {
        break missingId;
      }

      id = R.id.tv_task_count;
      TextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      id = R.id.tv_task_status;
      QkTextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_subtitle;
      QkTextView tvTaskSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups returned non-null.
      return new ViewTopTaskBinding((QkConstraintLayout) rootView, ivTaskBadge, ivTaskIcon,
          frameContent, layoutTaskFooter, layoutTaskItem, layoutTaskContainer, layoutTaskRow,
          tvTaskAction, tvTaskCount, tvTaskStatus, tvTaskSubtitle, tvTaskTitle);
    }
    // Turns the numeric ID into its full resource name, so a missing tv_task_title gives a message
    // ending in com.elvolio.xianying:id/tv_task_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
