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

import app.imps.R;
import app.imps.activities.ChangePassword;
import app.imps.activities.Login;
import app.imps.activities.MpinLogin;
import app.imps.activities.Success;
import app.payload.SuccessModel;
import models.AppConstants;

/** J10: change the password, here the change forced by an expired password at login. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private ChangePassword screen;
    private String policyUrl;

    @Before
    public void setUp() throws Exception {
        Flow.phone();
        Login login = Flow.signIn(Flow.customer().put("loginExpiryDays", 0));
        Intent forced = Flow.next(login);
        policyUrl = Flow.sent(() -> screen = Flow.open(ChangePassword.class, forced));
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
        screen.handleResponse(Flow.reply("change_password_validator", "1", "Success")
                .put("results", new JSONArray().put(new JSONObject().put("policyTxt", "8 to 16 characters")).toString()));
        assertEquals("Password should contain - \n8 to 16 characters",
                ((TextView) screen.findViewById(R.id.policy_hint)).getText().toString());

        // The first change can't be left with back.
        screen.onBackPressed();
        assertEquals(screen.getString(R.string.msg_change_password_first_time), Flow.dialogMessage());

        form("1234567890", "NewPass@12", "OldPass@12", "OldPass@12");
        String url = Flow.sent(() -> screen.findViewById(R.id.button_submit).performClick());
        assertTrue(url, url.endsWith("path_change_password"));

        screen.handleResponse(Flow.reply("change_password", "1", "Password changed"));
        Intent next = Flow.next(screen);
        assertEquals(Success.class.getName(), Flow.screen(next));
        assertEquals("ChangePassword", ((SuccessModel) next.getSerializableExtra("successModel")).activityName);
        Success success = Flow.open(Success.class, next);
        success.findViewById(R.id.button_done).performClick();
        assertEquals(screen.getString(R.string.logged_out_message), Flow.dialogMessage());
        // Its OK ends the session: the new password is used at the next login.
        Flow.press(R.id.confirm);
        assertEquals(MpinLogin.class.getName(), Flow.screen(Flow.next(success)));
        assertEquals("", AppConstants.token);
    }

    @Test
    public void checksRunInTheCodesOrder() {
        form("12345", "NewPass@12", "OldPass@12", "OldPass@12");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals(screen.getString(R.string.enter_otp), Flow.snackbar(screen));
        form("1234567890", "newpass12", "OldPass@12", "OldPass@12");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals(screen.getString(R.string.weak_password), Flow.snackbar(screen));
        form("1234567890", "NewPass@12", "NewPass@12", "NewPass@12");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals(screen.getString(R.string.password_same_as_old), Flow.snackbar(screen));
        form("1234567890", "NewPass@12", "OldPass@12", "OldPass@13");
        String url = Flow.sent(() -> screen.findViewById(R.id.button_submit).performClick());
        assertEquals(screen.getString(R.string.passwords_mismatch), Flow.snackbar(screen));
        assertEquals(null, url);
    }
}
