/*
 * Binds the item_course_content layout, whose LinearLayout root holds a single
 * CourseContentDisplayView. inflate creates the layout and passes its root to bind. bind fetches
 * that view by R.id.course_item_view and throws a NullPointerException naming the ID if it is
 * absent.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.CourseContentDisplayView;

public final class ItemCourseContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CourseContentDisplayView courseItemView;

  private ItemCourseContentBinding(@NonNull LinearLayout rootView,
      @NonNull CourseContentDisplayView courseItemView) {
    this.rootView = rootView;
    this.courseItemView = courseItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only for layout params. Attaching happens in the next step, so the
    // returned View is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.item_course_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With one child the labeled block still follows the shared pattern: a break leaves id set to
    // R.id.course_item_view for the error message.
    missingId: {
      id = R.id.course_item_view;
      CourseContentDisplayView courseItemView = ViewBindings.findChildViewById(rootView, id);
      if (courseItemView == null) {
        break missingId;
      }

      return new ItemCourseContentBinding((LinearLayout) rootView, courseItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
