/*
 * Handles back and submit on the security-answers screen named SetSecurityAnswersNoAuth. Submit
 * leaves the field checks to the activity's validateFields, and only when it returns true does it
 * post the five answers with the activity's token. The URL and customer id entry are added only
 * when activityName equals "SetPasswordPage", ignoring case. Otherwise the request goes out with
 * an empty URL and five entries. Exceptions are logged under the tag "Exception".
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.SetSecurityAnswersNoAuth;

import java.util.LinkedHashMap;
import java.util.Objects;

import network.ApiRequest;
import app.payload.DeviceIdUtils;

/**
 * {@link View.OnClickListener} for {@link SetSecurityAnswersNoAuth}.
 *
 * <ul>
 *   <li>{@code caseIndex == 0} — back press</li>
 *   <li>any other {@code caseIndex} — validate the security answers and post
 *       them; the URL and user id are only set when the screen was opened
 *       from {@code SetPasswordPage}</li>
 * </ul>
 */
public final class SetSecurityAnswersNoAuthClickListener implements View.OnClickListener {
    /**
     * The owning screen; it supplies validateFields, activityName and the token.
     */
    public final SetSecurityAnswersNoAuth activity;
    /**
     * 0 is back; any other value is submit.
     */
    public final int caseIndex;

    public SetSecurityAnswersNoAuthClickListener(SetSecurityAnswersNoAuth setSecurityAnswersNoAuth, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = setSecurityAnswersNoAuth;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
            case 0:
                activity.onBackPressed();
                return;

            default:
                SetSecurityAnswersNoAuth activity2 = this.activity;
                try {
                    // A false result returns silently here; any message to the user has to come
                    // from validateFields itself.
                    if (activity2.validateFields()) {
                        DeviceIdUtils.initialize(activity2.activity);
                        DeviceIdUtils.getInstance(activity2.activity);
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        // The keys use the same string resource ids as
                        // SetSecurityAnswersClickListener.
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820683)), activity2.answerField1.getText().toString());
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820757)), activity2.answerField2.getText().toString());
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820744)), activity2.answerField3.getText().toString());
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820639)), activity2.answerField4.getText().toString());
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820638)), activity2.answerField5.getText().toString());
                        String url = "";
                        // The comparison ignores case, so "setpasswordpage" also matches. A null
                        // activityName throws, and the catch below handles it.
                        if (activity2.activityName.equalsIgnoreCase("SetPasswordPage")) {
                            url = ActivityProcess.decode("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.decode(activity2.getString(2131821539)));
                            // The customer id is taken unencrypted from customerModel and is added
                            // after the five answers.
                            linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820630)), activity2.customerModel.customerId);
                        }
                        // Runs whether or not the name matched, with url still "" in the unmatched
                        // case.
                        new ApiRequest(activity2.activity, url, "post", linkedHashMap, activity2.token, activity2).execute();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.d("Exception", Objects.requireNonNull(e.getMessage()));
                    return;
                }
        }
    }
}
