/*
 * Wraps the activity_select_manual_shifting layout in a typed holder whose LinearLayout root and
 * five required child views sit in final fields. Callers either inflate it, which hands the new
 * root to bind, or call bind directly on an existing view tree. Either way, bind resolves the five
 * ids in a fixed order and builds the instance only when all are present. Otherwise it throws a
 * NullPointerException that names the missing id.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class ActivitySelectManualShiftingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvManualShifting;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivitySelectManualShiftingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvManualShifting, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.rvManualShifting = rvManualShifting;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectManualShiftingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; parent is passed only so the root's layout params are
   * resolved against it. addView does the attaching when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static ActivitySelectManualShiftingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_manual_shifting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectManualShiftingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run empty_view, progressBar, rv_manual_shifting, toolbar, toolbar_title, and the
    // first null jumps past the return to the error path. For example, a missing progressBar
    // leaves id equal to R.id.progressBar and the three later ids unchecked.
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_manual_shifting;
      RecyclerView rvManualShifting = ViewBindings.findChildViewById(rootView, id);
      if (rvManualShifting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all five children are found, and throws
      // ClassCastException if the bound root is another view type.
      return new ActivitySelectManualShiftingBinding((LinearLayout) rootView, emptyView, progressBar,
          rvManualShifting, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
