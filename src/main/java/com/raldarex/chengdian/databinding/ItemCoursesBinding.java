/*
 * Binds the item_courses layout: a ConstraintLayout root holding a CoursesSummaryView, a course
 * name, and three groups of label, value text view and divider named for if, time and tss. bind
 * looks the eleven children up one at a time in a fixed order and throws on the first missing one,
 * so a returned binding has every field set. Both inflate overloads create the tree from
 * R.layout.item_courses and then call bind, and the private constructor only stores the views it
 * is given.
 */
package com.raldarex.chengdian.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.R;
import com.raldarex.chengdian.ui.widgets.CoursesSummaryView;

/**
 * Immutable once built: every view field is final and set only by the private constructor, which
 * bind alone calls.
 */
public final class ItemCoursesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CoursesSummaryView courseSummary;

    @NonNull
    public final View dividerIf;

    @NonNull
    public final View dividerTime;

    @NonNull
    public final View dividerTss;

    /**
     * The label views are separate from tv_if, tv_time and tv_tss, so a label and its value are
     * set on different views.
     */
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

    /**
     * Twelve arguments, seven of them TextView, in the order bind passes them; swapping two
     * TextView arguments would still compile and would mislabel the fields.
     */
    private ItemCoursesBinding(@NonNull ConstraintLayout rootView,
            @NonNull CoursesSummaryView courseSummary, @NonNull View dividerIf,
            @NonNull View dividerTime, @NonNull View dividerTss, @NonNull TextView labelIf,
            @NonNull TextView labelTime, @NonNull TextView labelTss,
            @NonNull TextView tvCourseName, @NonNull TextView tvIf, @NonNull TextView tvTime,
            @NonNull TextView tvTss) {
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
        // No parent is given, so layout parameters from the XML root are not applied until the
        // caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCoursesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below; when attachToParent is true, parent must not be null or
        // addView throws.
        View root = inflater.inflate(R.layout.item_courses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCoursesBinding bind(@NonNull View rootView) {

        // a missing child view throws a NullPointerException naming its resource ID
        @SuppressLint("ResourceType") final int id = R.id.course_summary;
        // This is the first lookup, so a layout missing several IDs is reported as missing
        // course_summary before any other.
        final CoursesSummaryView courseSummary = ViewBindings.findChildViewById(rootView, id);
        if (courseSummary == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // From here each ID has its own final local, which keeps the message pointing at the view
        // not found; for example, with divider_time absent, the thrown text is the prefix followed
        // by that resource's full name.
        @SuppressLint("ResourceType") final int id_dividerIf = R.id.divider_if;
        final View dividerIf = ViewBindings.findChildViewById(rootView, id_dividerIf);
        if (dividerIf == null) {
            final String missingId = rootView.getResources().getResourceName(id_dividerIf);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @SuppressLint("ResourceType") final int id_dividerTime = R.id.divider_time;
        final View dividerTime = ViewBindings.findChildViewById(rootView, id_dividerTime);
        if (dividerTime == null) {
            final String missingId = rootView.getResources().getResourceName(id_dividerTime);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @SuppressLint("ResourceType") final int id_dividerTss = R.id.divider_tss;
        final View dividerTss = ViewBindings.findChildViewById(rootView, id_dividerTss);
        if (dividerTss == null) {
            final String missingId = rootView.getResources().getResourceName(id_dividerTss);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Labels are checked after all three dividers, matching the constructor's argument order.
        @SuppressLint("ResourceType") final int id_labelIf = R.id.label_if;
        final TextView labelIf = ViewBindings.findChildViewById(rootView, id_labelIf);
        if (labelIf == null) {
            final String missingId = rootView.getResources().getResourceName(id_labelIf);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @SuppressLint("ResourceType") final int id_labelTime = R.id.label_time;
        final TextView labelTime = ViewBindings.findChildViewById(rootView, id_labelTime);
        if (labelTime == null) {
            final String missingId = rootView.getResources().getResourceName(id_labelTime);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @SuppressLint("ResourceType") final int id_labelTss = R.id.label_tss;
        final TextView labelTss = ViewBindings.findChildViewById(rootView, id_labelTss);
        if (labelTss == null) {
            final String missingId = rootView.getResources().getResourceName(id_labelTss);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The check order only decides which name the exception reports when several views are
        // absent.
        @SuppressLint("ResourceType") final int id_tvCourseName = R.id.tv_course_name;
        final TextView tvCourseName = ViewBindings.findChildViewById(rootView, id_tvCourseName);
        if (tvCourseName == null) {
            final String missingId = rootView.getResources().getResourceName(id_tvCourseName);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @SuppressLint("ResourceType") final int id_tvIf = R.id.tv_if;
        final TextView tvIf = ViewBindings.findChildViewById(rootView, id_tvIf);
        if (tvIf == null) {
            final String missingId = rootView.getResources().getResourceName(id_tvIf);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The lookup searches only under the rootView passed in, so another layout using tv_time
        // does not interfere.
        @SuppressLint("ResourceType") final int id_tvTime = R.id.tv_time;
        final TextView tvTime = ViewBindings.findChildViewById(rootView, id_tvTime);
        if (tvTime == null) {
            final String missingId = rootView.getResources().getResourceName(id_tvTime);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @SuppressLint("ResourceType") final int id_tvTss = R.id.tv_tss;
        final TextView tvTss = ViewBindings.findChildViewById(rootView, id_tvTss);
        if (tvTss == null) {
            final String missingId = rootView.getResources().getResourceName(id_tvTss);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only when all eleven lookups found a view; the cast throws ClassCastException if
        // rootView is not a ConstraintLayout.
        return new ItemCoursesBinding((ConstraintLayout) rootView, courseSummary, dividerIf,
                dividerTime, dividerTss, labelIf, labelTime, labelTss, tvCourseName, tvIf, tvTime,
                tvTss);
    }
}
