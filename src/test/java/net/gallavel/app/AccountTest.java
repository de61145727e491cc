/*
 * Robolectric tests that drive the login, sign-up and forgotten password screens against the test
 * web service by typing into fields and clicking buttons. Each test walks through the validation
 * toasts in the order the screen checks them, then a rejection that only the service can give,
 * then a success that finishes the screen. The login test also reads what Mixpanel recorded: the
 * screen event, the user's distinct id and email, and that no request carried a password= field.
 */
package net.gallavel.app;

import static net.gallavel.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.elsara.category.MyrtleTripPlannerListActivity;
import com.ixvivik.initialsetup.ForgotPasswordScreenActivity;
import com.ixvivik.initialsetup.LoginScreenActivity;
import com.ixvivik.initialsetup.SignupScreenActivity;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login, sign-up, forgotten password and who analytics is told of. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The service starts once per JVM, so calling this before each test only makes sure it is
     * running.
     */
    @Before
    public void startService() throws Exception {
        AppTestSupport.service();
    }

    @Test
    public void loginChecksThenSignsInAndIdentifies() throws Exception {
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        // The same Mixpanel instance the screen tracks into is expected back, so its recorded
        // events can be inspected.
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(login, ApplicationConstants.MIXPANEL_TOKEN);
        assertEquals(ApplicationConstants.MixpanelTags.LOGIN_SCREEN, last(mixpanel));
        submit(login, R.id.btn_login, "guest", "secret");
        // A text with no at sign fails the email check before the password is looked at.
        assertEquals("Please enter the valid email id", ShadowToast.getTextOfLatestToast());
        submit(login, R.id.btn_login, "guest@example.com", "");
        assertEquals("Please enter the valid password", ShadowToast.getTextOfLatestToast());
        submit(login, R.id.btn_login, "guest@example.com", "wrong");
        // The wrong password is refused only after the service replies, so the main looper runs
        // until the toast appears.
        idleUntil(() -> "Invalid email id or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        submit(login, R.id.btn_login, "guest@example.com", "secret");
        idleUntil(login::isFinishing);
        // A successful login stores the returned user id, here 1, under USER_ID.
        assertEquals("1", Utilities.getDataFromPreferences(login, "USER_ID", ""));
        assertEquals(MyrtleTripPlannerListActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", mixpanel.getDistinctId());
        assertEquals("guest@example.com", mixpanel.getPeople().properties.get("email"));
        assertEquals("Logged In", last(mixpanel));
        // The request log is searched as one text, so a password= field in any request since the
        // service started fails this check.
        assertFalse(AppTestSupport.service().requests.toString().contains("password="));

        login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        assertEquals(ForgotPasswordScreenActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signupChecksInOrderThenRegisters() throws Exception {
        Activity signup = Robolectric.buildActivity(SignupScreenActivity.class).setup().get();
        // A nanoTime suffix gives an address not yet registered, so the final sign-up can succeed.
        String email = "new" + System.nanoTime() + "@example.com";
        // Each call fixes one more field, which pins the order of checks: name, email, password,
        // then whether confirmation matches.
        signUp(signup, "", "bad", "", "");
        assertEquals("Please enter the valid name", ShadowToast.getTextOfLatestToast());
        signUp(signup, "New User", "bad", "", "");
        assertEquals("Please enter the valid email id", ShadowToast.getTextOfLatestToast());
        signUp(signup, "New User", email, "", "x");
        assertEquals("Please enter the valid password", ShadowToast.getTextOfLatestToast());
        signUp(signup, "New User", email, "pass", "other");
        assertEquals("Password and confirm password should be same.", ShadowToast.getTextOfLatestToast());
        // A well-formed form with the existing guest address passes local checks and is turned
        // down by the service.
        signUp(signup, "New User", "guest@example.com", "pass", "pass");
        idleUntil(() -> "This email id is already registered.".equals(ShadowToast.getTextOfLatestToast()));

        signUp(signup, "New User", email, "pass", "pass");
        idleUntil(signup::isFinishing);
        // The new user's id is not known beforehand, so only its presence is checked.
        assertFalse(Utilities.getDataFromPreferences(signup, "USER_ID", "").isEmpty());
        assertEquals(MyrtleTripPlannerListActivity.class.getName(),
                shadowOf(signup).getNextStartedActivity().getComponent().getClassName());

        Activity back = Robolectric.buildActivity(SignupScreenActivity.class).setup().get();
        back.findViewById(R.id.img_back).performClick();
        assertEquals(LoginScreenActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsForKnownEmailsOnly() throws Exception {
        Activity forgot = Robolectric.buildActivity(ForgotPasswordScreenActivity.class).setup().get();
        submit(forgot, R.id.btn_login, "guest", null);
        assertEquals("Please enter the valid email id", ShadowToast.getTextOfLatestToast());
        submit(forgot, R.id.btn_login, "nobody@example.com", null);
        idleUntil(() -> "This email id is not registered.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());
        submit(forgot, R.id.btn_login, "guest@example.com", null);
        idleUntil(forgot::isFinishing);
        assertEquals("Password successfully sent on your email id.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types the email, and the password when one is given, then clicks the button; a null password
     * leaves that field untouched.
     */
    private static void submit(Activity screen, int button, String email, String password) {
        ((EditText) screen.findViewById(R.id.edt_email)).setText(email);
        if (password != null) {
            ((EditText) screen.findViewById(R.id.edt_password)).setText(password);
        }
        screen.findViewById(button).performClick();
    }

    private static void signUp(Activity signup, String name, String email, String password, String confirm) {
        ((EditText) signup.findViewById(R.id.edt_name)).setText(name);
        ((EditText) signup.findViewById(R.id.edt_confirm_password)).setText(confirm);
        submit(signup, R.id.btn_signup, email, password);
    }

    private static String last(MixpanelAPI mixpanel) {
        // trackedEvents is kept in call order, so the last element is the newest event.
        return mixpanel.trackedEvents.get(mixpanel.trackedEvents.size() - 1);
    }
}
