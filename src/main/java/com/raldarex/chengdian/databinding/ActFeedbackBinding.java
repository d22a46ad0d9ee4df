/*
 * Gives typed access to the views of the act_feedback layout, whose root is a LinearLayout. Both
 * inflate overloads inflate the layout and hand its root to bind. bind looks up six children by id
 * in a fixed order and builds the binding only when all are present, otherwise throwing a
 * NullPointerException with the resource name of the missing id.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.R;
import com.raldarex.chengdian.widgets.RTextView;

public final class ActFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RTextView tvCommit;

  @NonNull
  public final EditText tvFeedback;

  @NonNull
  public final EditText tvFeedbackContact;

  private ActFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull RTextView tvCommit,
      @NonNull EditText tvFeedback, @NonNull EditText tvFeedbackContact) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCommit = tvCommit;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackContact = tvFeedbackContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view bind received, already cast to LinearLayout there.
    return rootView;
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is refused, so the parent still shapes the layout
    // parameters while adding the view is left to the next step; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.act_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in this order, so when several views are missing the error names the earliest,
    // img_back before toolbar.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      RTextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      EditText tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvFeedbackContact;
      EditText tvFeedbackContact = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackContact == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException for
      // any other view class.
      return new ActFeedbackBinding((LinearLayout) rootView, imgBack, toolbar, toolbarTitle,
          tvCommit, tvFeedback, tvFeedbackContact);
    }
    // Reached only by a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
