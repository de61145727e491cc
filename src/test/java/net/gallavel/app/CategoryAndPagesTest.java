/*
 * Opens the category and page screens with Robolectric, waits for their lists to fill, then clicks
 * rows and inspects the intent each click started to see where it leads. open builds a screen from
 * an id extra plus a HEADER_TITLE and runs it to resumed. rowText renders one adapter row to read
 * its label. tap clicks a row and takes the next started intent from the activity's shadow. An
 * offline case clears the active network and checks that the list never gets an adapter.
 */
package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.elsara.category.MyrtleBusinessListActivity;
import com.elsara.category.MyrtleLinkActivity;
import com.elsara.category.MyrtlePagesActivity;
import com.elsara.landing.MyrtleCategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category levels and the page tree. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAndPagesTest {

    /**
     * Each test first calls AppTestSupport.service(), the same first step the other test classes
     * here take before opening a screen that loads data.
     */
    @Before
    public void startService() throws Exception {
        AppTestSupport.service();
    }

    @Test
    public void categoryRowsOpenTheirScreens() throws Exception {
        Activity golf = open(MyrtleCategoryActivity.class, "CATEGORY_ID", "1", "Golf");
        ListView list = golf.findViewById(R.id.list_local_business);
        // The adapter is set only once the reply has been handled, so the test waits for it;
        // reading rows earlier would call getView on a null adapter.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("Golf", ((TextView) golf.findViewById(R.id.tv_header_text)).getText().toString());
        assertEquals("Golf Courses", rowText(list, 0));

        // A row's target depends on the row: index 1 opens another category level, 0 a business
        // list, 2 a page, and 5 a plain ACTION_VIEW on an external address. Each tap removes the
        // intent it returns from the shadow's queue, so every tap must be followed by its own
        // checks before the next tap.
        Intent lessons = tap(golf, list, 1);
        assertEquals(MyrtleCategoryActivity.class.getName(), lessons.getComponent().getClassName());
        assertEquals("3", lessons.getStringExtra("CATEGORY_ID"));
        Intent courses = tap(golf, list, 0);
        assertEquals(MyrtleBusinessListActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("2", courses.getStringExtra("BUSINESS_ID"));
        Intent guide = tap(golf, list, 2);
        assertEquals(MyrtlePagesActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("4", guide.getStringExtra("PAGE_ID"));
        Intent teeTimes = tap(golf, list, 5);
        assertEquals(Intent.ACTION_VIEW, teeTimes.getAction());
        assertEquals("https://teetimes.example/", teeTimes.getDataString());
    }

    @Test
    public void offlineCategoryRequestsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity golf = open(MyrtleCategoryActivity.class, "CATEGORY_ID", "1", "Golf");
        // When nothing is requested there is no event to wait for, so the test idles until one
        // second has passed and then checks that the adapter is still null.
        long waited = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > waited);
        assertNull(((ListView) golf.findViewById(R.id.list_local_business)).getAdapter());
    }

    @Test
    public void pageRowsOpenTheirScreens() throws Exception {
        // Page "100" is the same id that the home screen's Attractions tile sends.
        Activity attractions = open(MyrtlePagesActivity.class, "PAGE_ID", "100", "Attractions");
        ListView list = attractions.findViewById(R.id.list_view);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("Attractions", ((TextView) attractions.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("Beaches", rowText(list, 0));

        Intent beaches = tap(attractions, list, 0);
        assertEquals(MyrtlePagesActivity.class.getName(), beaches.getComponent().getClassName());
        assertEquals("101", beaches.getStringExtra("PAGE_ID"));
        Intent aquarium = tap(attractions, list, 1);
        assertEquals(MyrtleLinkActivity.class.getName(), aquarium.getComponent().getClassName());
        assertEquals("https://aquarium.example/", aquarium.getStringExtra("LINK_URL"));
        // Row 5 leads to page "101", the same child page as row 0, so two rows can point at one
        // page.
        Intent moreBeaches = tap(attractions, list, 5);
        assertEquals("101", moreBeaches.getStringExtra("PAGE_ID"));
    }

    /**
     * setup() drives create, start and resume, so the screen starts loading as soon as it is
     * built.
     */
    private static Activity open(Class<? extends Activity> screen, String idName, String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(idName, id).putExtra("HEADER_TITLE", title);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String rowText(ListView list, int position) {
        // Passing null as convertView makes the adapter inflate a fresh row, so the label comes
        // from the adapter's data even if the ListView has laid out no rows.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_category)).getText().toString();
    }

    /**
     * If the click started nothing, getNextStartedActivity returns null and the caller's next
     * assertion fails with a NullPointerException.
     */
    private static Intent tap(Activity activity, ListView list, int position) {
        shadowOf(list).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity();
    }
}
