/*
 * Wraps an inflated dialog_course_detail layout and exposes its child views as typed, non-null
 * fields, so callers can fill the dialog without doing their own lookups. Both inflate overloads
 * end in bind. bind finds each required child by id and passes all 31, with the FrameLayout root,
 * to the private constructor only when every one is present; otherwise it throws and names the
 * first missing id. The instance holds nothing beyond these references, which are fixed at
 * construction, so it stays tied to the one view tree it was bound to.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.CourseDetailView;

public final class DialogCourseDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot. bind casts the view it is
   * given to FrameLayout, so the layout's top element must be a FrameLayout or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The constructor assigns every public field below exactly once, from views bind found beneath
   * rootView. None can be null, because bind throws before it builds an instance if any lookup
   * fails.
   */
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
   * The six progress bars and the twelve tvZ and tvZ…Percent text views carry the numbers 1 to 6
   * in their ids, such as progressBar_z1 or tv_z1_percent. Each field is bound to its own id,
   * independent of the others.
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
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. It stores the references without further checks.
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
   * Returns the same view that was passed to bind. The return type is narrowed from ViewBinding's
   * View to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root is returned detached, and its layout_width and layout_height
   * attributes are not turned into parent-specific layout params.
   */
  @NonNull
  public static DialogCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, only lets LayoutInflater build proper layout params for the root. If
   * attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than parent.
    // bind needs that root as its rootView.
    View root = inflater.inflate(R.layout.dialog_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. When a child is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Can also be used on a view inflated from this layout elsewhere. The lookups search the views
   * beneath rootView, not rootView itself.
   */
  @NonNull
  public static DialogCourseDetailBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id to report it.
    int id;
    // id is set before each lookup, and the checks run in this fixed order, course_detail_view
    // first and tv_z6_percent last. If several views are missing, only the first in this order
    // appears in the error.
    missingId: {
      id = R.id.course_detail_view;
      // findChildViewById returns the match cast to the declared type. A view with this id but an
      // unrelated class fails with a ClassCastException at the assignment, not through the
      // missing-view path.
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

      // Reached only when all 31 lookups succeed. The cast of rootView to FrameLayout is the last
      // check, so a root of another type passes every lookup and then throws a ClassCastException.
      return new DialogCourseDetailBinding((FrameLayout) rootView, courseDetailView, divider,
          imgClose, labelIf, labelTime, labelTss, progressBarZ1, progressBarZ2, progressBarZ3,
          progressBarZ4, progressBarZ5, progressBarZ6, tvCourseName, tvDelete, tvEditCourse, tvIf,
          tvStart, tvTime, tvTss, tvZ1, tvZ1Percent, tvZ2, tvZ2Percent, tvZ3, tvZ3Percent, tvZ4,
          tvZ4Percent, tvZ5, tvZ5Percent, tvZ6, tvZ6Percent);
    }
    // Turns the numeric id into its resource name, of the form package:id/tv_delete, so the
    // message names the view. getResourceName itself throws Resources.NotFoundException if the id
    // is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message reads, for a missing divider, "Missing
    // required view with ID: " followed by that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
