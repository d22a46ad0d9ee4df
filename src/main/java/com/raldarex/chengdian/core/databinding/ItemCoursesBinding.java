/*
 * Holds typed references to the eleven required child views of the item_courses layout, whose root
 * is a ConstraintLayout. The children are a CoursesSummaryView, three plain divider views and
 * seven text views. inflate builds the view tree and hands it to bind, which looks up each child
 * by id in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Every field is final and set once by the private constructor, so a binding always refers to the
 * same views.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.CoursesSummaryView;

public final class ItemCoursesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CoursesSummaryView, so the view with this id in the layout must be of that class;
   * otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final CoursesSummaryView courseSummary;

  @NonNull
  public final View dividerIf;

  @NonNull
  public final View dividerTime;

  @NonNull
  public final View dividerTss;

  @NonNull
  public final TextView labelIf;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final TextView labelTss;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvIf;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTss;

  private ItemCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoursesSummaryView courseSummary, @NonNull View dividerIf,
      @NonNull View dividerTime, @NonNull View dividerTss, @NonNull TextView labelIf,
      @NonNull TextView labelTime, @NonNull TextView labelTss, @NonNull TextView tvCourseName,
      @NonNull TextView tvIf, @NonNull TextView tvTime, @NonNull TextView tvTss) {
    this.rootView = rootView;
    this.courseSummary = courseSummary;
    this.dividerIf = dividerIf;
    this.dividerTime = dividerTime;
    this.dividerTss = dividerTss;
    this.labelIf = labelIf;
    this.labelTime = labelTime;
    this.labelTss = labelTss;
    this.tvCourseName = tvCourseName;
    this.tvIf = tvIf;
    this.tvTime = tvTime;
    this.tvTss = tvTss;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added to parent only when attachToParent is true, and
   * parent must then be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ItemCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order: the summary view, the three dividers, the three labels, then
   * the four value text views. Each null result breaks out with id holding the id that failed. For
   * example, if label_time is absent, the lookups for label_tss through tv_tss never run, and the
   * message names label_time even if later views are also missing.
   */
  @NonNull
  public static ItemCoursesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.course_summary;
      CoursesSummaryView courseSummary = ViewBindings.findChildViewById(rootView, id);
      if (courseSummary == null) {
        break missingId;
      }

      id = R.id.divider_if;
      View dividerIf = ViewBindings.findChildViewById(rootView, id);
      if (dividerIf == null) {
        break missingId;
      }

      id = R.id.divider_time;
      View dividerTime = ViewBindings.findChildViewById(rootView, id);
      if (dividerTime == null) {
        break missingId;
      }

      id = R.id.divider_tss;
      View dividerTss = ViewBindings.findChildViewById(rootView, id);
      if (dividerTss == null) {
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

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_if;
      TextView tvIf = ViewBindings.findChildViewById(rootView, id);
      if (tvIf == null) {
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

      // Reached only when all eleven views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemCoursesBinding((ConstraintLayout) rootView, courseSummary, dividerIf,
          dividerTime, dividerTss, labelIf, labelTime, labelTss, tvCourseName, tvIf, tvTime, tvTss);
    }
    // Reached only through a break. getResourceName turns the stored id into a package:type/entry
    // name, so the message reads like "Missing required view with ID: " followed by a name ending
    // in id/label_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
