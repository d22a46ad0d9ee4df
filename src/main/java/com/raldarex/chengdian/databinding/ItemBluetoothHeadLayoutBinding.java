/*
 * Wraps the root LinearLayout of item_bluetooth_head_layout; the binding exposes no child views,
 * so bind only checks the root for null and casts it.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldarex.chengdian.R;

public final class ItemBluetoothHeadLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemBluetoothHeadLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBluetoothHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBluetoothHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation so that the code below can decide; a given parent still
        // supplies layout parameters, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_bluetooth_head_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBluetoothHeadLayoutBinding bind(@NonNull View rootView) {
        // The explicit check is needed because @NonNull is not enforced at run time; a null root
        // fails here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a LinearLayout.
        return new ItemBluetoothHeadLayoutBinding((LinearLayout) rootView);
    }
}
