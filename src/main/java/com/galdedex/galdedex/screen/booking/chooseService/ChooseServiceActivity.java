/*
 * Shows the service categories passed in the launching intent as one list of header and service
 * rows, lets the user pick services, and moves on to the next booking step. onCreate reads the
 * categories, ticketType and serviceType from the intent and flattens the categories into rows for
 * ServiceAdapter, which reaches back through the static ServiceAdapter.listener to enable or
 * disable the continue button. On continue, a ticketType of 1 saves the selection to
 * BookingSession and opens DateChooseActivity at once. Any other value first requests instant info
 * for the session's queue, then saves the selection and opens SummaryActivity in
 * onInstantInfoLoaded.
 */
package com.galdedex.galdedex.screen.booking.chooseService;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.adapters.ServiceAdapter;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.model.InstantInfoResponse;
import com.galdedex.galdedex.model.Service;
import com.galdedex.galdedex.model.ServiceCategory;
import com.galdedex.galdedex.screen.booking.chooseDate.DateChooseActivity;
import com.galdedex.galdedex.screen.booking.summary.SummaryActivity;

import app.styleable.BaseActivity;
import app.util.UiUtils;

import listeners.ContinueButtonListener;
import callbacks.InstantInfoCallback;

import session.BookingSession;
import session.InstantInfoRequest;

import items.ServiceListItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseServiceActivity extends BaseActivity implements ContinueButtonListener, InstantInfoCallback {

    @BindView(R.id.service_toolbar)
    Toolbar serviceToolbar;
    @BindView(R.id.rv_service)
    RecyclerView recyclerView;
    @BindView(R.id.pb_services)
    ProgressBar progressBar;
    @BindView(R.id.btn_continue)
    GaldedexButton btnContinue;

    private ServiceAdapter adapter;

    /**
     * Read from the "selectedQueueId" extra; when null or empty no rows and no adapter are
     * created.
     */
    private ArrayList<ServiceCategory> categories;

    /**
     * Defaults to 0 when the extra is absent; decides the path in btnContinueClicked and is passed
     * to the adapter and to SummaryActivity.
     */
    private int ticketType;
    private int serviceType;

    /**
     * Example: two categories holding 2 and 0 services give four rows: header, service, service,
     * header. A category with no services still adds its header row.
     */
    private void buildItemList() {
        ArrayList<ServiceListItem> serviceListItems = new ArrayList<>();

        if (categories == null || categories.isEmpty())
            return;

        // Each category becomes a header row followed by its services
        for (ServiceCategory category : categories) {
            ServiceListItem listItem = new ServiceListItem();
            listItem.setHeader(true);
            listItem.setCategoryId(category.getId());
            listItem.setCategoryCaption(category.getCaption());
            serviceListItems.add(listItem);

            ArrayList<Service> services = category.getServices();
            if (services == null || services.isEmpty())
                continue;

            for (Service service : services) {
                ServiceListItem itemService = new ServiceListItem();
                itemService.setHeader(false);
                itemService.setService(service);
                serviceListItems.add(itemService);
            }
        }

        // Every category adds a header, so this holds whenever categories is non-empty.
        if (serviceListItems.size() > 0) {
            setupAdapter(serviceListItems);
        }
    }

    /**
     * Each selected row becomes a map of id and amount, and the list is serialized with Gson; a
     * row with amount "2" and caption "Cut" adds the line "2 X Cut" to the description. If
     * anything throws, including a null adapter because no rows were built, the exception is
     * printed and null is returned.
     */
    private String buildSelectionJson() {
        try {
            ArrayList<ServiceListItem> selecteditems = adapter.getSelectedItems();
            List<Map<String, String>> selections = new ArrayList<>();

            StringBuilder description = new StringBuilder();

            for (ServiceListItem item : selecteditems) {
                Service selectedService = item.getService();
                Map<String, String> selection = new HashMap<>();
                selection.put("id", selectedService.getId());
                selection.put("amount", selectedService.getTotalSelected());

                description.append(selectedService.getTotalSelected())
                        .append(" X ")
                        .append(selectedService.getCaption())
                        .append("\n");

                selections.add(selection);
            }

            Type type = new TypeToken<ArrayList<Map<String, String>>>() {
            }.getType();

            // Stored as a side effect here, so saving a selection also replaces the session's
            // description text.
            BookingSession.setServicesDescription(description.toString());
            return new Gson().toJson(selections, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void setupAdapter(final ArrayList<ServiceListItem> listItems) {
        adapter = new ServiceAdapter(this, listItems, ticketType, serviceType);
        // The adapter calls enableContinue and disableContinue through this static field, which
        // onDestroy clears.
        ServiceAdapter.listener = this;
        recyclerView.setAdapter(adapter);
    }

    private void saveSelection() {
        BookingSession.setSelectedServices(buildSelectionJson());
    }

    private void setLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void init() {
        // The button stays disabled until the adapter reports a selection through enableContinue.
        btnContinue.enableGaldedexBtn(false);
        buildItemList();
    }

    @Override
    public void enableContinue() {
        // Returns early when the button is already enabled, so enableGaldedexBtn is not called
        // again.
        if (btnContinue.isEnabled())
            return;

        btnContinue.enableGaldedexBtn(true);
    }

    @Override
    public void disableContinue() {
        // Same guard as enableContinue, skipping the call when the button is already disabled.
        if (!btnContinue.isEnabled())
            return;

        btnContinue.enableGaldedexBtn(false);
    }

    @Override
    public void onLoadFinished() {
        setLoading(false);
        btnContinue.setClickable(true);
    }

    @OnClick(R.id.btn_continue)
    protected void btnContinueClicked() {

        // Blocks repeated taps while the next screen or the request is pending.
        btnContinue.setClickable(false);
        // With ticketType 1 no request is made and the date screen opens immediately.
        if (ticketType == 1) {
            saveSelection();
            startActivity(new Intent(this, DateChooseActivity.class));
        } else {
            setLoading(true);
            InstantInfoRequest request = new InstantInfoRequest();
            request.loadInstantInfo(BookingSession.getQueueId(), this);
        }
    }

    @Override
    public void onInstantInfoLoaded(InstantInfoResponse response) {
        setLoading(false);
        // The selection is saved only once the response arrives, then passed on with the response
        // and ticketType.
        saveSelection();
        Intent intent = new Intent(this, SummaryActivity.class);
        intent.putExtra("ticketType", ticketType);
        intent.putExtra("InstantInfoResponse", response);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_service);
        ButterKnife.bind(this);

        UiUtils.setTransparentStatusBar(this);

        setSupportActionBar(serviceToolbar);

        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        try {
            // Unchecked cast; a failure here or in init is caught and printed, leaving the list
            // empty. serviceType defaults to 1 when absent.
            categories = (ArrayList<ServiceCategory>) getIntent().getSerializableExtra("selectedQueueId");
            ticketType = getIntent().getIntExtra("ticketType", 0);
            serviceType = getIntent().getIntExtra("serviceType", 1);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's listener is static, so it would keep this closed screen alive.
        if (ServiceAdapter.listener == this) {
            ServiceAdapter.listener = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home closes the screen, and the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // When the user comes back from the next screen, clicks are allowed again only if an
            // adapter exists and returns a non-null selection list.
            if (adapter == null) return;
            if (adapter.getSelectedItems() == null) return;
            btnContinue.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
