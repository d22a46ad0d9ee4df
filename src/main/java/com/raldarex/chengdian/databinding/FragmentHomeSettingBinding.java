/*
 * Gives typed references to the views of the fragment_home_setting layout, so callers need not
 * look them up by ID. Either inflate overload creates the view tree and hands it to bind. bind
 * resolves seven children by ID in a fixed order and wraps them with the root LinearLayout; it can
 * also be called on a tree inflated elsewhere. Every field is set once in the private constructor
 * and never changes, so a binding stays tied to the one view tree it was built from.
 */
package com.raldarex.chengdian.databinding;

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

import com.raldarex.chengdian.R;

/**
 * Instances come only from bind, because the constructor is private, and the root must be a
 * LinearLayout because bind casts it.
 */
public final class FragmentHomeSettingBinding implements ViewBinding {
    /**
     * Root of the inflated tree, handed out through getRoot so callers reach it through the
     * ViewBinding interface.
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

    @NonNull
    public final View view0001;

    @NonNull
    public final LinearLayout viewPrivacyAgreement;

    @NonNull
    public final TextView viewPrivacyAgreementText;

    private FragmentHomeSettingBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout settingVersion,
                                       @NonNull TextView settingVersionText, @NonNull TextView settingVersionTextTitle,
                                       @NonNull ImageView upgradeSuccess, @NonNull View view0001,
                                       @NonNull LinearLayout viewPrivacyAgreement,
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

    @NonNull
    public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root's XML layout parameters are not applied
        // until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand below, so a
        // given parent still supplies layout parameters; when attachToParent is true, parent must
        // not be null or addView throws.
        View root = inflater.inflate(R.layout.fragment_home_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeSettingBinding bind(@NonNull View rootView) {

        // id is declared outside the labeled block so that, after a break, the code below still
        // knows which lookup failed.
        int id;
        // Each lookup breaks out of this block on the first missing child, so later children are
        // not searched; for example, if setting_version_text is absent, id still holds
        // R.id.setting_version_text when control reaches the throw.
        missingId:
        {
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

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the given root is not a LinearLayout.
            return new FragmentHomeSettingBinding((LinearLayout) rootView, settingVersion,
                    settingVersionText, settingVersionTextTitle, upgradeSuccess, view0001,
                    viewPrivacyAgreement, viewPrivacyAgreementText);
        }
        // getResourceName turns the failing integer ID into its full resource name, so the message
        // identifies the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
