/*
 * Binds the layout layout_t7_param_report, giving a ConstraintLayout root and eight required
 * children: a divider, two ImageViews, one TextView and four RTextViews. The inflate overloads
 * build the view tree and hand it to bind, and bind may also be called directly on a tree inflated
 * elsewhere. Lookups run in a fixed order, and the first absent id ends the search with an
 * exception that names it, so an instance exists only when every child was found.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;

public final class LayoutT7ParamReportBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgSlideRailInfo;

  @NonNull
  public final ImageView ivT7;

  @NonNull
  public final RTextView tvRudderTube;

  @NonNull
  public final RTextView tvSeatTube;

  @NonNull
  public final RTextView tvSlideRail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RTextView tvTopTube;

  /**
   * Private, so bind is the only place that builds an instance, after checking every argument for
   * null.
   */
  private LayoutT7ParamReportBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imgSlideRailInfo, @NonNull ImageView ivT7,
      @NonNull RTextView tvRudderTube, @NonNull RTextView tvSeatTube,
      @NonNull RTextView tvSlideRail, @NonNull TextView tvTitle, @NonNull RTextView tvTopTube) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgSlideRailInfo = imgSlideRailInfo;
    this.ivT7 = ivT7;
    this.tvRudderTube = tvRudderTube;
    this.tvSeatTube = tvSeatTube;
    this.tvSlideRail = tvSlideRail;
    this.tvTitle = tvTitle;
    this.tvTopTube = tvTopTube;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutT7ParamReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static LayoutT7ParamReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_t7_param_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutT7ParamReportBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception below.
    int id;
    // On break, control skips the return and reaches the throw with id naming the failed lookup.
    // For instance, if divider and img_slide_rail_info exist but iv_t7 does not, the message
    // reports iv_t7.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_slide_rail_info;
      ImageView imgSlideRailInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgSlideRailInfo == null) {
        break missingId;
      }

      id = R.id.iv_t7;
      ImageView ivT7 = ViewBindings.findChildViewById(rootView, id);
      if (ivT7 == null) {
        break missingId;
      }

      id = R.id.tv_rudder_tube;
      // findChildViewById is generic, so the returned view is cast to RTextView on assignment. A
      // view of another class under tv_rudder_tube throws ClassCastException here instead of the
      // missing-view exception.
      RTextView tvRudderTube = ViewBindings.findChildViewById(rootView, id);
      if (tvRudderTube == null) {
        break missingId;
      }

      id = R.id.tv_seat_tube;
      RTextView tvSeatTube = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatTube == null) {
        break missingId;
      }

      id = R.id.tv_slide_rail;
      RTextView tvSlideRail = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideRail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_tube;
      RTextView tvTopTube = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTube == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // eight lookups have succeeded.
      return new LayoutT7ParamReportBinding((ConstraintLayout) rootView, divider, imgSlideRailInfo,
          ivT7, tvRudderTube, tvSeatTube, tvSlideRail, tvTitle, tvTopTube);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
