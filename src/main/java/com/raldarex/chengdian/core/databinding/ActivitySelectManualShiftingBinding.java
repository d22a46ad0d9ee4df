/*
 * Wraps the activity_select_manual_shifting layout so code can reach its root LinearLayout and
 * five children, among them a LinearLayout, a ProgressBar and a RecyclerView, through typed fields
 * instead of repeated findViewById calls. Creation runs from inflate to bind to the private
 * constructor. bind fails with NullPointerException naming the first absent id, so every field of
 * a returned binding refers to a real view from the same tree.
 */
package com.raldarex.chengdian.core.databinding;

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

import com.raldarex.chengdian.core.R;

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

  /**
   * Arguments must arrive in field order; rootView and emptyView share the LinearLayout type, so
   * swapping those two would still compile while pointing the fields at the wrong views.
   */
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

  @NonNull
  public static ActivitySelectManualShiftingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching is left to the check below so that
    // bind receives the layout root and not parent.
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
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The generic lookup casts to the declared type, so a view with this id that is not a
      // ProgressBar throws ClassCastException rather than breaking out.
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

      return new ActivitySelectManualShiftingBinding((LinearLayout) rootView, emptyView,
          progressBar, rvManualShifting, toolbar, toolbarTitle);
    }
    // Reached only through a break, with id holding the failed lookup; a layout without
    // rv_manual_shifting yields a message ending in :id/rv_manual_shifting after empty_view and
    // progressBar were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
