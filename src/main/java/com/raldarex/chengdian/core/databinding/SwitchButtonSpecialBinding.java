/*
 * Binds the switch_button_special resource, whose root is the app's RoundRelativeLayout, to typed
 * fields for an ImageView and a nested RoundRelativeLayout. inflate inflates the layout without
 * attaching it and adds it to the parent only on request. bind then looks up both children by id
 * and throws a NullPointerException naming the first one that is missing.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RoundRelativeLayout;

public final class SwitchButtonSpecialBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView imgLoading;

  /**
   * Despite the img prefix, this field is a RoundRelativeLayout, not an ImageView, so
   * image-specific calls need a different view.
   */
  @NonNull
  public final RoundRelativeLayout imgThumb;

  private SwitchButtonSpecialBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView imgLoading, @NonNull RoundRelativeLayout imgThumb) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.imgThumb = imgThumb;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchButtonSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchButtonSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's own root; the parent is used only for layout
    // params.
    View root = inflater.inflate(R.layout.switch_button_special, parent, false);
    // A true attachToParent needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchButtonSpecialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // img_loading is looked up first, so when both views are absent the message names img_loading
    // and img_thumb is never searched.
    missingId: {
      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      RoundRelativeLayout imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      // The root and the thumb share the RoundRelativeLayout type, and the cast fails with a
      // ClassCastException if the layout root is any other class.
      return new SwitchButtonSpecialBinding((RoundRelativeLayout) rootView, imgLoading, imgThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
