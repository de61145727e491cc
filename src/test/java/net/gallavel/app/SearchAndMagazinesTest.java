/*
 * Types into the search field and waits for the results list to show or hide. The cases are a
 * match, an emptied field that hides the list at once, a query with no match that raises a toast,
 * and a reply that arrives after the field was cleared. A second test opens the magazine list and
 * follows the first magazine into its page viewer, then follows the second, whose pages reply
 * raises the same toast. The service object's requests field lets the test see which searches were
 * sent.
 */
package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsara.category.MyrtleMagazineImagesActivity;
import com.elsara.category.MyrtleNewsAndMagazineActivity;
import com.elsara.category.MyrtleSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

/** Search, the magazines and a magazine's pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndMagazinesTest {

    @Before
    public void startService() throws Exception {
        AppTestSupport.service();
    }

    @Test
    public void typingSearchesAndClearingHides() throws Exception {
        Activity search = Robolectric.buildActivity(MyrtleSearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.edt_search);
        ListView results = search.findViewById(R.id.list_business);
        field.setText("crab");
        // The list becomes visible only after the search reply has been handled, so the test waits
        // for it.
        idleUntil(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Crab Shack", ((TextView) results.getAdapter().getView(0, null, results)
                .findViewById(R.id.tv_venue_name)).getText().toString());
        // Clearing the field hides the list right away, with no wait needed.
        field.setText("");
        assertEquals(View.INVISIBLE, results.getVisibility());

        field.setText("golf");
        idleUntil(() -> results.getVisibility() == View.VISIBLE);
        // Searching "golf" first makes the list visible, so the no-match reply for "zzz" is seen
        // hiding it again.
        field.setText("zzz");
        idleUntil(() -> "No records found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, results.getVisibility());

        WebServiceStandIn service = AppTestSupport.service();
        // "pier" is sent and then cleared before its reply is handled. The test waits until the
        // service has recorded the buss_name=pier request and gives the reply time to come back.
        // It then drains the main looper so the late reply runs, and the list must stay invisible
        // for the now-empty field.
        field.setText("pier");
        field.setText("");
        idleUntil(() -> service.requests.toString().contains("buss_name=pier"));
        // Without this pause the looper could be drained before the reply has been posted, and the
        // check would pass without the late reply ever running.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, results.getVisibility());
    }

    @Test
    public void magazineOpensItsPages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyrtleNewsAndMagazineActivity.class)
                .putExtra("HEADER_TITLE", "Magazines");
        Activity magazines = Robolectric.buildActivity(MyrtleNewsAndMagazineActivity.class, intent).setup().get();
        ListView list = magazines.findViewById(R.id.list_news);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("Winter Guide", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_category)).getText().toString());
        // Row 0 carries MAGAZINE_ID "1", the extra the pages screen is built from.
        shadowOf(list).performItemClick(0);
        Intent summer = shadowOf(magazines).getNextStartedActivity();
        assertEquals("1", summer.getStringExtra("MAGAZINE_ID"));
        Activity pages = Robolectric.buildActivity(MyrtleMagazineImagesActivity.class, summer).setup().get();
        ViewPager pager = pages.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        // The first magazine has three pages, one per pager item.
        assertEquals(3, pager.getAdapter().getCount());

        // The second magazine's pages screen shows no pager content and ends in the no-records
        // toast.
        shadowOf(list).performItemClick(1);
        Robolectric.buildActivity(MyrtleMagazineImagesActivity.class, shadowOf(magazines).getNextStartedActivity()).setup();
        idleUntil(() -> "No records found.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
