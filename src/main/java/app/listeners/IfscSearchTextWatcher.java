/*
 * Watches the IFSC search screen's text fields and queries the server as the user types: action 0
 * looks up banks by name, and any other value looks up cities for the chosen bank. Only
 * onTextChanged acts; afterTextChanged and beforeTextChanged switch on the action but do nothing
 * in either case. Each lookup is a GET with the global token, an extra "1" argument and the
 * screen. One goes out on every qualifying text change, and the watcher neither waits nor cancels
 * earlier requests.
 */
package app.listeners;

import base.BaseActivity;
import android.text.TextWatcher;

public final class IfscSearchTextWatcher implements TextWatcher {
    public final int action;
    public final app.imps.activities.IfscSearch screen;

    private final void afterEdit(android.text.Editable editable) {
    }

    private final void afterCityEdit(android.text.Editable editable) {
    }

    private final void beforeEdit(int n, int n2, int n3, CharSequence charSequence) {
    }

    private final void beforeCityEdit(int n, int n2, int n3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(android.text.Editable editable) {
        switch (action) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        switch (action) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        switch (action) {
            case 0:
                // bank name lookup
                if (charSequence.toString().length() > 1) {
                    String txt = charSequence.toString();
                    java.util.LinkedHashMap params = new java.util.LinkedHashMap();
                    String endpoint = "";
                    try {
                        params.put("name", txt);
                        endpoint = app.imps.ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                .concat(app.imps.ActivityProcess.decrypt(screen.getString(2131820847)));
                    } catch (Exception ignored) {
                    }
                    // If decrypt throws, endpoint stays empty and the GET is still executed.
                    new network.ApiRequest(screen.activity, endpoint, "get", params, models.AppConstants.token, "1", screen).execute();
                }
                break;
            default:
                // city lookup, only once a bank has been entered
                if (screen.bankInput.getText().toString().length() > 3) {
                    if (charSequence.toString().length() > 1) {
                        String txt = charSequence.toString();
                        java.util.LinkedHashMap params = new java.util.LinkedHashMap();
                        String endpoint = "";
                        try {
                            // The id sent is screen.bankName, not the bank field's text.
                            params.put("id", screen.bankName);
                            params.put("cityName", txt);
                            endpoint = app.imps.ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                    .concat(app.imps.ActivityProcess.decrypt(screen.getString(2131820842)));
                        } catch (Exception ignored) {
                        }
                        new network.ApiRequest(screen.activity, endpoint, "get", params, models.AppConstants.token, "1", screen).execute();
                    }
                } else {
                    BaseActivity.showSnackbar(screen.rootLayout, screen.getString(2131821611));
                }
                break;
        }
    }

    public IfscSearchTextWatcher(app.imps.activities.IfscSearch screen, int action) {
        this.action = action;
        this.screen = screen;
    }
}
