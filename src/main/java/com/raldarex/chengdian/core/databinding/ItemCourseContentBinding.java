/*
 * Binds the item_course_content layout, a LinearLayout root holding one required
 * CourseContentDisplayView. inflate builds the view tree and passes it to bind. bind finds that
 * single child by id and returns a binding, or throws a NullPointerException naming the id when
 * the child is absent.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.CourseContentDisplayView;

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

  /**
   * The inflater never attaches; the root is added to parent by hand only when attachToParent is
   * true, and parent must then be non-null.
   */
  @NonNull
  public static ItemCourseContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one id is checked, so a failure always names course_item_view. The lookup's result is
   * assigned to a CourseContentDisplayView, so a view with that id but another class fails with
   * ClassCastException, not with the missing-view message.
   */
  @NonNull
  public static ItemCourseContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.course_item_view;
      CourseContentDisplayView courseItemView = ViewBindings.findChildViewById(rootView, id);
      if (courseItemView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemCourseContentBinding((LinearLayout) rootView, courseItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
