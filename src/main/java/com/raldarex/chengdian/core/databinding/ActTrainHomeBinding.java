/*
 * Binds the act_train_home layout, a LinearLayout root, to four final child-view fields, among
 * them a TabLayout and a ViewPager2. inflate builds the tree and delegates to bind, which requires
 * all four ids and throws NullPointerException naming the first absent one, so a returned binding
 * never holds a null view.
 */
package com.raldarex.chengdian.core.databinding;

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

import com.raldarex.chengdian.core.R;
import com.google.android.material.tabs.TabLayout;

public final class ActTrainHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Platform android.widget.Toolbar, so the layout must declare that class at R.id.toolbar, or the
   * cast in bind fails.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The ViewPager2 is bound only as a view; nothing here sets an adapter or links it to tabLayout,
   * so the caller must do both.
   */
  @NonNull
  public final ViewPager2 vpTrain;

  private ActTrainHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager2 vpTrain) {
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
    // Forces attachToRoot to false and attaches with addView instead, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_train_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTrainHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    // Lookups run img_close, tab_layout, toolbar, vp_train; if both tab_layout and vp_train were
    // missing, the message would cite tab_layout, since the block exits at the first null.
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

      return new ActTrainHomeBinding((LinearLayout) rootView, imgClose, tabLayout, toolbar,
          vpTrain);
    }
    // Resolves the failing id to its resource name so the exception names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
