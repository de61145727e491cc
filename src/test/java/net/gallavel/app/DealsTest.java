/*
 * Opens the deal list for business 1, checks the texts of its rows, then follows a row's image to
 * the deal image screen and a row click to the business details screen. The intent captured from
 * the image click is reused to build the image screen. That screen is polled until its picture has
 * loaded, and its back button must finish it.
 */
package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsara.category.DealImageActivity;
import com.elsara.category.DealListActivity;
import com.elsara.category.MyrtleCategoryDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A business's deals and the deal image. */
@RunWith(RobolectricTestRunner.class)
public class DealsTest {

    @Test
    public void dealRowsOpenTheImageAndTheBusiness() throws Exception {
        AppTestSupport.service();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealListActivity.class).putExtra("BUSINESS_ID", "1");
        Activity deals = Robolectric.buildActivity(DealListActivity.class, intent).setup().get();
        ListView list = deals.findViewById(R.id.list_deal);
        idleUntil(() -> list.getAdapter() != null);
        // Business 1 has two deals; each row shows its start and end dates behind a label.
        assertEquals(2, list.getCount());
        View twilight = list.getAdapter().getView(0, null, list);
        assertEquals("Twilight Golf", text(twilight, R.id.tv_venue_name));
        assertEquals("Start Date: 2026-06-01", text(twilight, R.id.tv_start_date));
        assertEquals("End Date: 2026-08-31", text(twilight, R.id.tv_end_date));
        assertEquals("Half price after 3 pm", text(twilight, R.id.tv_summery));

        // Clicking the row's image opens the image screen. This is separate from clicking the row
        // itself, which opens the business.
        twilight.findViewById(R.id.img_category).performClick();
        Intent image = shadowOf(deals).getNextStartedActivity();
        assertEquals(DealImageActivity.class.getName(), image.getComponent().getClassName());
        // Row 1's click carries the business id and the business name, which arrives as
        // HEADER_TITLE.
        shadowOf(list).performItemClick(1);
        Intent business = shadowOf(deals).getNextStartedActivity();
        assertEquals(MyrtleCategoryDetailsActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("1", business.getStringExtra("BUSINESS_ID"));
        assertEquals("Azalea Golf Club", business.getStringExtra("HEADER_TITLE"));

        // Building from the captured intent hands the image screen exactly the extras the list put
        // in it.
        Activity dealImage = Robolectric.buildActivity(DealImageActivity.class, image).setup().get();
        ImageView picture = dealImage.findViewById(R.id.img_type);
        // The picture arrives later, so the test keeps sampling its centre pixel until it matches
        // the expected colour rather than checking once.
        idleUntil(() -> centre(picture) == Color.rgb(255, 160, 0));
        dealImage.findViewById(R.id.img_back).performClick();
        assertTrue(dealImage.isFinishing());
    }

    private static int centre(ImageView image) {
        // The cast requires the ImageView to hold a BitmapDrawable; for a 100 by 100 bitmap the
        // sampled pixel is (50, 50).
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
