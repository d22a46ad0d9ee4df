/*
 * Binds the dialog_course_time_list layout to typed non-null fields. Its LinearLayout root holds a
 * close image, a RecyclerView, a nested LinearLayout and three TextViews. Either inflate overload
 * routes through bind, which resolves the six children by id in a fixed order and builds the
 * instance only if all are found; otherwise it throws with the first missing id's resource name.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;

public final class DialogCourseTimeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * Only the RecyclerView reference is held. Nothing in this class sets its adapter or layout
   * manager, so callers supply them.
   */
  @NonNull
  public final RecyclerView rvList;

  /**
   * Found by id beneath the root, so it is a nested LinearLayout distinct from rootView, even
   * though both have the same type.
   */
  @NonNull
  public final LinearLayout tabParamCategory;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvFtp;

  @NonNull
  public final TextView tvWatt;

  private DialogCourseTimeListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull RecyclerView rvList, @NonNull LinearLayout tabParamCategory,
      @NonNull TextView tvCourseName, @NonNull TextView tvFtp, @NonNull TextView tvWatt) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.rvList = rvList;
    this.tabParamCategory = tabParamCategory;
    this.tvCourseName = tvCourseName;
    this.tvFtp = tvFtp;
    this.tvWatt = tvWatt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseTimeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies layout params during inflation. The view is added to it
   * afterwards, and only if attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static DialogCourseTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_course_time_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseTimeListBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id to report it.
    int id;
    // With several views missing, the first in this order is reported: img_close is checked first
    // and tv_watt last.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tab_param_category;
      LinearLayout tabParamCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabParamCategory == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_ftp;
      TextView tvFtp = ViewBindings.findChildViewById(rootView, id);
      if (tvFtp == null) {
        break missingId;
      }

      id = R.id.tv_watt;
      TextView tvWatt = ViewBindings.findChildViewById(rootView, id);
      if (tvWatt == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is the final step, after all six children were found.
      // A root of another type throws a ClassCastException here.
      return new DialogCourseTimeListBinding((LinearLayout) rootView, imgClose, rvList,
          tabParamCategory, tvCourseName, tvFtp, tvWatt);
    }
    // getResourceName gives a name such as package:id/rv_list for the message. It throws
    // Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
