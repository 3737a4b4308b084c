package session;

import android.content.Context;

import com.galdedex.galdedex.model.InstantInfoResponse;
import com.galdedex.galdedex.model.ServiceResponse;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;

import callbacks.InstantInfoCallback;

import error.ErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first step of a booking: asks the server which services a queue offers and, for an instant
 * ticket without services, the queue's instant info. The answer goes to the callback:
 * onServiceSelected when there are services to choose, onContinue for an appointment without
 * services, onInstantInfoLoaded with the instant info, and onLoadFinished when nothing came back.
 */
public class InstantInfoRequest {

    /**
     * Shows network failures. Only request sets it; loadInstantInfo alone has no screen to show
     * them on.
     */
    private Context context;

    /**
     * ticketType is 1 for an appointment and 0 for an instant ticket.
     */
    public void request(String queueId, int ticketType, Context context, InstantInfoCallback callback) {
        this.context = context;
        ServiceGenerator.createService(BranchService.class).getServicesForQueue(queueId).enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                ServiceResponse body = response.body();
                if (!response.isSuccessful() || body == null || !body.isSuccess()) {
                    callback.onLoadFinished();
                } else if (body.getService() != null && !body.getServiceCategories().isEmpty()) {
                    callback.onServiceSelected(body.getServiceCategories(), body.getMultiServices());
                } else if (ticketType == 1) {
                    callback.onContinue();
                } else {
                    loadInstantInfo(queueId, callback);
                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                fail(t, callback);
            }
        });
    }

    public void loadInstantInfo(String queueId, InstantInfoCallback callback) {
        ServiceGenerator.createService(BranchService.class).getInstantInfo(queueId).enqueue(new Callback<InstantInfoResponse>() {
            @Override
            public void onResponse(Call<InstantInfoResponse> call, Response<InstantInfoResponse> response) {
                InstantInfoResponse body = response.body();
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    callback.onInstantInfoLoaded(body);
                } else {
                    callback.onLoadFinished();
                }
            }

            @Override
            public void onFailure(Call<InstantInfoResponse> call, Throwable t) {
                fail(t, callback);
            }
        });
    }

    private void fail(Throwable t, InstantInfoCallback callback) {
        t.printStackTrace();
        callback.onLoadFinished();
        if (context != null) {
            ErrorHandler.handle(context, t);
        }
    }
}
