/*
 * Binds the item_device layout, a RelativeLayout root with an image and a name text view. inflate
 * creates the tree from R.layout.item_device and passes it to bind. bind finds img_thumb and then
 * tv_name and throws a NullPointerException naming the first absent one, so a binding is never
 * built with a missing view.
 */
package com.raldarex.chengdian.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.R;

public final class ItemDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgThumb;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so bind is the only way to get an instance and the only place the null checks
     * happen.
     */
    private ItemDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgThumb,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.imgThumb = imgThumb;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached with no parent; the caller adds getRoot() to its own container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below; when attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.item_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceBinding bind(@NonNull View rootView) {

        // a missing child view throws a NullPointerException naming its resource ID
        @SuppressLint("ResourceType") final int id = R.id.img_thumb;
        final ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
        if (imgThumb == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // If both children are missing, only img_thumb is reported, because its check throws
        // first.
        @SuppressLint("ResourceType") final int id_tvName = R.id.tv_name;
        final TextView tvName = ViewBindings.findChildViewById(rootView, id_tvName);
        if (tvName == null) {
            final String missingId = rootView.getResources().getResourceName(id_tvName);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a RelativeLayout.
        return new ItemDeviceBinding((RelativeLayout) rootView, imgThumb, tvName);
    }
}
