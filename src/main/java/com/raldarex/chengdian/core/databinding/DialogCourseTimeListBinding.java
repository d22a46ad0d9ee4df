/*
 * Binds the dialog_course_time_list layout: a LinearLayout root holding a close image, a
 * RecyclerView, a nested LinearLayout and three text views. inflate builds the layout and calls
 * bind. bind resolves the six ids in order and constructs the binding only if none is missing;
 * otherwise it throws a NullPointerException naming the absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class DialogCourseTimeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it, so
   * the caller must supply those before the list can show rows.
   */
  @NonNull
  public final RecyclerView rvList;

  /**
   * Typed as LinearLayout, so the view under tab_param_category must be a LinearLayout or a
   * subclass, or bind fails with ClassCastException at the assignment.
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

  @NonNull
  public static DialogCourseTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets parent supply the root's layout
    // params; attaching happens only through addView below.
    View root = inflater.inflate(R.layout.dialog_course_time_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseTimeListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the one that is missing.
    int id;
    // Lookups run from img_close first to tv_watt last; if rv_list and tv_ftp were both absent,
    // the break fires at rv_list and only that name is reported.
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

      return new DialogCourseTimeListBinding((LinearLayout) rootView, imgClose, rvList,
          tabParamCategory, tvCourseName, tvFtp, tvWatt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
