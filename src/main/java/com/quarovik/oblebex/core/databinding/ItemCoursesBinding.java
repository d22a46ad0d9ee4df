/*
 * Binds the item_courses layout: a ConstraintLayout root holding a CoursesSummaryView, three Views
 * named as dividers, and seven TextViews. inflate creates the layout from R.layout.item_courses
 * and passes the root to bind. bind looks up the eleven children one by one and returns a binding
 * with all of them only if none is missing. Otherwise it throws a NullPointerException whose
 * message carries the resource name of the first missing ID. getRoot returns the root with its
 * ConstraintLayout type, so callers need no cast.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.CoursesSummaryView;

public final class ItemCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom widget type, so the lookup result is cast to CoursesSummaryView on assignment. A view
   * of another class at that ID would fail with ClassCastException.
   */
  @NonNull
  public final CoursesSummaryView courseSummary;

  /**
   * The three divider fields are plain Views; bind enforces only their presence in the layout.
   */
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
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root rather than parent. When
    // attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoursesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order. If label_tss and tv_if are both absent, the break after
    // label_tss leaves id as R.id.label_tss, so only that name appears in the message.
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

      return new ItemCoursesBinding((ConstraintLayout) rootView, courseSummary, dividerIf,
          dividerTime, dividerTss, labelIf, labelTime, labelTss, tvCourseName, tvIf, tvTime, tvTss);
    }
    // getResourceName converts the numeric ID into a readable package:id/entry form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
