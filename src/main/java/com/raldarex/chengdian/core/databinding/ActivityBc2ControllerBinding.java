/*
 * Binds the activity_bc2_controller layout, a LinearLayout root, to nine final child views, among
 * them a RecyclerView, an appcompat Toolbar and several TextViews and images. inflate builds the
 * tree, optionally attaches it, and delegates to bind, which resolves each id in a fixed order and
 * throws NullPointerException naming the first one missing. Because construction only happens
 * after every lookup succeeds, all public fields of a returned binding are non-null.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class ActivityBc2ControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScan;

  /**
   * llScaning and searchView are typed LinearLayout, so the views at those ids must be
   * LinearLayouts or subclasses for the lookups' casts to succeed.
   */
  @NonNull
  public final LinearLayout llScaning;

  /**
   * Only the RecyclerView instance is bound; no adapter or layout manager is set here, so the
   * caller must configure both before it shows any items.
   */
  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final ImageView searchImageStatus;

  @NonNull
  public final LinearLayout searchView;

  /**
   * androidx.appcompat Toolbar, matching ActCourseStartLayoutBinding rather than the platform
   * class used by the other two bindings; the layout must declare this class at R.id.toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvScaning;

  private ActivityBc2ControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScan,
      @NonNull LinearLayout llScaning, @NonNull RecyclerView rvDeviceList,
      @NonNull ImageView searchImageStatus, @NonNull LinearLayout searchView,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvEmpty,
      @NonNull TextView tvScaning) {
    this.rootView = rootView;
    this.ivScan = ivScan;
    this.llScaning = llScaning;
    this.rvDeviceList = rvDeviceList;
    this.searchImageStatus = searchImageStatus;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvEmpty = tvEmpty;
    this.tvScaning = tvScaning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBc2ControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBc2ControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds only the layout params here; attaching happens through addView below, which
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_bc2_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBc2ControllerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    // Ids are checked from ivScan to tvScaning in this order; if rootView is not a ViewGroup,
    // every lookup returns null and the error names ivScan.
    missingId: {
      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.llScaning;
      LinearLayout llScaning = ViewBindings.findChildViewById(rootView, id);
      if (llScaning == null) {
        break missingId;
      }

      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.search_imageStatus;
      ImageView searchImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchImageStatus == null) {
        break missingId;
      }

      id = R.id.searchView;
      LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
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

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvScaning;
      TextView tvScaning = ViewBindings.findChildViewById(rootView, id);
      if (tvScaning == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires the layout's root element to
      // be a LinearLayout.
      return new ActivityBc2ControllerBinding((LinearLayout) rootView, ivScan, llScaning,
          rvDeviceList, searchImageStatus, searchView, toolbar, toolbarTitle, tvEmpty, tvScaning);
    }
    // Converts the failing id to its package:type/name form for the message; an unknown id makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
