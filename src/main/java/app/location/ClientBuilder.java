/*
 * Creates the concrete Client for an API according to the type fixed at construction. Type 0
 * builds a ClientImpl and accepts only null options. Type 1 always throws. Type 2 builds a
 * SignInClient from a Bundle assembled from the settings, and any other type builds a y0_2 with
 * the constant 40.
 */
package app.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import app.animation.AppUtils;
import app.api.Client;
import app.api.ConnectionCallbacks;
import app.api.ConnectionFailedListener;
import app.api.internal.ClientImpl;
import app.settings.ClientSettings;
import app.signin.SignInOptions;
import app.signin.client.SignInClient;

import com.google.android.gms.internal.clearcut.y0_2;

public final class ClientBuilder extends AppUtils {
   public final int type;

   public ClientBuilder(int type) {
      this.type = type;
   }

   @Override
   public final Client createClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks connect, ConnectionFailedListener connectFailed) {
      switch (this.type) {
         case 0:
            // Type 0 takes no options object; a non-null one throws ClassCastException.
            if (options != null) {
               throw new ClassCastException();
            }
            return new ClientImpl(context, looper, connect, connectFailed, settings);
         case 1:
            // Type 1 never returns a client: it throws NoSuchMethodError when options is null and
            // ClassCastException otherwise.
            if (options == null) {
               throw new NoSuchMethodError();
            } else {
               throw new ClassCastException();
            }
         case 2:
            SignInOptions signin = (SignInOptions) options;
            SignInOptions temp = (SignInOptions)settings.signInOptions;
            Integer acct = (Integer)settings.sessionId;
            Bundle bundle = new Bundle();
            // The requested-account entry is always a null parcelable.
            bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null);
            // The session id is written only when present; for example, a session id of 5 adds an
            // int entry of 5, and null adds nothing.
            if (acct != null) {
               bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", acct);
            }

            // When the settings carry sign-in options, a fixed set of defaults is written whatever
            // those options contain: only the prompt-mode entry is true, the other booleans are
            // false and the strings are null.
            if (temp != null) {
               bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
               bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
               bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
               bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
               bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
               bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
               bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
               bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
            }

            return new SignInClient(context, looper, settings, bundle, connect, connectFailed);
         default:
            return new y0_2(context, looper, 40, settings, connect, connectFailed);
      }
   }
}
