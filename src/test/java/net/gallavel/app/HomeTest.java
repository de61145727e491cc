/*
 * Opens the landing screen before each test and waits until the category grid holds seven tiles,
 * the slide text reads "Summer Specials" and the third slide dot is visible, so each test starts
 * from a fully loaded home. The tests then toggle the expandable panel and follow the ad, search
 * and Book Now buttons. They click each grid tile through tap, and they remove the root categories
 * from the service data to check the failure toast.
 */
package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elsara.category.BookNowLinkActivity;
import com.elsara.category.DealListActivity;
import com.elsara.category.MyrtleBusinessListActivity;
import com.elsara.category.MyrtleLinkActivity;
import com.elsara.category.MyrtleNewsAndMagazineActivity;
import com.elsara.category.MyrtlePagesActivity;
import com.elsara.category.MyrtleSearchActivity;
import com.elsara.category.MyrtleTripPlannerListActivity;
import com.elsara.landing.MyrtleCategoryActivity;
import com.elsara.landing.MyrtleLandingActivity;
import com.google.gson.JsonElement;
import com.ixvivik.initialsetup.LoginScreenActivity;
import com.ralvador.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen and where its tiles lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit creates a new instance for each test, so home and grid are rebuilt in openHome every
     * time.
     */
    private MyrtleLandingActivity home;
    private GridView grid;

    @Before
    public void openHome() throws Exception {
        AppTestSupport.service();
        home = Robolectric.buildActivity(MyrtleLandingActivity.class).setup().get();
        grid = home.findViewById(R.id.grid_deal_images);
        TextView clickMe = home.findViewById(R.id.tv_click_me);
        // All three conditions are waited on together, so no test starts while any of them is
        // still pending.
        idleUntil(() -> grid.getCount() == 7 && clickMe.getText().toString().equals("Summer Specials")
                && home.findViewById(R.id.tv_dot_three).getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeShowsCategoriesSlidesAndAdPanel() throws Exception {
        assertEquals("Golf", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_category)).getText());
        // The fourth dot stays hidden while the third, checked in openHome, is visible.
        assertEquals(View.GONE, home.findViewById(R.id.tv_dot_four).getVisibility());
        idleUntil(() -> ((GridView) home.findViewById(R.id.grid_ads)).getCount() == 2);

        View panel = home.findViewById(R.id.rel_expandable);
        // The first click expands the panel. The wait checks a positive height as well as
        // visibility, since a visible panel can still be zero high while it opens. The second
        // click collapses it back to GONE.
        home.findViewById(R.id.tv_click_me).performClick();
        idleUntil(() -> panel.getVisibility() == View.VISIBLE && panel.getLayoutParams().height > 0);
        home.findViewById(R.id.tv_click_me).performClick();
        idleUntil(() -> panel.getVisibility() == View.GONE);

        // The ad image passes its link to the started screen in LINK_URL.
        home.findViewById(R.id.img_adv).performClick();
        assertEquals("http://ads.example/track/summer", shadowOf(home).getNextStartedActivity().getStringExtra("LINK_URL"));
        home.findViewById(R.id.img_search).performClick();
        assertEquals(MyrtleSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_book_now).performClick();
        assertEquals(BookNowLinkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedReplyShowsTheServiceMessage() throws Exception {
        // Removing "root_categories" from the service data makes the home screen's first reply
        // fail. The finally block puts the element back even if the wait times out, so later tests
        // see the full data.
        JsonElement rootCategories = AppTestSupport.service().data.remove("root_categories");
        try {
            // Clearing earlier toasts means the wait can only match a toast raised by this new
            // activity.
            ShadowToast.reset();
            Robolectric.buildActivity(MyrtleLandingActivity.class).setup();
            idleUntil(() -> "No records found.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppTestSupport.service().data.add("root_categories", rootCategories);
        }
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        assertEquals(MyrtleCategoryActivity.class.getName(), tap(0).getComponent().getClassName());
        Intent pages = tap(1);
        assertEquals(MyrtlePagesActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals("100", pages.getStringExtra("PAGE_ID"));
        assertEquals("Attractions", pages.getStringExtra("HEADER_TITLE"));
        Intent businesses = tap(2);
        assertEquals(MyrtleBusinessListActivity.class.getName(), businesses.getComponent().getClassName());
        assertEquals("10", businesses.getStringExtra("BUSINESS_ID"));
        assertEquals(MyrtleNewsAndMagazineActivity.class.getName(), tap(3).getComponent().getClassName());
        // Tile 4 opens the login screen while no USER_ID is saved. After saving one, the same tile
        // opens the trip planner, so the check happens when the tile is clicked, not when the
        // screen is built.
        assertEquals(LoginScreenActivity.class.getName(), tap(4).getComponent().getClassName());
        Utilities.saveDataToPreferences(home, "USER_ID", "1");
        assertEquals(MyrtleTripPlannerListActivity.class.getName(), tap(4).getComponent().getClassName());
        Intent link = tap(5);
        assertEquals(MyrtleLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://weather.example/forecast", link.getStringExtra("LINK_URL"));
        Intent deals = tap(6);
        assertEquals(DealListActivity.class.getName(), deals.getComponent().getClassName());
        // The deals tile sends BUSINESS_ID "0".
        assertEquals("0", deals.getStringExtra("BUSINESS_ID"));
    }

    private Intent tap(int position) {
        shadowOf(grid).performItemClick(position);
        return shadowOf(home).getNextStartedActivity();
    }
}
