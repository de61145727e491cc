/*
 * Asks the package manager for the app's ACTION_MAIN / CATEGORY_LAUNCHER activity, builds it, and
 * checks that the splash event was tracked. It advances the main looper's clock 1.9 s and then
 * another 0.1 s to show that the home screen starts at the 2 s mark and not before. It then builds
 * the home screen from the started intent and waits for content. It prints every visible non-empty
 * text and saves the window as a PNG.
 */
package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elsara.landing.MyrtleLandingActivity;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.ralvador.utilities.ApplicationConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start: the launcher activity from the manifest, the 2 s splash, then the home
 * screen, printed and saved as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenOpensHome() throws Exception {
        AppTestSupport.service();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the manifest keeps the test on whichever activity is declared as the
        // launcher, instead of a class named in the test.
        ResolveInfo launcherInfo = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcherInfo.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // The tracked events are read from the instance for the app's token and must include the
        // splash tag.
        assertTrue(MixpanelAPI.getInstance(splash, ApplicationConstants.MIXPANEL_TOKEN).trackedEvents
                .contains(ApplicationConstants.MixpanelTags.SPLASH_SCREEN));

        // At 1900 ms the splash must still be alive. The next 100 ms, reaching 2000 ms, must start
        // the home screen and finish the splash, which pins the delay to within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyrtleLandingActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity landing = Robolectric.buildActivity(MyrtleLandingActivity.class, home).setup().get();
        GridView grid = landing.findViewById(R.id.grid_deal_images);
        idleUntil(() -> grid.getChildCount() > 0);
        // Images have no single completion signal, so the test idles for a fixed two seconds
        // before printing and drawing.
        long imagesLoaded = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > imagesLoaded);
        View screen = landing.getWindow().getDecorView();
        System.out.println("Home screen shows:");
        print(screen);
        // The bitmap takes the decor view's laid-out size, and draw renders the whole view tree
        // into it.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk of the view tree. An invisible or gone view is skipped together with all
     * its children, so hidden panels print nothing even if their texts are set.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
