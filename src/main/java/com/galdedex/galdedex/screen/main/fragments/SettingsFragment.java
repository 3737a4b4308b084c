/*
 * Settings screen that links to the tutorial, imprint, registration, login, profile, licenses and
 * app rating, and signs the user out. Whether the login and register rows or the profile and
 * logout rows show depends on UiUtils.isLoggedIn, rechecked on every resume and after logout.
 * Logout deletes the stored "jwtToken" and "user" entries from Paper and flushes the HTTP auth
 * interceptors. The same logout runs when the profile screen reports a deleted account through the
 * static callback set before it is launched.
 */
package com.galdedex.galdedex.screen.main.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.screen.profile.ProfileActivity;
import com.galdedex.galdedex.screen.register.RegisterActivity;
import com.galdedex.galdedex.screen.welcome.WelcomeActivity;
import com.galdedex.galdedex.service.ServiceGenerator;

import listeners.AccountDeletedCallback;

import app.util.UiUtils;

import io.paperdb.Paper;

import intent.IntentHelper;

public class SettingsFragment extends Fragment implements AccountDeletedCallback {

    @BindView(R.id.tv_version)
    TextView versionText;
    @BindView(R.id.profile_container)
    View profileContainer;
    @BindView(R.id.logout_container)
    View logoutContainer;
    @BindView(R.id.register_container)
    View registerContainer;
    @BindView(R.id.login_container)
    View loginContainer;

    @Override
    public void onAccountDeleted() {
        logout();
    }

    @OnClick(R.id.tv_license)
    void openOpenSourceLicense() {
        UiUtils.openLicenses(getActivity());
    }

    @SuppressLint("SetTextI18n")
    private void showVersion() {
        // A fixed version text is appended to the localized label, which is why the lint warning
        // about concatenated text is suppressed.
        this.versionText.setText(getString(R.string.version)
                + "2.1.5");
    }

    private void logout() {
        try {
            // Both stored keys are removed before the buttons are refreshed; if any step throws,
            // it is logged and the later steps are skipped.
            Paper.book().delete("jwtToken");
            Paper.book().delete("user");
            // reset http session service
            ServiceGenerator.flushAuthInterceptors();
            // update visibility of the profile and register button
            updateButtonVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.settings_btn_watch_tutorial)
    void btnWatchTutorialClicked() {
        startActivity(new Intent(getActivity(), WelcomeActivity.class));
    }

    @OnClick(R.id.settings_btn_imprint)
    void btnImprintClicked() {
        IntentHelper.openUrl(getActivity(),
                "http://sampleapp.example/sampleapp/imprint");
    }

    @OnClick(R.id.settings_btn_register)
    void btnRegisterClicked() {
        startActivity(new Intent(getActivity(), RegisterActivity.class));
    }

    @OnClick(R.id.settings_btn_login)
    void btnLoginClicked() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.settings_btn_logout)
    void btnLogoutClicked() {
        logout();
    }

    @OnClick(R.id.settings_btn_rate)
    void btnRateUsClicked() {
        IntentHelper.rateApp(requireContext());
    }

    /**
     * Logged in shows profile and logout and hides login and register; logged out is the exact
     * inverse, so the two row pairs are never visible together.
     */
    private void updateButtonVisibility() {
        if (UiUtils.isLoggedIn()) {
            this.loginContainer.setVisibility(View.GONE);
            this.registerContainer.setVisibility(View.GONE);
            this.profileContainer.setVisibility(View.VISIBLE);
            this.logoutContainer.setVisibility(View.VISIBLE);
        } else {
            this.loginContainer.setVisibility(View.VISIBLE);
            this.registerContainer.setVisibility(View.VISIBLE);
            this.profileContainer.setVisibility(View.GONE);
            this.logoutContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.settings_btn_profile)
    void btnProfileClicked() {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        // The static field is set before the activity starts so the profile screen can reach
        // onAccountDeleted, which runs logout.
        ProfileActivity.accountDeletedCallback = this;
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        showVersion();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or registration finished in another activity shows up
        // on return.
        updateButtonVisibility();
    }
}
