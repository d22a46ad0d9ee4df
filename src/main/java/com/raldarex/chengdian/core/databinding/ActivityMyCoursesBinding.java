/*
 * Turns the activity_my_courses layout into an object holding its root LinearLayout and five child
 * views as typed, non-null final fields. Both inflate overloads build the view tree and hand it to
 * bind, and a caller that already has the tree can call bind directly. bind looks up every
 * required child first and only then runs the private constructor, so an instance either has all
 * fields set or is never created. Nothing changes the fields after construction.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class ActivityMyCoursesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvCreateNow;

  private ActivityMyCoursesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView rvCourses, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvCreateNow) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvCourses = rvCourses;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCreateNow = tvCreateNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent, so the caller must
    // place it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's own root instead
    // of parent, which is what bind needs; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_my_courses, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCoursesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the first missing view in
      // this order, and later views are never looked up.
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_courses;
      RecyclerView rvCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_create_now;
      TextView tvCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNow == null) {
        break missingId;
      }

      return new ActivityMyCoursesBinding((LinearLayout) rootView, emptyView, rvCourses, toolbar,
          toolbarTitle, tvCreateNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
