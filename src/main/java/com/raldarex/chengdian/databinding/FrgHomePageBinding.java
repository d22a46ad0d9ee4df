/*
 * Declares the data-binding type for the frg_home_page layout and exposes its root
 * ConstraintLayout and a RecyclerView. The two non-deprecated inflate overloads and the
 * one-argument bind fill in DataBindingUtil.getDefaultComponent(). They then delegate to
 * deprecated overloads that take an explicit component and pass R.layout.frg_home_page to
 * ViewDataBinding, which builds the binding.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.chengdian.R;

/**
 * Abstract, so instances are obtained only through the static methods below; both view fields are
 * fixed in the constructor.
 */
public abstract class FrgHomePageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout mainRootView;

    @NonNull
    public final RecyclerView rvDevices;

    /**
     * Subclasses supply views that have already been found; the first three arguments go unchanged
     * to ViewDataBinding.
     */
    protected FrgHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ConstraintLayout mainRootView, RecyclerView rvDevices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainRootView = mainRootView;
        this.rvDevices = rvDevices;
    }

    @NonNull
    public static FrgHomePageBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FrgHomePageBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FrgHomePageBinding>inflateInternal(inflater, R.layout.frg_home_page, root, attachToRoot, component);
    }

    @NonNull
    public static FrgHomePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FrgHomePageBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // container itself.
        return ViewDataBinding.<FrgHomePageBinding>inflateInternal(inflater, R.layout.frg_home_page, null, false, component);
    }

    public static FrgHomePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrgHomePageBinding bind(@NonNull View view, @Nullable Object component) {
        // bind reuses the view tree passed in rather than inflating, and the cast holds only if
        // that tree came from frg_home_page.
        return (FrgHomePageBinding)bind(component, view, R.layout.frg_home_page);
    }
}
