/*
 * Builds the link screen with a LINK_URL extra and the Book Now screen with no extras. It checks
 * the address each WebView was last told to load and the Book Now header, then clicks the
 * img_search view on each screen, which must finish it.
 */
package net.gallavel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elsara.category.BookNowLinkActivity;
import com.elsara.category.MyrtleLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web link and Book Now screens. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    @Test
    public void linkAndBookNowLoadTheirPagesAndClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyrtleLinkActivity.class)
                .putExtra("LINK_URL", "https://aquarium.example/");
        Activity link = Robolectric.buildActivity(MyrtleLinkActivity.class, intent).setup().get();
        // getLastLoadedUrl reports the address last passed to the WebView's loadUrl, so no page
        // has to be fetched for this check.
        assertEquals("https://aquarium.example/", shadowOf((WebView) link.findViewById(R.id.webView)).getLastLoadedUrl());
        link.findViewById(R.id.img_search).performClick();
        assertTrue(link.isFinishing());

        // The Book Now intent carries no extras, so both its header and its address come from the
        // screen itself.
        Activity bookNow = Robolectric.buildActivity(BookNowLinkActivity.class).setup().get();
        assertEquals("Book Golf", ((TextView) bookNow.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("https://reservations.example/mobile/booking/",
                shadowOf((WebView) bookNow.findViewById(R.id.webView)).getLastLoadedUrl());
        // On both screens the view with id img_search acts as the close button.
        bookNow.findViewById(R.id.img_search).performClick();
        assertTrue(bookNow.isFinishing());
    }
}
