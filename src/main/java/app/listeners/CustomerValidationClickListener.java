/*
 * Serves two roles on the ValidateCustomer screen, chosen by the action code given at
 * construction: ACTION_BACK forwards to the screen's onBackPressed, and any other value validates
 * the form and posts it. The submit path asks the screen's validateInputs first, prepares
 * DeviceIdUtils, then builds an ordered parameter map from the customer ID, mobile and PIN fields
 * plus the device's channel and ID. It picks an endpoint path by the screen's sourceActivity and
 * hands map and URL to an ApiRequest with method "post", an empty token and the screen itself as
 * the last argument.
 */
package app.listeners;

import android.view.View;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.ValidateCustomer;
import app.payload.DeviceIdUtils;
import network.ApiRequest;

import java.util.LinkedHashMap;

/**
 * Click listener for ValidateCustomer.
 */
public final class CustomerValidationClickListener implements View.OnClickListener {

    /**
     * Only this value is compared, so every other action code, declared or not, takes the submit
     * path.
     */
    static final int ACTION_BACK = 0;

    /**
     * Screen whose fields, resources, sourceActivity and activity this listener reads and whose
     * onBackPressed it calls.
     */
    public final ValidateCustomer customer;
    /**
     * Fixed at construction, so one instance always does the same thing; back and submit each need
     * their own instance.
     */
    public final int action;

    public CustomerValidationClickListener(ValidateCustomer customer, int action) {
        this.action = action;
        this.customer = customer;
    }

    @Override
    public final void onClick(View v) {
        ValidateCustomer customer = this.customer;
        if (action != ACTION_BACK) {
            try {
                // validateInputs guards the whole request: when it returns false nothing is built
                // or sent, and any feedback is left to the screen's method.
                if (customer.validateInputs()) {
                    // initialize is called with the activity before getInstance, and appChannel
                    // and deviceId are read from the returned object afterwards.
                    DeviceIdUtils.initialize(customer.activity);
                    DeviceIdUtils deviceId = DeviceIdUtils.getInstance(customer.activity);
                    String url = "";
                    // LinkedHashMap keeps insertion order, so parameters reach ApiRequest as
                    // customer ID, mobile, PIN, channel, device ID.
                    LinkedHashMap hashMapobj = new LinkedHashMap<>();
                    // sourceActivity is matched ignoring case, so "setpasswordpage" also selects
                    // this branch; all five branches put the same five entries and differ only in
                    // the endpoint resource appended to the base.
                    if (customer.sourceActivity.equalsIgnoreCase("SetPasswordPage")) {
                        // Keys come from string resources passed through ActivityProcess.b, so
                        // parameter names live in resources; values are the raw field text with
                        // nothing encrypted here.
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_customer_name)), customer.customerIdField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_mobile)), customer.mobileField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_password_pin)), customer.pinField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_channel)), deviceId.appChannel);
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_device_token)), deviceId.deviceId);
                        // The URL is the base string returned by ActivityProcess.b followed by the
                        // per-flow path, also from ActivityProcess.b of a resource; only the
                        // second part changes between branches.
                        url = ActivityProcess.b("A496C2B2CFB04793E888543E5A797A9E084139F01265ED3003952B13EABF931761E15D282404C2405379442A042015BA").concat(ActivityProcess.b(customer.getString(R.string.api_customer_validation)));
                    } else if (customer.sourceActivity.equalsIgnoreCase("ForgotPassword")) {
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_customer_name)), customer.customerIdField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_mobile)), customer.mobileField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_password_pin)), customer.pinField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_channel)), deviceId.appChannel);
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_device_token)), deviceId.deviceId);
                        url = ActivityProcess.b("A496C2B2CFB04793E888543E5A797A9E084139F01265ED3003952B13EABF931761E15D282404C2405379442A042015BA").concat(ActivityProcess.b(customer.getString(R.string.api_forgot_password)));
                    } else if (customer.sourceActivity.equalsIgnoreCase("GenerateMpin")) {
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_customer_name)), customer.customerIdField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_mobile)), customer.mobileField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_password_pin)), customer.pinField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_channel)), deviceId.appChannel);
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_device_token)), deviceId.deviceId);
                        url = ActivityProcess.b("A496C2B2CFB04793E888543E5A797A9E084139F01265ED3003952B13EABF931761E15D282404C2405379442A042015BA").concat(ActivityProcess.b(customer.getString(R.string.api_generate_mpin)));
                    } else if (customer.sourceActivity.equalsIgnoreCase("ForgotMpin")) {
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_customer_name)), customer.customerIdField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_mobile)), customer.mobileField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_password_pin)), customer.pinField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_channel)), deviceId.appChannel);
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_device_token)), deviceId.deviceId);
                        url = ActivityProcess.b("A496C2B2CFB04793E888543E5A797A9E084139F01265ED3003952B13EABF931761E15D282404C2405379442A042015BA").concat(ActivityProcess.b(customer.getString(R.string.api_forgot_mpin)));
                    } else if (customer.sourceActivity.equalsIgnoreCase("ResetDevice")) {
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_customer_name)), customer.customerIdField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_mobile)), customer.mobileField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_password_pin)), customer.pinField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_channel)), deviceId.appChannel);
                        hashMapobj.put(ActivityProcess.b(customer.getResources().getString(R.string.params_device_token)), deviceId.deviceId);
                        url = ActivityProcess.b("A496C2B2CFB04793E888543E5A797A9E084139F01265ED3003952B13EABF931761E15D282404C2405379442A042015BA").concat(ActivityProcess.b(customer.getString(R.string.api_reset_device_id)));
                    }
                    // Arguments in order: activity, URL, method "post", parameter map, empty
                    // token, and the screen as the last argument.
                    ApiRequest apiRequest = new ApiRequest(customer.activity,
                            url, "post", hashMapobj, "", customer);
                    apiRequest.execute();
                }
            } catch (Exception se) {
                // Any exception thrown while reading resources, building the map or creating the
                // request is printed, and the click ends without a request.
                se.printStackTrace();
            }
        } else {
            // Back action delegates entirely to the screen's own back handling.
            customer.onBackPressed();
        }
    }
}
