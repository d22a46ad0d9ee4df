/*
 * Inflates or wraps the dialog_radar_upgrade layout and exposes its thirteen identified child
 * views as typed final fields, plus the LinearLayout root. Both inflate overloads end in bind,
 * which looks up each view by ID in a fixed order and only then calls the private constructor, so
 * a returned binding never holds a null view. A missing ID stops the lookup at that view and is
 * reported as a NullPointerException naming its resource. A root that is not a LinearLayout fails
 * the cast at construction.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class DialogRadarUpgradeBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same View object that bind received,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blueTitle;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView currentTitle;

  @NonNull
  public final TextView currentValue;

  @NonNull
  public final LinearLayout currentVersion;

  @NonNull
  public final ImageView ivUpdateResult;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView newTitle;

  @NonNull
  public final TextView newValue;

  @NonNull
  public final LinearLayout newVersion;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ProgressBar upgradeProgressBar;

  /**
   * Private so that bind is the single way in; it stores its arguments without checking them,
   * because bind has already rejected any null.
   */
  private DialogRadarUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView blueTitle,
      @NonNull TextView btnUpdate, @NonNull TextView currentTitle, @NonNull TextView currentValue,
      @NonNull LinearLayout currentVersion, @NonNull ImageView ivUpdateResult,
      @NonNull LinearLayout llTop, @NonNull TextView newTitle, @NonNull TextView newValue,
      @NonNull LinearLayout newVersion, @NonNull TextView tvProgress, @NonNull TextView tvTips,
      @NonNull ProgressBar upgradeProgressBar) {
    this.rootView = rootView;
    this.blueTitle = blueTitle;
    this.btnUpdate = btnUpdate;
    this.currentTitle = currentTitle;
    this.currentValue = currentValue;
    this.currentVersion = currentVersion;
    this.ivUpdateResult = ivUpdateResult;
    this.llTop = llTop;
    this.newTitle = newTitle;
    this.newValue = newValue;
    this.newVersion = newVersion;
    this.tvProgress = tvProgress;
    this.tvTips = tvTips;
    this.upgradeProgressBar = upgradeProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static DialogRadarUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRadarUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. The addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_radar_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRadarUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, and a null result breaks out of this block
    // past the return, so id is left naming the first view in this order that was not found.
    missingId: {
      id = R.id.blue_title;
      // findChildViewById looks among the root's children and their descendants, not at the root
      // itself.
      TextView blueTitle = ViewBindings.findChildViewById(rootView, id);
      if (blueTitle == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.current_Title;
      TextView currentTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentTitle == null) {
        break missingId;
      }

      id = R.id.current_value;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.current_version;
      LinearLayout currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.iv_update_result;
      ImageView ivUpdateResult = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateResult == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.new_Title;
      TextView newTitle = ViewBindings.findChildViewById(rootView, id);
      if (newTitle == null) {
        break missingId;
      }

      id = R.id.new_value;
      TextView newValue = ViewBindings.findChildViewById(rootView, id);
      if (newValue == null) {
        break missingId;
      }

      id = R.id.new_version;
      LinearLayout newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.upgradeProgressBar;
      ProgressBar upgradeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (upgradeProgressBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the bound root is not a LinearLayout.
      return new DialogRadarUpgradeBinding((LinearLayout) rootView, blueTitle, btnUpdate,
          currentTitle, currentValue, currentVersion, ivUpdateResult, llTop, newTitle, newValue,
          newVersion, tvProgress, tvTips, upgradeProgressBar);
    }
    // Example: if blue_title through current_value are found but current_version is not, id still
    // holds R.id.current_version and the message ends with that ID's full
    // package:id/current_version resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
