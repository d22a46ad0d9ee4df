/*
 * Binds the item_course_content layout, whose root LinearLayout holds one required
 * CourseContentDisplayView. inflate creates the tree and delegates to bind, which looks the child
 * up by ID and fails at once if it is absent, so a returned binding always holds both views.
 */
package com.raldarex.chengdian.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.R;
import com.raldarex.chengdian.ui.widgets.CourseContentDisplayView;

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
        // Attaching is handled below rather than by the inflater; when attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.item_course_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCourseContentBinding bind(@NonNull View rootView) {

        // a missing child view throws a NullPointerException naming its resource ID
        @SuppressLint("ResourceType") final int id = R.id.course_item_view;
        // Searches below the given root and returns null rather than throwing when nothing
        // matches, which the check below turns into the exception.
        final CourseContentDisplayView courseItemView = ViewBindings.findChildViewById(rootView, id);
        if (courseItemView == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the root passed in to be a LinearLayout.
        return new ItemCourseContentBinding((LinearLayout) rootView, courseItemView);
    }
}
