/*
 * Holds typed references to the views of the dialog_course_detail layout, so callers can reach
 * them without repeated id lookups. Either inflate method builds the layout and hands its root to
 * bind. bind searches the tree for each required id in a fixed order and, only when all thirty-one
 * are found, passes them to the private constructor. A missing id ends the search at once and
 * surfaces as a NullPointerException naming that id. getRoot then returns the FrameLayout that
 * every other field sits beneath.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.CourseDetailView;

/**
 * Instances exist only through bind, so every public field is non-null for the binding's lifetime;
 * the fields are final, so binding a different view tree needs a new instance from bind.
 */
public final class DialogCourseDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as FrameLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CourseDetailView courseDetailView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView labelIf;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final TextView labelTss;

  /**
   * progressBarZ1 to progressBarZ6 share their number suffix with tvZ1 to tvZ6 and tvZ1Percent to
   * tvZ6Percent; all eighteen are required, so a layout that drops any one of them fails in bind.
   */
  @NonNull
  public final ProgressBar progressBarZ1;

  @NonNull
  public final ProgressBar progressBarZ2;

  @NonNull
  public final ProgressBar progressBarZ3;

  @NonNull
  public final ProgressBar progressBarZ4;

  @NonNull
  public final ProgressBar progressBarZ5;

  @NonNull
  public final ProgressBar progressBarZ6;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEditCourse;

  @NonNull
  public final TextView tvIf;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTss;

  @NonNull
  public final TextView tvZ1;

  @NonNull
  public final TextView tvZ1Percent;

  @NonNull
  public final TextView tvZ2;

  @NonNull
  public final TextView tvZ2Percent;

  @NonNull
  public final TextView tvZ3;

  @NonNull
  public final TextView tvZ3Percent;

  @NonNull
  public final TextView tvZ4;

  @NonNull
  public final TextView tvZ4Percent;

  @NonNull
  public final TextView tvZ5;

  @NonNull
  public final TextView tvZ5Percent;

  @NonNull
  public final TextView tvZ6;

  @NonNull
  public final TextView tvZ6Percent;

  /**
   * Only assigns and checks nothing, relying on bind having found each view; argument order must
   * match the field list exactly, because many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private DialogCourseDetailBinding(@NonNull FrameLayout rootView,
      @NonNull CourseDetailView courseDetailView, @NonNull View divider,
      @NonNull ImageView imgClose, @NonNull TextView labelIf, @NonNull TextView labelTime,
      @NonNull TextView labelTss, @NonNull ProgressBar progressBarZ1,
      @NonNull ProgressBar progressBarZ2, @NonNull ProgressBar progressBarZ3,
      @NonNull ProgressBar progressBarZ4, @NonNull ProgressBar progressBarZ5,
      @NonNull ProgressBar progressBarZ6, @NonNull TextView tvCourseName,
      @NonNull TextView tvDelete, @NonNull TextView tvEditCourse, @NonNull TextView tvIf,
      @NonNull TextView tvStart, @NonNull TextView tvTime, @NonNull TextView tvTss,
      @NonNull TextView tvZ1, @NonNull TextView tvZ1Percent, @NonNull TextView tvZ2,
      @NonNull TextView tvZ2Percent, @NonNull TextView tvZ3, @NonNull TextView tvZ3Percent,
      @NonNull TextView tvZ4, @NonNull TextView tvZ4Percent, @NonNull TextView tvZ5,
      @NonNull TextView tvZ5Percent, @NonNull TextView tvZ6, @NonNull TextView tvZ6Percent) {
    this.rootView = rootView;
    this.courseDetailView = courseDetailView;
    this.divider = divider;
    this.imgClose = imgClose;
    this.labelIf = labelIf;
    this.labelTime = labelTime;
    this.labelTss = labelTss;
    this.progressBarZ1 = progressBarZ1;
    this.progressBarZ2 = progressBarZ2;
    this.progressBarZ3 = progressBarZ3;
    this.progressBarZ4 = progressBarZ4;
    this.progressBarZ5 = progressBarZ5;
    this.progressBarZ6 = progressBarZ6;
    this.tvCourseName = tvCourseName;
    this.tvDelete = tvDelete;
    this.tvEditCourse = tvEditCourse;
    this.tvIf = tvIf;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
    this.tvTss = tvTss;
    this.tvZ1 = tvZ1;
    this.tvZ1Percent = tvZ1Percent;
    this.tvZ2 = tvZ2;
    this.tvZ2Percent = tvZ2Percent;
    this.tvZ3 = tvZ3;
    this.tvZ3Percent = tvZ3Percent;
    this.tvZ4 = tvZ4;
    this.tvZ4Percent = tvZ4Percent;
    this.tvZ5 = tvZ5;
    this.tvZ5Percent = tvZ5Percent;
    this.tvZ6 = tvZ6;
    this.tvZ6Percent = tvZ6Percent;
  }

  /**
   * Returns the same view that was passed to bind, so after the one-argument inflate it is an
   * unattached root that the caller must place itself.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static DialogCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root receives layout params from it, always with
   * attachToRoot false; the root is then added by hand when attachToParent is set, so parent must
   * be non-null whenever attachToParent is true, or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a FrameLayout and each id must resolve beneath it to a
   * view of the field's class: a wrong class throws ClassCastException at the assignment, while an
   * absent id takes the labelled break below.
   */
  @NonNull
  public static DialogCourseDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the one that is missing.
    int id;
    // Any null lookup breaks out of this block, skipping the return and falling through to the
    // throw; lookups run in field order, so only the first missing view is reported. If both
    // tv_delete and tv_z6 were absent, id would hold R.id.tv_delete when the break fires, and the
    // error would name only that id.
    missingId: {
      id = R.id.course_detail_view;
      // findChildViewById returns null rather than throwing when nothing beneath rootView carries
      // the id, which is what lets this null test route to the error path.
      CourseDetailView courseDetailView = ViewBindings.findChildViewById(rootView, id);
      if (courseDetailView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.label_if;
      TextView labelIf = ViewBindings.findChildViewById(rootView, id);
      if (labelIf == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.label_tss;
      TextView labelTss = ViewBindings.findChildViewById(rootView, id);
      if (labelTss == null) {
        break missingId;
      }

      id = R.id.progressBar_z1;
      ProgressBar progressBarZ1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ1 == null) {
        break missingId;
      }

      id = R.id.progressBar_z2;
      ProgressBar progressBarZ2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ2 == null) {
        break missingId;
      }

      id = R.id.progressBar_z3;
      ProgressBar progressBarZ3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ3 == null) {
        break missingId;
      }

      id = R.id.progressBar_z4;
      ProgressBar progressBarZ4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ4 == null) {
        break missingId;
      }

      id = R.id.progressBar_z5;
      ProgressBar progressBarZ5 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ5 == null) {
        break missingId;
      }

      id = R.id.progressBar_z6;
      ProgressBar progressBarZ6 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ6 == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit_course;
      TextView tvEditCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCourse == null) {
        break missingId;
      }

      id = R.id.tv_if;
      TextView tvIf = ViewBindings.findChildViewById(rootView, id);
      if (tvIf == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tss;
      TextView tvTss = ViewBindings.findChildViewById(rootView, id);
      if (tvTss == null) {
        break missingId;
      }

      id = R.id.tv_z1;
      TextView tvZ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ1 == null) {
        break missingId;
      }

      id = R.id.tv_z1_percent;
      TextView tvZ1Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ1Percent == null) {
        break missingId;
      }

      id = R.id.tv_z2;
      TextView tvZ2 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ2 == null) {
        break missingId;
      }

      id = R.id.tv_z2_percent;
      TextView tvZ2Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ2Percent == null) {
        break missingId;
      }

      id = R.id.tv_z3;
      TextView tvZ3 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3 == null) {
        break missingId;
      }

      id = R.id.tv_z3_percent;
      TextView tvZ3Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3Percent == null) {
        break missingId;
      }

      id = R.id.tv_z4;
      TextView tvZ4 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ4 == null) {
        break missingId;
      }

      id = R.id.tv_z4_percent;
      TextView tvZ4Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ4Percent == null) {
        break missingId;
      }

      id = R.id.tv_z5;
      TextView tvZ5 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5 == null) {
        break missingId;
      }

      id = R.id.tv_z5_percent;
      TextView tvZ5Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5Percent == null) {
        break missingId;
      }

      id = R.id.tv_z6;
      TextView tvZ6 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ6 == null) {
        break missingId;
      }

      id = R.id.tv_z6_percent;
      TextView tvZ6Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ6Percent == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups succeed; the cast comes last, so a root that is
      // not a FrameLayout but still holds every id throws ClassCastException here instead of the
      // missing-view error.
      return new DialogCourseDetailBinding((FrameLayout) rootView, courseDetailView, divider,
          imgClose, labelIf, labelTime, labelTss, progressBarZ1, progressBarZ2, progressBarZ3,
          progressBarZ4, progressBarZ5, progressBarZ6, tvCourseName, tvDelete, tvEditCourse, tvIf,
          tvStart, tvTime, tvTss, tvZ1, tvZ1Percent, tvZ2, tvZ2Percent, tvZ3, tvZ3Percent, tvZ4,
          tvZ4Percent, tvZ5, tvZ5Percent, tvZ6, tvZ6Percent);
    }
    // Turns the numeric id of the failed lookup into its full resource name, for example one
    // ending in id/tv_time when tv_time was missing, so the message names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so nothing forces callers to handle it; it
    // signals a layout that does not match this binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
