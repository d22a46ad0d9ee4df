/*
 * Binds the activity_geometric_calc layout: inflate builds the tree and passes it to bind. bind
 * looks up five required children in order and constructs the binding only when all are present,
 * otherwise reporting the first missing id in a NullPointerException.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class ActivityGeometricCalcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Needs an androidx FragmentContainerView or a subclass at fragment_container, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivRight;

  /**
   * The platform android.widget.Toolbar, not the AppCompat class the other two bindings use.
   * Neither class extends the other, so an AppCompat Toolbar at the toolbar id would fail the cast
   * in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityGeometricCalcBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView imgBack,
      @NonNull ImageView ivRight, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.imgBack = imgBack;
    this.ivRight = ivRight;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeometricCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeometricCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, is returned to bind;
    // attaching happens separately in the next step.
    View root = inflater.inflate(R.layout.activity_geometric_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeometricCalcBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This assignment casts to the platform Toolbar, which is where a mismatched toolbar class
      // in the layout surfaces.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Runs only when all five lookups found a view; rootView must be a LinearLayout for the cast
      // to succeed.
      return new ActivityGeometricCalcBinding((LinearLayout) rootView, fragmentContainer, imgBack,
          ivRight, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing id, for example one ending in
    // id/img_back when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
