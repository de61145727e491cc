/*
 * Saves USER_ID "1" to act as a signed-in user and lists that user's favourites in the trip
 * planner. The favourites change on the service while the screen is stopped, showing that the list
 * is fetched again on resume. toggleFavourite calls the favourite endpoint through the app's
 * ServiceClient and waits for its reply. Every toggle is undone in a finally block, so the
 * favourites are back to their starting set after each test. A second test adds enough favourites
 * to need a second page, makes the first load-more fail, and checks that paging still continues.
 */
package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsara.category.MyrtleTripPlannerListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvador.modelclasses.FavouriteModelClass;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import standin.WebServiceStandIn;

/** The signed-in user's favourites, listed again on every resume, with paging. */
@RunWith(RobolectricTestRunner.class)
public class TripPlannerTest {

    @Test
    public void plannerListsFavouritesAgainOnResume() throws Exception {
        AppTestSupport.service();
        Utilities.saveDataToPreferences(RuntimeEnvironment.getApplication(), "USER_ID", "1");
        ActivityController<MyrtleTripPlannerListActivity> controller =
                Robolectric.buildActivity(MyrtleTripPlannerListActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list_local_business);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("Trip Planner", ((TextView) controller.get().findViewById(R.id.tv_header_text)).getText().toString());
        // User 1 starts with two favourites.
        assertEquals(2, list.getAdapter().getCount());

        // The data is changed while the screen is stopped, so only the resume can pick the change
        // up.
        controller.pause().stop();
        // Toggling business 3 adds it, giving three rows; the finally block toggles it off again
        // even if the wait fails.
        toggleFavourite("3");
        try {
            controller.restart().start().resume();
            idleUntil(() -> list.getAdapter().getCount() == 3);
        } finally {
            toggleFavourite("3");
        }

        controller.pause().stop();
        // Toggling businesses 1 and 13 removes both starting favourites, so after the resume the
        // list must be empty.
        toggleFavourite("1");
        toggleFavourite("13");
        try {
            controller.restart().start().resume();
            idleUntil(() -> list.getCount() == 0);
        } finally {
            toggleFavourite("1");
            toggleFavourite("13");
        }
    }

    @Test
    public void plannerPagesOnAfterAFailedLoad() throws Exception {
        WebServiceStandIn service = AppTestSupport.service();
        Utilities.saveDataToPreferences(RuntimeEnvironment.getApplication(), "USER_ID", "1");
        // Toggling businesses 2 to 12 adds eleven favourites to the two already there, 13 in all.
        // A first page of 10 then leaves 3 for page index 1.
        for (int businessId = 2; businessId <= 12; businessId++) {
            toggleFavourite(String.valueOf(businessId));
        }
        // Business 12's address is replaced with an empty JSON object while the second page is
        // requested. setBusinessField returns the old value so it can be put back here and again
        // in finally.
        JsonElement address = AppTestSupport.setBusinessField("12", "address", new JsonObject());
        try {
            MyrtleTripPlannerListActivity planner = Robolectric.buildActivity(MyrtleTripPlannerListActivity.class).setup().get();
            ListView list = planner.findViewById(R.id.list_local_business);
            ProgressBar loadMore = planner.findViewById(R.id.load_more_progress);
            idleUntil(() -> list.getCount() == 10);
            // Clearing the recorded requests means the wait below can only match a request made
            // after scrolling.
            service.requests.clear();
            // Selecting index 9, the last loaded row, reaches the end of the list and requests
            // pageindex=1. The load-more progress bar must then hide once that request fails.
            list.setSelection(9);
            idleUntil(() -> service.requests.toString().contains("pageindex=1"));
            idleUntil(() -> loadMore.getVisibility() == View.GONE);
            AppTestSupport.setBusinessField("12", "address", address);
            // With the address restored, reaching the end again must retry the same page and bring
            // the count to 13, so one failed page does not stop further paging.
            list.setSelection(9);
            idleUntil(() -> list.getCount() == 13);
        } finally {
            AppTestSupport.setBusinessField("12", "address", address);
            for (int businessId = 2; businessId <= 12; businessId++) {
                toggleFavourite(String.valueOf(businessId));
            }
        }
    }

    private static void toggleFavourite(String businessId) throws Exception {
        // The AtomicReference carries the reply from the callback to the waiting lambda.
        AtomicReference<FavouriteModelClass> reply = new AtomicReference<FavouriteModelClass>();
        // The same call adds or removes a favourite, so calling it twice with one business id
        // restores the earlier state. The user id "1" matches the USER_ID the tests save.
        ServiceClient.getInstance().getClient(RuntimeEnvironment.getApplication(), WebserviceBuilder.InitialSetUp.class)
                .updateFavouriteResponse("1", businessId, new Callback<FavouriteModelClass>() {
                    @Override
                    public void success(FavouriteModelClass favourite, Response response) {
                        reply.set(favourite);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Rethrowing makes a failed toggle surface as an exception instead of
                        // leaving the wait polling for a reply that never comes.
                        throw error;
                    }
                });
        idleUntil(() -> reply.get() != null);
    }
}
