/*
 * Drives the login screen shown by the package's launcher activity, against a fresh backend that
 * has one known user. login() and register() fill the form fields and press the button.
 * waitForToast polls until the latest toast has the expected text, which is how the tests see the
 * backend's answer. The tests cover a good login and a wrong password, form checks that send
 * nothing, the forgotten-password dialog, error answers, a login answer held back across
 * recreation, and sign-up followed by login.
 */
package com.obmeto.eventriders;

import static com.obmeto.eventriders.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.obmeto.eventriders.activity.HomeScreen;
import com.obmeto.eventriders.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final ExternalResource backend = Backend.rule();

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // launch() starts whichever activity the manifest marks as launcher; the cast makes the
        // test fail if that is not MainActivity.
        activity = (MainActivity) Backend.launch();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void login(String email, String password) {
        field(R.id.signin_input_email).setText(email);
        field(R.id.signin_input_password).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private void waitForToast(String text) throws InterruptedException {
        // The toast text must match exactly, including the spelling the app or backend uses.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launcherShowsTheLoginForm() {
        assertTrue(activity.findViewById(R.id.signin_input_email).isShown());
        assertTrue(activity.findViewById(R.id.signin_input_password).isShown());
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
        assertTrue(activity.findViewById(R.id.forgot_password).isShown());
    }

    @Test
    public void goodLoginSavesTheNameAndOpensHomeScreen() throws Exception {
        // These are the email and password that Backend.start() writes for its one user.
        login("ravi@example.com", "ravi123");
        waitForToast("Login successfully");
        assertEquals(HomeScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The saved name is the one in the backend's user record, under the key HomeScreen reads
        // for its greeting.
        assertEquals("Ravi Kumar", activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getString("name", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordToastsTheAnswerAndStays() throws Exception {
        login("ravi@example.com", "wrong");
        waitForToast("Wrong password");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void badEmailAndEmptyPasswordShowBothErrorsAndSendNothing() {
        // Both fields fail the app's own checks, so no call should be sent.
        login("ravi@", "");
        assertEquals("enter a valid email address", field(R.id.signin_input_email).getError().toString());
        assertEquals("Password is empty", field(R.id.signin_input_password).getError().toString());
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        // a sent login shows a progress dialog and clears the fields
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("ravi@", field(R.id.signin_input_email).getText().toString());
    }

    @Test
    public void forgottenPasswordToastsTheAnswerForKnownAndUnknownEmails() throws Exception {
        // Pairs of email and expected toast; the second email is not in the data file.
        String[][] answers = {{"ravi@example.com", "Sucessfully send password to your registered email id."},
                {"nobody@example.com", "Email id is not registered"}};
        for (String[] answer : answers) {
            // Each round clicks again and takes the newest dialog, so the second round uses a
            // fresh dialog.
            activity.findViewById(R.id.forgot_password).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.pass_email)).setText(answer[0]);
            dialog.findViewById(R.id.btn_send_mail).performClick();
            waitForToast(answer[1]);
        }
    }

    @Test
    public void errorAnswersCloseTheWaitAndKeepTheForm() throws Exception {
        Backend.answerNotFound();
        // Relaunched after answerNotFound, so this screen's calls all get 404 answers.
        activity = (MainActivity) Backend.launch();
        activity.findViewById(R.id.forgot_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pass_email)).setText("ravi@example.com");
        dialog.findViewById(R.id.btn_send_mail).performClick();
        // The email dialog is dismissed by hand, so the wait below only has to outlast the dialogs
        // opened by the app's own calls.
        dialog.dismiss();
        Backend.waitForDialogsToClose();
        login("ravi@example.com", "ravi123");
        Backend.waitForDialogsToClose();
        // An error answer must start no HomeScreen and leave the login form open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** The answer comes after the screen was made again, as when the phone is turned. */
    @Test
    public void aLoginAnsweredAfterTheScreenIsRecreatedIsDropped() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Holding the lock holds back the login answer until recreate() has replaced the screen.
        // The new screen must not finish and must still show the login button.
        synchronized (Backend.running) {
            activity = controller.get();
            login("ravi@example.com", "ravi123");
            controller.recreate();
        }
        Backend.waitForDialogsToClose();
        assertFalse(controller.get().isFinishing());
        assertTrue(controller.get().findViewById(R.id.btn_login).isShown());
    }

    private void register(String name, String email, String password) {
        // This switches to the sign-up form; idling the main looper lets the form's fields appear
        // before they are filled.
        activity.findViewById(R.id.btn_link_signup).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        field(R.id.signup_input_name).setText(name);
        field(R.id.signup_input_email).setText(email);
        field(R.id.signup_input_password).setText(password);
        activity.findViewById(R.id.btn_signup).performClick();
    }

    @Test
    public void newUserRegistersReturnsToLoginAndLogsIn() throws Exception {
        register("Mira Shah", "mira@example.com", "mira123");
        waitForToast("Registered successfully");
        // After registering, the screen returns to the login form, and the test waits until the
        // login button can be found again.
        waitFor(() -> activity.findViewById(R.id.btn_login) != null);
        login("mira@example.com", "mira123");
        waitForToast("Login successfully");
        // The saved name is the one given at sign-up, which shows the backend kept the new user's
        // record.
        assertEquals("Mira Shah", activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getString("name", null));
    }

    @Test
    public void knownEmailCannotRegisterTwice() throws Exception {
        // The email differs from the known one only in case, and the test expects it to be
        // rejected while the sign-up form stays on screen.
        register("Ravi Again", "RAVI@example.com", "other");
        waitForToast("Email id is already registered");
        assertTrue(activity.findViewById(R.id.btn_signup).isShown());
    }
}
