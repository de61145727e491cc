/*
 * Robolectric tests of the business list of one category, opened through open, which waits for the
 * list adapter to be set after the service replies. The tests page to the next batch of
 * businesses, sort through the filter dialog, hand the loaded list to the map as JSON, open a
 * business's details, store the device location and use it for distances and directions, and check
 * each row's links against the business data. Rows are rebuilt through the adapter's getView
 * without a recycled view, so they reflect the adapter's current data.
 */
package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static net.gallavel.app.AppTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsara.category.DealListActivity;
import com.elsara.category.MyrtleBusinessListActivity;
import com.elsara.category.MyrtleBusinessMapActivity;
import com.elsara.category.MyrtleCategoryDetailsActivity;
import com.elsara.category.MyrtleLinkActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvador.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.WebServiceStandIn;

/** The business list, its row actions and the stored location. */
@RunWith(RobolectricTestRunner.class)
public class BusinessListTest {

    private MyrtleBusinessListActivity screen;
    private ListView list;

    @Before
    public void startService() throws Exception {
        AppTestSupport.service();
    }

    @Test
    public void listPagesSortsAndOpensTheMap() throws Exception {
        open("2");
        assertEquals("Azalea Golf Club", name(0));
        ProgressBar loadMore = screen.findViewById(R.id.load_more_progress);
        WebServiceStandIn service = AppTestSupport.service();
        // Clearing the request log lets the next wait match only the page request caused by
        // scrolling.
        service.requests.clear();
        // With the address of business 12 set to an object, the first load of page 1 is expected
        // to end with the progress bar hidden; finally restores the old value whatever happens.
        JsonElement address = AppTestSupport.setBusinessField("12", "address", new JsonObject());
        try {
            // Selecting row 9, the last of the first ten, triggers the request for pageindex=1.
            list.setSelection(9);
            idleUntil(() -> service.requests.toString().contains("pageindex=1"));
            idleUntil(() -> loadMore.getVisibility() == View.GONE);
        } finally {
            AppTestSupport.setBusinessField("12", "address", address);
        }
        // Scrolling again after the restore retries page 1, which takes the list from 10 to 12
        // rows.
        list.setSelection(9);
        idleUntil(() -> list.getCount() == 12);
        assertEquals("Lakeside Golf", name(11));

        screen.findViewById(R.id.img_filter).performClick();
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        // With no stored location the sort dialog offers three choices; the location test sees
        // four.
        assertEquals(3, sort.getListView().getCount());
        shadowOf(sort).clickOnItem(1);
        idleUntil(() -> name(0).equals("Lakeside Golf"));
        // After sorting the list holds 10 rows again rather than the 12 loaded before.
        assertEquals(10, list.getCount());

        screen.findViewById(R.id.img_location).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyrtleBusinessMapActivity.class.getName(), map.getComponent().getClassName());
        // The map receives the loaded businesses as a BUSINESS_LIST JSON extra, read back with the
        // same Gson helper.
        assertEquals(10, Utilities.stringToBusinessesList(map.getStringExtra("BUSINESS_LIST")).size());

        row(0).findViewById(R.id.rel_main_layout).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyrtleCategoryDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("12", details.getStringExtra("BUSINESS_ID"));
    }

    @Test
    public void lastKnownLocationIsStoredAndSortsByDistance() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.83);
        here.setLongitude(-78.83);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) returns only enabled providers, and the simulated fix becomes the GPS
        // provider's last known location, which the list screen is expected to save on create.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(here);
        open("2");
        assertEquals("33.83", Utilities.getDataFromPreferences(screen, "LATITUDE", ""));
        assertEquals("-78.83", Utilities.getDataFromPreferences(screen, "LONGITUDE", ""));
        // The first row, the business at 33.70, -78.88, is shown as 9.4 mi from 33.83, -78.83.
        assertEquals("9.4 mi", ((TextView) row(0).findViewById(R.id.tv_diatance)).getText().toString());

        screen.findViewById(R.id.img_filter).performClick();
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, sort.getListView().getCount());
        // Choice 2 of the four sorts by distance, bringing the business 0.9 mi away to the top.
        shadowOf(sort).clickOnItem(2);
        idleUntil(() -> name(0).equals("Lakeside Golf"));
        assertEquals("0.9 mi", ((TextView) row(0).findViewById(R.id.tv_diatance)).getText().toString());

        row(0).findViewById(R.id.img_map).performClick();
        // With a stored location the map icon asks for directions from the saved coordinates to
        // the business, each printed with six decimals.
        assertEquals("http://maps.google.com/maps?saddr=33.830000,-78.830000&daddr=33.820000,-78.840000",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowActionsFollowTheBusinessData() throws Exception {
        open("2");
        View azalea = row(0);
        assertEquals(View.VISIBLE, azalea.findViewById(R.id.tv_featured).getVisibility());
        // No location is stored in this test, and the distance view is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, azalea.findViewById(R.id.tv_diatance).getVisibility());
        // This row's offer icon shows coupan_hl and opens the deal list with business id 1; the
        // third row shows coupan_new instead.
        assertTrue(shows((ImageView) azalea.findViewById(R.id.img_offers), R.drawable.coupan_hl));
        azalea.findViewById(R.id.img_wens).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyrtleLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.azaleagolf.example", web.getStringExtra("LINK_URL"));
        azalea.findViewById(R.id.img_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
        azalea.findViewById(R.id.img_offers).performClick();
        Intent deals = shadowOf(screen).getNextStartedActivity();
        assertEquals(DealListActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals("1", deals.getStringExtra("BUSINESS_ID"));
        azalea.findViewById(R.id.img_map).performClick();
        // With no stored location the map icon opens a geo URI of the business rather than
        // directions.
        assertEquals("geo:33.700000,-78.880000", shadowOf(screen).getNextStartedActivity().getDataString());

        View cypress = row(2);
        cypress.findViewById(R.id.img_offers).performClick();
        cypress.findViewById(R.id.img_wens).performClick();
        cypress.findViewById(R.id.img_call).performClick();
        // getNextStartedActivity takes started intents one at a time, so null means none of the
        // three clicks on the third row started anything.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.GONE, cypress.findViewById(R.id.tv_featured).getVisibility());
        assertTrue(shows((ImageView) cypress.findViewById(R.id.img_offers), R.drawable.coupan_new));
    }

    private void open(String categoryId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyrtleBusinessListActivity.class)
                .putExtra("BUSINESS_ID", categoryId).putExtra("HEADER_TITLE", "Golf Courses");
        screen = Robolectric.buildActivity(MyrtleBusinessListActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.list_local_business);
        // The adapter is set only once the service has replied, so its presence marks the first
        // page as loaded.
        idleUntil(() -> list.getAdapter() != null);
    }

    private View row(int position) {
        // A null convertView makes getView inflate a fresh row, so nothing from an earlier row
        // carries over.
        return list.getAdapter().getView(position, null, list);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_venue_name)).getText().toString();
    }
}
