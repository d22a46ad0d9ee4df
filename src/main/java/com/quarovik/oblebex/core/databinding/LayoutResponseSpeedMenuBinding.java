/*
 * Binds the layout layout_response_speed_menu, whose LinearLayout root holds three required
 * TextViews: tvFast, tvMiddle and tvSlow. Both inflate overloads end in bind, which finds the
 * three views in a fixed order and throws, naming the id, at the first one that is absent.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class LayoutResponseSpeedMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFast;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvSlow;

  private LayoutResponseSpeedMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFast,
      @NonNull TextView tvMiddle, @NonNull TextView tvSlow) {
    this.rootView = rootView;
    this.tvFast = tvFast;
    this.tvMiddle = tvMiddle;
    this.tvSlow = tvSlow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResponseSpeedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResponseSpeedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below and only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_response_speed_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResponseSpeedMenuBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception below.
    int id;
    // A break sends control past the return to the throw, with id still set to the lookup that
    // failed. If tv_fast and tv_middle exist but tv_slow is missing, the message names tv_slow.
    missingId: {
      id = R.id.tv_fast;
      TextView tvFast = ViewBindings.findChildViewById(rootView, id);
      if (tvFast == null) {
        break missingId;
      }

      id = R.id.tv_middle;
      TextView tvMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.tv_slow;
      TextView tvSlow = ViewBindings.findChildViewById(rootView, id);
      if (tvSlow == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; otherwise ClassCastException follows even
      // though all three children were found.
      return new LayoutResponseSpeedMenuBinding((LinearLayout) rootView, tvFast, tvMiddle, tvSlow);
    }
    // Maps the numeric id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
