/*
 * Robolectric tests of the change-password screen, reached after a login whose reply sets
 * loginExpiryDays to 0. Opening the screen sends the password-policy request, which setUp captures
 * once. The first test feeds that request's reply and follows the change through Success back to
 * MpinLogin. The second checks the order in which the form's checks refuse input.
 */
package app.imps.signin;

import static app.imps.signin.ActivateTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.ChangePassword;
import app.imps.activities.Login;
import app.imps.activities.MpinLogin;
import app.imps.activities.Success;
import app.payload.SuccessModel;
import models.AppConstants;

/** Change the password, here the change forced by an expired password at login. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private ChangePassword screen;
    /**
     * This is the URL of the request sent while the screen opened, kept so the first test can
     * check it.
     */
    private String policyUrl;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        // The customer reply with an expiry of 0 days makes the login start the intent that is
        // then opened as ChangePassword.
        Login login = Phone.logIn(Phone.customer().put("loginExpiryDays", 0));
        Intent forced = Phone.next(login);
        policyUrl = Phone.sent(() -> screen = Phone.open(ChangePassword.class, forced));
    }

    /**
     * The form as the code reads it: the new password, then a second box that must differ from it
     * and a third that must repeat the second (the current password, sent as the old one).
     */
    private void form(String otp, String newPassword, String second, String third) {
        type(screen, R.id.input_otp, otp);
        type(screen, R.id.et_newpassword, newPassword);
        type(screen, R.id.et_confirmpassword, second);
        type(screen, R.id.et_oldpassword, third);
    }

    @Test
    public void changedPasswordEndsTheFirstLogin() throws Exception {
        assertTrue(policyUrl, policyUrl.contains("change_password_validator"));
        // The results value is a JSON array sent as a string, and its policyTxt is shown after a
        // fixed prefix and a newline.
        screen.handleResponse(Phone.reply("change_password_validator", "1", "Success")
                .put("results", new JSONArray().put(new JSONObject().put("policyTxt", "8 to 16 characters")).toString()));
        assertEquals("Password should contain - \n8 to 16 characters",
                ((TextView) screen.findViewById(R.id.policy_hint)).getText().toString());

        // The first change can't be left with back.
        screen.onBackPressed();
        // Back shows a dialog instead of closing the screen.
        assertEquals(screen.getString(R.string.msg_change_password_first_time), Phone.dialogMessage());

        // A ten-digit OTP, a new password unlike the other two, and matching second and third
        // boxes pass every check that checksRunInTheCodesOrder exercises.
        form("1234567890", "NewPass@12", "OldPass@12", "OldPass@12");
        String url = Phone.sent(() -> screen.findViewById(R.id.button_submit).performClick());
        assertTrue(url, url.endsWith("path_change_password"));

        screen.handleResponse(Phone.reply("change_password", "1", "Password changed"));
        Intent next = Phone.next(screen);
        assertEquals(Success.class.getName(), Phone.screen(next));
        // The SuccessModel names ChangePassword as its source activity.
        assertEquals("ChangePassword", ((SuccessModel) next.getSerializableExtra("successModel")).activityName);
        Success success = Phone.open(Success.class, next);
        success.findViewById(R.id.button_done).performClick();
        assertEquals(screen.getString(R.string.logged_out_message), Phone.dialogMessage());
        // Its OK ends the session: the new password is used at the next login.
        Phone.press(R.id.confirm);
        // After confirm the next screen is MpinLogin and AppConstants.token holds an empty string.
        assertEquals(MpinLogin.class.getName(), Phone.screen(Phone.next(success)));
        assertEquals("", AppConstants.token);
    }

    @Test
    public void checksRunInTheCodesOrder() {
        // Each case breaks one check and passes the ones before it: a five-digit OTP, then a weak
        // new password, then a new password equal to the second box, then a third box that differs
        // from the second. Only the last click runs inside Phone.sent, and its null result shows
        // that no request went out.
        form("12345", "NewPass@12", "OldPass@12", "OldPass@12");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals(screen.getString(R.string.enter_otp), Phone.snackbar(screen));
        form("1234567890", "newpass12", "OldPass@12", "OldPass@12");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals(screen.getString(R.string.weak_password), Phone.snackbar(screen));
        form("1234567890", "NewPass@12", "NewPass@12", "NewPass@12");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals(screen.getString(R.string.password_same_as_old), Phone.snackbar(screen));
        form("1234567890", "NewPass@12", "OldPass@12", "OldPass@13");
        String url = Phone.sent(() -> screen.findViewById(R.id.button_submit).performClick());
        assertEquals(screen.getString(R.string.passwords_mismatch), Phone.snackbar(screen));
        assertEquals(null, url);
    }
}
