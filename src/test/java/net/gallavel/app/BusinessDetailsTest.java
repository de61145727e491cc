/*
 * Robolectric tests of the business details screen, opened by business id through open, which
 * waits for the details scroll view to become visible after the service replies. One test checks a
 * business's name, address and links, and that tapping an image opens the images pager at that
 * index, then checks a business whose links and image grid are all hidden. The other two cover the
 * favourite heart: with no user it asks for login by result, and after logging in, or signing up
 * from that login, the heart switches to heart_h.
 */
package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static net.gallavel.app.AppTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsara.category.DealListActivity;
import com.elsara.category.MyrtleBusinessImagesActivity;
import com.elsara.category.MyrtleCategoryDetailsActivity;
import com.ixvivik.initialsetup.LoginScreenActivity;
import com.ixvivik.initialsetup.SignupScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Business details, the favourite heart and the images pager. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDetailsTest {

    @Before
    public void startService() throws Exception {
        AppTestSupport.service();
    }

    @Test
    public void detailsShowTheBusinessAndOpenItsImages() throws Exception {
        Activity details = open("1").get();
        assertEquals("Azalea Golf Club", text(details, R.id.tv_item_name));
        assertEquals("100 Ocean Blvd, Suite 2, SC, Seaside", text(details, R.id.tv_address));
        // For business 1 img_cut is shown, and clicking it opens the deal list.
        assertEquals(View.VISIBLE, details.findViewById(R.id.img_cut).getVisibility());
        details.findViewById(R.id.img_cut).performClick();
        assertEquals(DealListActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        GridView images = details.findViewById(R.id.grid_view);
        // The grid holds three images; clicking the one at index 2 passes that index, so the pager
        // opens on it.
        assertEquals(3, images.getCount());
        shadowOf(images).performItemClick(2);
        Intent pager = shadowOf(details).getNextStartedActivity();
        assertEquals(MyrtleBusinessImagesActivity.class.getName(), pager.getComponent().getClassName());
        // The started intent is fed to a new images screen, as the system would launch it.
        Activity imagesScreen = Robolectric.buildActivity(MyrtleBusinessImagesActivity.class, pager).setup().get();
        ViewPager imagePager = imagesScreen.findViewById(R.id.viewpager);
        assertEquals(3, imagePager.getAdapter().getCount());
        assertEquals(2, imagePager.getCurrentItem());

        // Business 14 shows a one-part address and hides every link, call and deal icon as well as
        // the image grid.
        Activity plain = open("14").get();
        assertEquals("9 Main St", text(plain, R.id.tv_address));
        for (int link : new int[] {R.id.img_wens, R.id.img_facebook, R.id.img_google, R.id.img_twitter, R.id.img_call, R.id.img_cut}) {
            assertEquals(View.GONE, plain.findViewById(link).getVisibility());
        }
        assertEquals(View.GONE, plain.findViewById(R.id.grid_view).getVisibility());
    }

    @Test
    public void heartAsksForLoginThenTogglesTheFavourite() throws Exception {
        Activity details = open("3").get();
        ImageView heart = details.findViewById(R.id.img_heart);
        // Business 3 starts as not favourite: heartd, not heart_h.
        assertTrue(shows(heart, R.drawable.heartd));
        assertFalse(shows(heart, R.drawable.heart_h));
        heart.performClick();
        // Clicking with no user stored starts the login screen for a result instead of changing
        // the favourite.
        ShadowActivity.IntentForResult loginRequest = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(LoginScreenActivity.class.getName(), loginRequest.intent.getComponent().getClassName());
        // A cancelled login leaves the progress bar hidden and the heart unchanged.
        shadowOf(details).receiveResult(loginRequest.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, details.findViewById(R.id.progress_bar).getVisibility());

        // The login screen is built from the request intent; its result code and intent are then
        // handed back to the details screen by hand, since Robolectric does not link separately
        // built activities.
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class, loginRequest.intent).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText("guest@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(details).receiveResult(loginRequest.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        // The heart turns to heart_h only after the result arrives and the service replies.
        idleUntil(() -> shows(heart, R.drawable.heart_h));

        // A second click, with the user now stored, removes the favourite again.
        heart.performClick();
        idleUntil(() -> shows(heart, R.drawable.heartd));
    }

    @Test
    public void signingUpFromThatLoginAlsoAddsTheFavourite() throws Exception {
        // The controller is kept so the details screen can be paused and resumed later.
        ActivityController<MyrtleCategoryDetailsActivity> controller = open("4");
        Activity details = controller.get();
        ImageView heart = details.findViewById(R.id.img_heart);
        heart.performClick();
        ShadowActivity.IntentForResult loginRequest = shadowOf(details).getNextStartedActivityForResult();
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class, loginRequest.intent).setup().get();
        login.findViewById(R.id.btn_signup).performClick();
        Intent signupIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(SignupScreenActivity.class.getName(), signupIntent.getComponent().getClassName());

        Activity signup = Robolectric.buildActivity(SignupScreenActivity.class, signupIntent).setup().get();
        ((EditText) signup.findViewById(R.id.edt_name)).setText("Heart User");
        ((EditText) signup.findViewById(R.id.edt_email)).setText("heart" + System.nanoTime() + "@example.com");
        ((EditText) signup.findViewById(R.id.edt_password)).setText("pass");
        ((EditText) signup.findViewById(R.id.edt_confirm_password)).setText("pass");
        signup.findViewById(R.id.btn_signup).performClick();
        idleUntil(signup::isFinishing);
        // The details screen receives only a cancelled result and is then paused and resumed, yet
        // the heart is still expected to reach heart_h.
        shadowOf(details).receiveResult(loginRequest.intent, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        idleUntil(() -> shows(heart, R.drawable.heart_h));
    }

    private static ActivityController<MyrtleCategoryDetailsActivity> open(String businessId) throws Exception {
        // The details screen reads the business id and header title from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyrtleCategoryDetailsActivity.class)
                .putExtra("BUSINESS_ID", businessId).putExtra("HEADER_TITLE", "Business");
        ActivityController<MyrtleCategoryDetailsActivity> details =
                Robolectric.buildActivity(MyrtleCategoryDetailsActivity.class, intent).setup();
        // A visible scroll view is taken as the sign that the details reply has been bound.
        idleUntil(() -> details.get().findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
