package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.elsara.category.MyrtleTripPlannerListActivity;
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

/** Job 21: the signed-in user's favourites, listed again on every resume. */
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
        assertEquals(2, list.getAdapter().getCount());

        controller.pause().stop();
        toggleFavourite("3");
        try {
            controller.restart().start().resume();
            idleUntil(() -> list.getAdapter().getCount() == 3);
        } finally {
            toggleFavourite("3");
        }
    }

    private static void toggleFavourite(String businessId) throws Exception {
        AtomicReference<FavouriteModelClass> reply = new AtomicReference<FavouriteModelClass>();
        ServiceClient.getInstance().getClient(RuntimeEnvironment.getApplication(), WebserviceBuilder.InitialSetUp.class)
                .updateFavouriteResponse("1", businessId, new Callback<FavouriteModelClass>() {
                    @Override
                    public void success(FavouriteModelClass favourite, Response response) {
                        reply.set(favourite);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        throw error;
                    }
                });
        idleUntil(() -> reply.get() != null);
    }
}
