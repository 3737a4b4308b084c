/*
 * Connects SettingsFragment's row containers and version text to views in an inflated layout and
 * routes eight clickable views to the fragment's handlers. Each required view is looked up by id;
 * a missing one fails with the named field or method, and the version text must also be a
 * TextView. Every click goes through a ButterKnife debouncing listener, so rapid repeat taps are
 * dropped. unbind nulls the five fields, detaches all eight listeners and can run once.
 */
package com.galdedex.galdedex.screen.main.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    
    private SettingsFragment target;

    private View btnRegisterView;
    private View btnLoginView;
    private View btnProfileView;
    private View btnImprintView;
    private View btnWatchTutorialView;
    private View btnRateView;
    private View btnLogoutView;
    private View licenseView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        // The containers are bound as plain View, so no type check applies; only the version text
        // is checked as a TextView.
        target.profileContainer = Utils.findRequiredView(source, R.id.profile_container, "field 'profileContainer'");
        target.logoutContainer = Utils.findRequiredView(source, R.id.logout_container, "field 'logoutContainer'");
        target.registerContainer = Utils.findRequiredView(source, R.id.register_container, "field 'registerContainer'");
        target.loginContainer = Utils.findRequiredView(source, R.id.login_container, "field 'loginContainer'");
        target.versionText = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionText'", TextView.class);
        
        View view;
        this.btnRegisterView = view = Utils.findRequiredView(source, R.id.settings_btn_register, "method 'btnRegisterClicked'");
        // Register and login taps each start their own activity; when the user returns, onResume
        // updates row visibility.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnRegisterClicked();
            }
        });

        this.btnLoginView = view = Utils.findRequiredView(source, R.id.settings_btn_login, "method 'btnLoginClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnLoginClicked();
            }
        });

        // A profile tap reaches btnProfileClicked, which registers the fragment as the
        // account-deleted callback before opening the profile screen.
        this.btnProfileView = view = Utils.findRequiredView(source, R.id.settings_btn_profile, "method 'btnProfileClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnProfileClicked();
            }
        });

        // Imprint, tutorial and rate taps leave the fragment state unchanged and only start
        // another screen or intent.
        this.btnImprintView = view = Utils.findRequiredView(source, R.id.settings_btn_imprint, "method 'btnImprintClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnImprintClicked();
            }
        });

        this.btnWatchTutorialView = view = Utils.findRequiredView(source, R.id.settings_btn_watch_tutorial, "method 'btnWatchTutorialClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnWatchTutorialClicked();
            }
        });

        this.btnRateView = view = Utils.findRequiredView(source, R.id.settings_btn_rate, "method 'btnRateUsClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnRateUsClicked();
            }
        });

        // A logout tap runs the same logout path that an account deletion triggers.
        this.btnLogoutView = view = Utils.findRequiredView(source, R.id.settings_btn_logout, "method 'btnLogoutClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnLogoutClicked();
            }
        });

        // The license text view itself is the click target, opening the open source licenses.
        this.licenseView = view = Utils.findRequiredView(source, R.id.tv_license, "method 'openOpenSourceLicense'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openOpenSourceLicense();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // The first unbind nulls target, so a second call throws here instead of touching the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileContainer = null;
        target.logoutContainer = null;
        target.registerContainer = null;
        target.loginContainer = null;
        target.versionText = null;
        
        // Each of the eight listeners is removed and its view reference dropped, so none of the
        // views keeps the fragment reachable after unbinding.
        this.btnRegisterView.setOnClickListener(null);
        this.btnRegisterView = null;

        this.btnLoginView.setOnClickListener(null);
        this.btnLoginView = null;

        this.btnProfileView.setOnClickListener(null);
        this.btnProfileView = null;

        this.btnImprintView.setOnClickListener(null);
        this.btnImprintView = null;

        this.btnWatchTutorialView.setOnClickListener(null);
        this.btnWatchTutorialView = null;

        this.btnRateView.setOnClickListener(null);
        this.btnRateView = null;

        this.btnLogoutView.setOnClickListener(null);
        this.btnLogoutView = null;

        this.licenseView.setOnClickListener(null);
        this.licenseView = null;
    }
}
