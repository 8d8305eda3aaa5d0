/*
 * Runs a six-box PIN entry screen that greets the customer by the name passed in the launching
 * intent, masks each box and hands typing, backspace and button clicks to shared listener classes,
 * each instance told apart by a small integer code. On creation it reads a stored fingerprint
 * preference, probes for fingerprint hardware and raises an info dialog for the first environment
 * check that trips. Fingerprint support relies on createKey generating an AES key in the Android
 * keystore that needs user authentication; initCipher then loads that key into an AES/CBC cipher.
 * initCipher reads the keyStore field that createKey assigns, so createKey has to have run first.
 * Server replies arrive in handleResponse, which branches on the action and response_code fields.
 */
package app.imps.activities;

import app.imps.R;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.log.AppUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.MpinBackspaceKeyListener;
import app.listeners.MpinDigitTextWatcher;
import app.listeners.MpinLoginClickListener;

import models.AppConstants;
import app.payload.DeviceIdUtils;

import y0.FingerprintAuthCallback;

public class MpinLogin extends BaseActivity {
    /**
     * Self-reference passed as the context to every dialog raised from handleResponse.
     */
    public MpinLogin activity;
    public Cipher cipher;
    public KeyStore keyStore;
    /**
     * Not assigned in this class; onPause cancels it only when it is non-null.
     */
    public FingerprintAuthCallback cancelHandler;
    public DeviceIdUtils deviceInfo;
    public TextView linkText;
    public TextView setPasswordText;
    public TextView customerNameText;
    public String customerName;
    public CoordinatorLayout coordinatorLayout;
    public Button primaryButton;
    public Button secondaryButton;
    public Button tertiaryButton;
    public Button fingerprintButton;
    /**
     * Loaded from the FINGER_SCANNER preference in onCreate, defaulting to false, and only logged
     * afterwards.
     */
    public boolean biometricEnabled;
    public EditText digit5;
    public EditText digit6;
    /**
     * The six PIN boxes. digit1 takes focus on every resume, and the listener codes differ from
     * the box numbers, for example digit6's watcher gets 0.
     */
    public EditText digit1;
    public EditText digit2;
    public EditText digit3;
    public EditText digit4;

