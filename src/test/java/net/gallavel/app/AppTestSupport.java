package net.gallavel.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.WebServiceStandIn;

/** What the app's tests share: the stand-in web service and waiting for its replies. */
public final class AppTestSupport {

    /**
     * This instance is shared by every test in the JVM. Changes to its data persist, so callers of
     * setBusinessField restore the old value.
     */
    private static WebServiceStandIn service;

    /** The stand-in web service, started once per JVM on the port of the app's service URL. */
    public static synchronized WebServiceStandIn service() throws IOException {
        if (service == null) {
            // The data directory is resolved against the working directory of the test run.
            service = new WebServiceStandIn(WebServiceStandIn.DEFAULT_PORT, new File("stubs/server/data"));
            service.start();
        }
        return service;
    }

    /** Puts a value in a field of a business in the service's data and returns the old value. */
    public static JsonElement setBusinessField(String businessId, String field, JsonElement value) throws IOException {
        // This changes the live data in place. It returns the previous value, or null when the
        // field was absent, and throws when no business has that id.
        for (JsonElement business : service().data.getAsJsonArray("businesses")) {
            if (business.getAsJsonObject().get("business_id").getAsString().equals(businessId)) {
                JsonElement old = business.getAsJsonObject().get(field);
                business.getAsJsonObject().add(field, value);
                return old;
            }
        }
        throw new IllegalArgumentException("No business " + businessId);
    }

    /** Whether the image view shows that drawable resource. */
    public static boolean shows(ImageView view, int drawable) {
        // Drawables are compared by their constant state. A view with no drawable throws here.
        return view.getDrawable().getConstantState()
                .equals(view.getContext().getDrawable(drawable).getConstantState());
    }

    /** Runs the main looper (and its clock, for Picasso and timers) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The wait gives up after ten seconds of wall-clock time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // Each round advances the main looper's clock by 100 ms. The real 10 ms sleep lets
            // replies from background threads arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
