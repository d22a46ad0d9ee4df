/*
 * Holds typed references to the views of the fragment_home_setting layout, whose root is a
 * LinearLayout. inflate builds the tree and hands it to bind. bind finds the seven child views by
 * id in a fixed order, throws on the first missing one with its resource name, and otherwise
 * passes them all to the private constructor.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class FragmentHomeSettingBinding implements ViewBinding {
	/**
	 * Root of the tree, a LinearLayout here, exposed only through getRoot.
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final LinearLayout settingVersion;

	@NonNull
	public final TextView settingVersionText;

	@NonNull
	public final TextView settingVersionTextTitle;

	@NonNull
	public final ImageView upgradeSuccess;

	/**
	 * Typed as plain View, so callers need their own cast to use any subclass methods.
	 */
	@NonNull
	public final View view0001;

	@NonNull
	public final LinearLayout viewPrivacyAgreement;

	@NonNull
	public final TextView viewPrivacyAgreementText;

	private FragmentHomeSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout settingVersion,
			@NonNull TextView settingVersionText, @NonNull TextView settingVersionTextTitle,
			@NonNull ImageView upgradeSuccess, @NonNull View view0001, @NonNull LinearLayout viewPrivacyAgreement,
			@NonNull TextView viewPrivacyAgreementText) {
		this.rootView = rootView;
		this.settingVersion = settingVersion;
		this.settingVersionText = settingVersionText;
		this.settingVersionTextTitle = settingVersionTextTitle;
		this.upgradeSuccess = upgradeSuccess;
		this.view0001 = view0001;
		this.viewPrivacyAgreement = viewPrivacyAgreement;
		this.viewPrivacyAgreementText = viewPrivacyAgreementText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Uses no parent and does not attach; the caller adds getRoot() where it is needed.
	 */
	@NonNull
	public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates with attachToParent false and then adds the root by hand, so passing true requires
	 * a non-null parent.
	 */
	@NonNull
	public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_home_setting, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * id is written before each lookup, so after a break it still names the first view that could
	 * not be found; the views are checked in the order listed.
	 */
	@NonNull
	public static FragmentHomeSettingBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.setting_version;
			LinearLayout settingVersion = ViewBindings.findChildViewById(rootView, id);
			if (settingVersion == null) {
				break missingId;
			}

			id = R.id.setting_version_text;
			TextView settingVersionText = ViewBindings.findChildViewById(rootView, id);
			if (settingVersionText == null) {
				break missingId;
			}

			id = R.id.setting_version_text_title;
			TextView settingVersionTextTitle = ViewBindings.findChildViewById(rootView, id);
			if (settingVersionTextTitle == null) {
				break missingId;
			}

			id = R.id.upgrade_success;
			ImageView upgradeSuccess = ViewBindings.findChildViewById(rootView, id);
			if (upgradeSuccess == null) {
				break missingId;
			}

			id = R.id.view0001;
			View view0001 = ViewBindings.findChildViewById(rootView, id);
			if (view0001 == null) {
				break missingId;
			}

			id = R.id.view_privacy_agreement;
			LinearLayout viewPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
			if (viewPrivacyAgreement == null) {
				break missingId;
			}

			id = R.id.view_privacy_agreement_text;
			TextView viewPrivacyAgreementText = ViewBindings.findChildViewById(rootView, id);
			if (viewPrivacyAgreementText == null) {
				break missingId;
			}

			// The root is cast to LinearLayout only now, after every child was found, so a root of
			// another type fails here with ClassCastException.
			return new FragmentHomeSettingBinding((LinearLayout) rootView, settingVersion, settingVersionText,
					settingVersionTextTitle, upgradeSuccess, view0001, viewPrivacyAgreement, viewPrivacyAgreementText);
		}
		// Reached only through a break, and the message names the missing id.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