    // Caps very high screen densities at 520 dpi and reapplies the display metrics.
    public final void adjustDisplayScale(Configuration configuration) {
        if (configuration != null) {
            Log.d("TAG", "adjustDisplayScale: " + configuration.densityDpi);
            // Example: a 560 dpi configuration is pinned to 520, while 480 dpi passes through
            // unchanged.
            if (configuration.densityDpi >= 485) {
                configuration.densityDpi = 520;
            }
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            ((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            // With densityDpi 520 and a display density of 3.0, this sets scaledDensity to 1560.0.
            displayMetrics.scaledDensity = configuration.densityDpi * displayMetrics.density;
            getResources().updateConfiguration(configuration, displayMetrics);
        }
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it in encrypt mode (1 is Cipher.ENCRYPT_MODE)
     * with the keystore key under the alias createKey uses. Returns true on success, false when
     * that key is permanently invalidated, and rethrows any other failure unchecked.
     */
    public final boolean initCipher() {
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            // A KeyStore must be loaded before keys can be read from it; for AndroidKeyStore the
            // argument is null.
            this.keyStore.load(null);
            this.cipher.init(1, (SecretKey) this.keyStore.getKey("aSdZLkhtdfg", null));
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            // This subclass of InvalidKeyException is caught ahead of the broader multi-catch
            // below, so this case reports false instead of throwing.
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Obtains the AndroidKeyStore, then generates an AES key under the alias initCipher reads. The
     * key uses CBC with PKCS7 padding and purposes 3, which is encrypt plus decrypt, and it
     * requires user authentication for its use.
     */
    public final void createKey() {
        KeyGenerator keyGenerator;
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
        }
        try {
            keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }
        try {
            this.keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder("aSdZLkhtdfg", 3).setBlockModes("CBC").setUserAuthenticationRequired(true).setEncryptionPaddings("PKCS7Padding").build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Dispatches server replies on the action field. Objects without an action are ignored, and
     * any JSON error is printed and swallowed.
     */
    @Override
    public final void handleResponse(JSONObject jsonObject) {
        try {
            Log.i("jsonObject", "" + jsonObject);
            if (!jsonObject.has("action")) {
                return;
            }
            // For login, code 1 parses the results array, which arrives as a JSON string. Code 0
            // shows the server message as a response error, -1 shows it as a network error, and
            // any other code does nothing.
            if (jsonObject.getString("action").equals("login")) {
                if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                    if (jsonObject.has("results")) {
                        parseCustomerInfo(new JSONArray(jsonObject.getString("results")));
                    }
                } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                    showResponseErrorDialog(this.activity, jsonObject.getString("response_message"));
                } else if (jsonObject.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(this.activity, jsonObject.getString("response_message"));
                }
            } else if (jsonObject.getString("action").equalsIgnoreCase("insert_tc")) {
                // On insert_tc success, the user goes to the security-answers screen only when
                // that feature is enabled and the answers are not yet given; otherwise the user
                // goes straight to Dashboard.
                if (!jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                    return;
                }
                if (!AppConstants.isSecurityQuestionsAnswered && AppConstants.securityQuestionsAnsweredEnabled) {
                    startActivity(new Intent(this, SetSecurityAnswers.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    startActivity(new Intent(this, Dashboard.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else if (jsonObject.getString("action").equals("insertSubscribedUsers")) {
                Log.i("insertSubscribedUsers", "insertSubscribedUsers");
                // Both codes 1 and 0 show the server message in the same dialog; other codes are
                // silent.
                if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                    showResponseErrorDialog(this.activity, jsonObject.getString("response_message"));
                } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                    showResponseErrorDialog(this.activity, jsonObject.getString("response_message"));
                }
            } else if (jsonObject.getString("action").equals("getApplicationBlockagePackages")) {
                if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("results"));
                    // Warns once for every listed package that is installed on the device.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String packageName = String.valueOf(jsonArray.get(i));
                        PackageManager packageManager = getPackageManager();
                        int installed = 0;
                        try {
                            // getPackageInfo throws NameNotFoundException for a package that is
                            // not installed, which leaves installed at 0. Flag 1 is
                            // GET_ACTIVITIES.
                            packageManager.getPackageInfo(packageName, 1);
                            installed = 1;
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        if (installed != 0) {
                            showInfoDialog(this.activity, getString(2131821580));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the task back, finishes every activity sharing this affinity and then ends the
     * process, so Back never reveals an earlier screen.
     */
    @Override
    public final void onBackPressed() {
        moveTaskToBack(true);
        finishAffinity();
        System.exit(1);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493039);
        // Applies the density cap right after the layout is inflated, before any view lookups.
        adjustDisplayScale(getResources().getConfiguration());
        this.activity = this;
        this.biometricEnabled = getSharedPreferences("FINGER_SCANNER", 0).getBoolean("FINGER_SCANNER", false);
        this.coordinatorLayout = (CoordinatorLayout) findViewById(2131296453);
        TextView mobileText = (TextView) findViewById(2131296970);
        this.setPasswordText = (TextView) findViewById(2131296987);
        this.customerNameText = (TextView) findViewById(2131297198);
        this.digit1 = (EditText) findViewById(2131296576);
        this.digit2 = (EditText) findViewById(2131296579);
        this.digit3 = (EditText) findViewById(2131296578);
        this.digit4 = (EditText) findViewById(2131296575);
        this.digit5 = (EditText) findViewById(2131296574);
        this.digit6 = (EditText) findViewById(2131296577);
        this.linkText = (TextView) findViewById(2131297051);
        this.setPasswordText = (TextView) findViewById(2131296987);
        this.digit1.setTransformationMethod(new app.callbacks.MaskingTransformationMethod());
        this.digit2.setTransformationMethod(new app.callbacks.MaskingTransformationMethod());
        this.digit3.setTransformationMethod(new app.callbacks.MaskingTransformationMethod());
        this.digit4.setTransformationMethod(new app.callbacks.MaskingTransformationMethod());
        this.digit5.setTransformationMethod(new app.callbacks.MaskingTransformationMethod());
        this.digit6.setTransformationMethod(new app.callbacks.MaskingTransformationMethod());
        this.primaryButton = (Button) findViewById(2131296406);
        this.secondaryButton = (Button) findViewById(2131296400);
        this.tertiaryButton = (Button) findViewById(2131296395);
        this.fingerprintButton = (Button) findViewById(2131296398);
        // A missing custName extra and a null one both fall back to an empty name, so the greeting
        // becomes "Welcome " with nothing after it.
        if (getIntent().hasExtra("custName")) {
            if (getIntent().getStringExtra("custName") == null) {
                this.customerName = "";
            } else {
                this.customerName = getIntent().getStringExtra("custName");
            }
        } else {
            this.customerName = "";
        }
        if (getIntent().hasExtra("FINGER_PRINT_ENABLED")) {
            getIntent().getBooleanExtra("FINGER_PRINT_ENABLED", false);
        }
        // The logout snackbar appears only when isLoggedOut is exactly 1.
        if (getIntent().hasExtra("isLoggedOut") && getIntent().getIntExtra("isLoggedOut", 0) == 1) {
            BaseActivity.showSnackbar(this.coordinatorLayout, getString(2131821191));
        }
        try {
            this.customerNameText.setText("Welcome " + this.customerName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hardware detection is only logged. An exception from the fingerprint service leaves it
        // false.
        boolean hardwareDetected = false;
        try {
            if (((FingerprintManager) getSystemService("fingerprint")).isHardwareDetected()) {
                hardwareDetected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("FINGER_PRINT_ENABLED", "" + hardwareDetected);
        // In this else-if chain only the first failing check raises a dialog. The listeners below
        // are attached whatever the outcome.
        if (AppUtils.isDeviceRooted(getApplicationContext())) {
            showInfoDialog(this.activity, getString(2131821010));
        } else if (((ConnectivityManager) getApplicationContext().getSystemService("connectivity")).getNetworkInfo(17).isConnectedOrConnecting()) {
            showInfoDialog(this.activity, getString(2131821680));
        } else if (environment.EnvironmentChecker.isUnsafe(getApplicationContext())) {
            showInfoDialog(this.activity, getString(2131821009));
        } else if (runtime.RuntimeChecker.isUnsafe()) {
            showInfoDialog(this.activity, getString(2131821020));
        }
        // Each view gets the shared click listener together with its own action code.
        this.secondaryButton.setOnClickListener(new MpinLoginClickListener(this, 3));
        this.fingerprintButton.setOnClickListener(new MpinLoginClickListener(this, 4));
        this.linkText.setOnClickListener(new MpinLoginClickListener(this, 5));
        this.setPasswordText.setOnClickListener(new MpinLoginClickListener(this, 6));
        // Text watchers carry codes 1 to 5 for digit1 to digit5 and 0 for digit6. The backspace
        // listeners run the other way, 0 for digit6 down to 4 for digit2, and digit1 has none.
        this.digit1.addTextChangedListener(new MpinDigitTextWatcher(this, 1));
        this.digit2.addTextChangedListener(new MpinDigitTextWatcher(this, 2));
        this.digit3.addTextChangedListener(new MpinDigitTextWatcher(this, 3));
        this.digit4.addTextChangedListener(new MpinDigitTextWatcher(this, 4));
        this.digit5.addTextChangedListener(new MpinDigitTextWatcher(this, 5));
        this.digit6.addTextChangedListener(new MpinDigitTextWatcher(this, 0));
        this.digit6.setOnKeyListener(new MpinBackspaceKeyListener(this, 0));
        this.digit5.setOnKeyListener(new MpinBackspaceKeyListener(this, 1));
        this.digit4.setOnKeyListener(new MpinBackspaceKeyListener(this, 2));
        this.digit3.setOnKeyListener(new MpinBackspaceKeyListener(this, 3));
        this.digit2.setOnKeyListener(new MpinBackspaceKeyListener(this, 4));
        this.setPasswordText.setOnClickListener(new MpinLoginClickListener(this, 0));
        this.tertiaryButton.setOnClickListener(new MpinLoginClickListener(this, 1));
        this.primaryButton.setOnClickListener(new MpinLoginClickListener(this, 2));
    }

    /**
     * Cancels any running fingerprint session so that it does not outlive the visible screen.
     */
    @Override
    public final void onPause() {
        super.onPause();
        FingerprintAuthCallback cancelHandler = this.cancelHandler;
        if (cancelHandler != null) {
            cancelHandler.cancel();
        }
    }

    /**
     * Reapplies the density cap and returns focus to the first PIN box every time the screen comes
     * back.
     */
    @Override
    public final void onResume() {
        super.onResume();
        adjustDisplayScale(getResources().getConfiguration());
        this.digit1.requestFocus();
        Log.i("onResume called", "onResume");
        Log.d("IsBiometricEnabled", "" + this.biometricEnabled);
    }

    /**
     * Applies the density cap again each time the activity becomes visible.
     */
    @Override
    public final void onStart() {
        super.onStart();
        adjustDisplayScale(getResources().getConfiguration());
    }
}
