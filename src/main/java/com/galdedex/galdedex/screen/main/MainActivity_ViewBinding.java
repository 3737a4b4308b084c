/*
 * Binds MainActivity's fields to views found under a root view and wires three debounced click
 * handlers to the activity's methods. A missing or wrongly typed view is reported through
 * ButterKnife's required-view helpers, and unbind undoes the binding exactly once.
 */
package com.galdedex.galdedex.screen.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.galdedex.galdedex.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View ivMapView;
    private View ivFilterView;
    private View clearButtonView;

    /**
     * Looks up each id under source. The map, filter and clear views are also cast to their field
     * types and get click listeners that call the matching activity method.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.storeIconContainer = Utils.findRequiredView(source, R.id.store_icon_container, "field 'storeIconContainer'");
        target.tvFilterCount = Utils.findRequiredViewAsType(source, R.id.tv_filter_count, "field 'tvFilterCount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'mapOrListIconClicked'");
        target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageView.class);
        ivMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mapOrListIconClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'filterIconClicked'");
        target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
        ivFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.filterIconClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.clearButton, "field 'btnClearMessage' and method 'clearIconClicked'");
        target.btnClearMessage = Utils.castView(view, R.id.clearButton, "field 'btnClearMessage'", ImageButton.class);
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearIconClicked();
            }
        });
        target.bottomNav = Utils.findRequiredViewAsType(source, R.id.bottomNav, "field 'bottomNav'", BottomNavigationViewEx.class);
    }

    /**
     * A second call throws IllegalStateException because target is already null. Nulling the
     * fields and removing the listeners leaves the views and the activity no longer referring to
     * each other.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.storeIconContainer = null;
        target.tvFilterCount = null;
        target.ivMap = null;
        target.ivFilter = null;
        target.btnClearMessage = null;
        target.bottomNav = null;

        ivMapView.setOnClickListener(null);
        ivMapView = null;
        ivFilterView.setOnClickListener(null);
        ivFilterView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
    }
}
