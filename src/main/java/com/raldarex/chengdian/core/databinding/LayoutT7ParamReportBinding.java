/*
 * Binds the layout_t7_param_report layout to typed fields covering its eight child views, with a
 * ConstraintLayout root. The inflate overloads inflate the layout and then call bind, which finds
 * each child by id and returns a new binding only when none is missing. Four of the fields use the
 * RTextView type, so the views under those ids must be of that class.
 */
package com.raldarex.chengdian.core.databinding;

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

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RTextView;

public final class LayoutT7ParamReportBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgSlideRailInfo;

  @NonNull
  public final ImageView ivT7;

  /**
   * Each lookup result is assigned to the declared field type; a view under this id that is not an
   * RTextView fails with ClassCastException at the assignment in bind.
   */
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

  private LayoutT7ParamReportBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imgSlideRailInfo, @NonNull ImageView ivT7,
      @NonNull RTextView tvRudderTube, @NonNull RTextView tvSeatTube, @NonNull RTextView tvSlideRail,
      @NonNull TextView tvTitle, @NonNull RTextView tvTopTube) {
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
    // Delegates with a null parent and no attachment, so no layout params from a container are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutT7ParamReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; the root is attached with addView
    // below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_t7_param_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutT7ParamReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and each one records its id before searching; a null
    // result jumps past the return with id naming the first view that is absent.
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

      // Reached only when all eight lookups succeeded, which is why every public field can be
      // marked NonNull.
      return new LayoutT7ParamReportBinding((ConstraintLayout) rootView, divider, imgSlideRailInfo,
          ivT7, tvRudderTube, tvSeatTube, tvSlideRail, tvTitle, tvTopTube);
    }
    // Converts the failing id into its resource name so the NullPointerException says which
    // required view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
