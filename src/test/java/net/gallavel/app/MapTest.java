/*
 * Loads the business list for id 10, clicks its location button, and builds the map screen from
 * the intent that button started, so the map gets the businesses the list loaded. It checks the
 * marker count, the second marker's title and the camera target, then opens that marker's info
 * window. A directions intent starts only after the user's latitude and longitude are saved in
 * preferences.
 */
package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsara.category.MyrtleBusinessListActivity;
import com.elsara.category.MyrtleBusinessMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ralvador.utilities.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map of the loaded businesses. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void markersAndInfoWindowDirections() throws Exception {
        AppTestSupport.service();
        Intent dining = new Intent(RuntimeEnvironment.getApplication(), MyrtleBusinessListActivity.class)
                .putExtra("BUSINESS_ID", "10");
        Activity list = Robolectric.buildActivity(MyrtleBusinessListActivity.class, dining).setup().get();
        idleUntil(() -> ((ListView) list.findViewById(R.id.list_local_business)).getAdapter() != null);
        list.findViewById(R.id.img_location).performClick();

        Activity mapScreen = Robolectric.buildActivity(MyrtleBusinessMapActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The map is taken from the fragment registered under R.id.map in the map screen's layout.
        GoogleMap map = ((MapFragment) mapScreen.getFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(2, map.getMarkers().size());
        Marker pierGrill = map.getMarkers().get(1);
        assertEquals("Pier Grill", pierGrill.getTitle());
        // The tolerance is zero, so the camera target must equal 33.68 exactly, the same latitude
        // that appears as the destination in the directions link below.
        assertEquals(33.68, map.getCameraTarget().latitude, 0);

        View window = map.clickInfoWindow(pierGrill);
        assertEquals("1 Pier Rd", ((TextView) window.findViewById(R.id.tvAddress)).getText().toString());
        // With no saved location the info-window click starts nothing, so the queue of started
        // intents is empty.
        assertNull(shadowOf(mapScreen).getNextStartedActivity());
        Utilities.saveDataToPreferences(mapScreen, "LATITUDE", "33.7");
        Utilities.saveDataToPreferences(mapScreen, "LONGITUDE", "-78.9");
        // The second click builds the directions link. The start comes from the saved preferences
        // and the destination from the marker, each printed with six decimals, so "33.7" becomes
        // 33.700000 and the marker's 33.68 becomes 33.680000.
        map.clickInfoWindow(pierGrill);
        assertEquals("http://maps.google.com/maps?saddr=33.700000,-78.900000&daddr=33.680000,-78.890000",
                shadowOf(mapScreen).getNextStartedActivity().getDataString());
    }
}
