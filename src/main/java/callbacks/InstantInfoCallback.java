package callbacks;

import com.galdedex.galdedex.model.InstantInfoResponse;
import com.galdedex.galdedex.model.ServiceCategory;

import java.util.ArrayList;

/**
 * The answers of InstantInfoRequest. A screen that only loads the instant info implements
 * onLoadFinished and onInstantInfoLoaded.
 */
public interface InstantInfoCallback {
    void onLoadFinished();

    void onInstantInfoLoaded(InstantInfoResponse response);

    /**
     * An appointment queue without services: the booking goes on to the date.
     */
    default void onContinue() {
    }

    /**
     * The queue has services to choose from.
     */
    default void onServiceSelected(ArrayList<ServiceCategory> categories, int serviceType) {
    }
}
