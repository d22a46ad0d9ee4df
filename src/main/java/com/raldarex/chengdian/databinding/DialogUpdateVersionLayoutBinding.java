/*
 * Exposes the seven child views of the dialog_update_version_layout layout through the data
 * binding library rather than plain view lookup. The class is abstract, so the data binding
 * inflate and bind helpers in ViewDataBinding return the concrete binding registered for this
 * layout. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * component-taking versions.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldarex.chengdian.R;

public abstract class DialogUpdateVersionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView blueTitle;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView updateInfoText;

  @NonNull
  public final LinearLayout updateInfoView;

  @NonNull
  public final ProgressBar versionProgress;

  protected DialogUpdateVersionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView blueTitle, TextView btnUpdate, ImageView dialogClose,
      LinearLayout llTop, TextView updateInfoText, LinearLayout updateInfoView,
      ProgressBar versionProgress) {
    // The base class receives the root, the binding component and the count of observable local
    // fields it tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.blueTitle = blueTitle;
    this.btnUpdate = btnUpdate;
    this.dialogClose = dialogClose;
    this.llTop = llTop;
    this.updateInfoText = updateInfoText;
    this.updateInfoView = updateInfoView;
    this.versionProgress = versionProgress;
  }

  @NonNull
  public static DialogUpdateVersionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, delegating to the component-taking overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateVersionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together here, with attachToRoot honored directly rather than
    // through a separate addView.
    return ViewDataBinding.<DialogUpdateVersionLayoutBinding>inflateInternal(inflater, R.layout.dialog_update_version_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpdateVersionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component and inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateVersionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogUpdateVersionLayoutBinding>inflateInternal(inflater, R.layout.dialog_update_version_layout, null, false, component);
  }

  public static DialogUpdateVersionLayoutBinding bind(@NonNull View view) {
    // Delegates to the component-taking overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateVersionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id on an existing view, and the result is
    // cast to this type.
    return (DialogUpdateVersionLayoutBinding)bind(component, view, R.layout.dialog_update_version_layout);
  }
}
