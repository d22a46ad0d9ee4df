/*
 * Holds typed references to the close icon, tab strip and pager of the train_home_layout layout,
 * found under its RelativeLayout root. The inflate methods always inflate without attaching, add
 * the root to the parent only when asked, and then hand it to bind. bind looks up the three ids in
 * order and fails on the first one that is absent.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quarovik.oblebex.core.R;

/**
 * {@link ViewBinding} class for the {@code train_home_layout.xml} layout file.<br>
 * <br>
 * Find your root view here {@link #getRoot()}.
 */
public final class TrainHomeLayoutBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpTrain;

  /**
   * Only bind calls this, once all three views were found, so no field is null.
   */
  private TrainHomeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpTrain) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tabLayout = tabLayout;
    this.vpTrain = vpTrain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself; parent is still used to build its layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.train_home_layout, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainHomeLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it names the missing view.
    int id;
    // Every failed lookup breaks out of this labelled block to the error path; the block only
    // completes by returning.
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

      id = R.id.vp_train;
      ViewPager2 vpTrain = ViewBindings.findChildViewById(rootView, id);
      if (vpTrain == null) {
        break missingId;
      }

      return new TrainHomeLayoutBinding((RelativeLayout) rootView, imgClose, tabLayout, vpTrain);
    }
    // The id is turned into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
