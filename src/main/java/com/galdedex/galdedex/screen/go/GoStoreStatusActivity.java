/*
 * Shows whether a store can take the visitor, using intent extras. When a waiting time is present
 * it shows a red "full" panel with that estimate; otherwise it shows a green "open" panel with an
 * arrow that bounces without end. On first creation it also saves the passed ticket to a persisted
 * local list, off the main thread, when no user is logged in. Buttons can restart a scanner
 * through the static closeCallback, open the ticket detail, fetch the branch by id and open its
 * detail, or close the screen; a completed pull-down also closes it.
 */
package com.galdedex.galdedex.screen.go;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import app.styleable.BaseActivity;
import app.ui.binding.GoStoreStatusBinding;
import error.ErrorHandler;
import app.util.UiUtils;

import scanner.ScannerPresenter;

import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Branch;
import com.galdedex.galdedex.model.BranchResponse;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.branchDetail.BranchDetailActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GoStoreStatusActivity extends BaseActivity implements PullDownLayout.Callback {
    /**
     * Static, so it is shared by every instance and is set from outside this class. onDestroy
     * clears it, so it must be set again before a new screen's waiting button does anything.
     */
    public static ScannerPresenter closeCallback;

    private GoStoreStatusBinding binding;
    private String waitingTime;
    private String branchId;
    private Ticket ticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = GoStoreStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    	UiUtils.setTransparentStatusBar(this);

        // Set pull down layout callback
        binding.pullDownLayout.setCallback(this);
        // Must run after the binding is set, because it also builds the status view. A screen
        // created again (rotation) stored its ticket on its first create.
        readIntentExtras(savedInstanceState == null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeCallback = null;
    }

    /**
     * The spinner is shown before the asynchronous request and hidden in both callbacks. Only a
     * successful HTTP reply whose payload also reports success opens the branch detail; a payload
     * that reports failure shows no message at all.
     */
    private void loadBranchById(String id) {

        // SET PROGRESS VISIBLE
        binding.pbLoading.setVisibility(View.VISIBLE);

        // DEFINE API METHOD
        BranchService branchService = ServiceGenerator.createService(BranchService.class);
        branchService.getBranch(id).enqueue(new retrofit2.Callback<BranchResponse>() {
            @Override
            public void onResponse(Call<BranchResponse> call, Response<BranchResponse> response) {
                if (response.isSuccessful()) {
                    BranchResponse branchResponse = response.body();
                    if (branchResponse.isSuccess()) {
                        openBranchDetail(branchResponse.getBranch());
                    }
                } else {
                    UiUtils.showMessageDialog(GoStoreStatusActivity.this, getString(R.string.status_false));
                }
                // SET PROGRESS GONE
                binding.pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<BranchResponse> call, Throwable t) {
                ErrorHandler.handle(GoStoreStatusActivity.this, t);
                // SET PROGRESS GONE
                binding.pbLoading.setVisibility(View.GONE);
            }
        });
    }

    private void openBranchDetail(Branch branch) {
        Intent intent = new Intent(this, BranchDetailActivity.class);
        // The key "branch" is also the key that this screen reads its own ticket from.
        intent.putExtra("branch", branch);
    	startActivity(intent);
        finish();
    }

    private void openTicketDetail(Ticket ticket) {
        Intent intent = new Intent(this, TicketDetailActivity.class);
        // The ticket travels under the "branch" key, together with a flag that marks it as valid.
        intent.putExtra("branch", ticket);
        intent.putExtra("isValidTicket", true);
    	startActivity(intent);
        finish();
    }

    /**
     * Hands the disk write to AsyncTask's shared executor. The catch covers only the submission,
     * not errors thrown inside the task.
     */
    private void saveTicketAsync(final Ticket ticket) {
        try {
            AsyncTask.execute(() -> {
                storeLocalTicket(ticket);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateStatusView() {
        if (waitingTime != null) {
            binding.openContainer.setVisibility(View.GONE);
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views that share the same background.
            binding.parentContainer.getBackground().mutate().setTint(
                ContextCompat.getColor(this, R.color.go_red));
            binding.tvWaitingTime.setText(getString(R.string.estimated_time, waitingTime));
            binding.fullContainer.setVisibility(View.VISIBLE);
        } else {
            binding.parentContainer.getBackground().mutate().setTint(
                ContextCompat.getColor(this, R.color.go_green));
            binding.openContainer.setVisibility(View.VISIBLE);
            binding.fullContainer.setVisibility(View.GONE);
            startBlinking();
        }

        // These click handlers are attached in both branches, so every button works whichever
        // panel is showing.
        binding.btnWaiting.setOnClickListener(this::onCloseClicked);
        binding.btnUnderstand.setOnClickListener(this::onDetailClicked);
        binding.btnBook.setOnClickListener(this::onRetryClicked);
        binding.ibClose.setOnClickListener(this::onBackClicked);
    }

    /**
     * With no extras, waitingTime stays null and the green open panel is built. The ticket is
     * saved only when firstCreate is true, so recreating the screen, for example on rotation, does
     * not add a duplicate entry. Any exception is printed and swallowed, which can leave the view
     * partly set up.
     */
    private void readIntentExtras(boolean firstCreate) {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                waitingTime = extras.getString("waitingTime");
                ticket = (Ticket)getIntent().getSerializableExtra("branch");
                branchId = extras.getString("branchId");
            }

            updateStatusView();

            // store local ticket
            if (ticket != null && firstCreate) {
                saveTicketAsync(ticket);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * A read-modify-write of the "localTickets" list, which starts empty when nothing is stored
	 * yet. It runs only for logged-out users and marks the ticket as local before appending it.
	 * Being static, it holds no reference to the activity.
	 */
	private static void storeLocalTicket(Ticket ticket) {
		if (!UiUtils.isLoggedIn()) {
			List<Ticket> localTickets = Paper.book().read("localTickets", new ArrayList<>());
			ticket.setLocal(true);
			localTickets.add(ticket);
			Paper.book().write("localTickets", localTickets);
		}
	}
    
    /**
     * With no callback set, the tap does nothing and the screen stays open.
     */
    private void onCloseClicked(View view) {
        if (closeCallback != null) {
            closeCallback.restartScan();
            finish();
        }
    }

    /**
     * Without a ticket, the tap simply closes the screen.
     */
    private void onDetailClicked(View view) {
        if (ticket != null) {
            openTicketDetail(ticket);
        } else {
            finish();
        }
    }

    /**
     * Without a branch id, the tap does nothing; no request and no spinner.
     */
    private void onRetryClicked(View view) {
        if (branchId != null) {
            loadBranchById(branchId);
        }
    }

    private void onBackClicked(View view) {
    	finish();
    }

    /**
     * Each time the animation ends, a fresh copy is loaded and given the same listener, so the
     * arrow keeps bouncing for as long as the view lives.
     */
    private void startBlinking() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.up_down);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation nextAnim = AnimationUtils.loadAnimation(GoStoreStatusActivity.this, R.anim.up_down);
                nextAnim.setAnimationListener(this);
                binding.ivArrow.startAnimation(nextAnim);
            }
        });
        binding.ivArrow.startAnimation(anim);
    }

    // Callback message starts here

    @Override
    public void onPull(float progress) {
    }

    @Override
    public void onPullComplete() {
        finish();
    }

    @Override
    public void onPullStart() {}

    @Override
    public void onPullCancel() {}
}
