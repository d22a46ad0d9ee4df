/*
 * Binds the act_train_home layout: a LinearLayout root holding a close image, a TabLayout, a
 * framework Toolbar and a ViewPager2. inflate builds the tree and bind resolves the four IDs in
 * order, constructing the binding only when all are present.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quarovik.oblebex.core.R;

/**
 * 描述：ViewBind
 */
public final class ActTrainHomeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * This is android.widget.Toolbar, so the layout's toolbar view must be of that framework
     * class, not the AppCompat Toolbar used by some other bindings.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 vpTrain;

    private ActTrainHomeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgClose,
            @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar,
            @NonNull ViewPager2 vpTrain) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.vpTrain = vpTrain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActTrainHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActTrainHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root to parent afterwards, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.act_train_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActTrainHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.vp_train;
            ViewPager2 vpTrain = ViewBindings.findChildViewById(rootView, id);
            if (vpTrain == null) {
                break missingId;
            }

            // Only reached after all four lookups returned a view. Casting the root requires a
            // LinearLayout at the top of act_train_home.
            return new ActTrainHomeBinding((LinearLayout) rootView, imgClose, tabLayout, toolbar,
                    vpTrain);
        }
        // Builds the message from the resource name of whichever ID failed first. For example, if
        // tab_layout is missing, id still holds R.id.tab_layout here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
