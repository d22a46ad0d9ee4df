/*
 * Binds the item_course_time_list layout, a RelativeLayout root with a divider view and two text
 * views. bind resolves the three children in order, divider then tv_power then tv_time, and throws
 * on the first one missing. Both inflate overloads route through bind, and the constructor keeps
 * the four views in final fields for the binding's life.
 */
package com.raldarex.chengdian.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.R;

/**
 * Created only through bind, which guarantees that every field is non-null.
 */
public final class ItemCourseTimeListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as a plain View because bind needs nothing from it beyond existing.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView tvPower;

    @NonNull
    public final TextView tvTime;

    private ItemCourseTimeListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
            @NonNull TextView tvPower, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.divider = divider;
        this.tvPower = tvPower;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCourseTimeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCourseTimeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done below by hand; when attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.item_course_time_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCourseTimeListBinding bind(@NonNull View rootView) {

        // a missing child view throws a NullPointerException naming its resource ID
        @SuppressLint("ResourceType") final int id = R.id.divider;
        final View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Each lookup keeps its own ID variable so the exception names the view that failed; if
        // only tv_time is missing, the message ends with that resource's full name.
        @SuppressLint("ResourceType") final int id_tvPower = R.id.tv_power;
        final TextView tvPower = ViewBindings.findChildViewById(rootView, id_tvPower);
        if (tvPower == null) {
            final String missingId = rootView.getResources().getResourceName(id_tvPower);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @SuppressLint("ResourceType") final int id_tvTime = R.id.tv_time;
        final TextView tvTime = ViewBindings.findChildViewById(rootView, id_tvTime);
        if (tvTime == null) {
            final String missingId = rootView.getResources().getResourceName(id_tvTime);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a RelativeLayout.
        return new ItemCourseTimeListBinding((RelativeLayout) rootView, divider, tvPower, tvTime);
    }
}
