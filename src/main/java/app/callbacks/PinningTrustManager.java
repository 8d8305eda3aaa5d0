/*
 * Server certificate check for TLS connections. It hashes the leaf certificate's public key and
 * throws CertificateException unless the Base64 hash matches a built-in pin or an entry in
 * AppController.certificatePins.
 */
package app.callbacks;

import android.util.Base64;

import app.imps.network.volley.AppController;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/** Accepts a server only when the SHA-256 hash of its public key is one of the pinned values. */
public final class PinningTrustManager implements X509TrustManager {
  public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
  }

  public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
    if (x509CertificateArr.length > 0) {
      // Only the first chain entry is examined, and only its encoded public key, so a renewed
      // certificate with the same key still matches.
      byte[] encoded = x509CertificateArr[0].getPublicKey().getEncoded();
      try {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(encoded);
        // Flag 0 is Base64.DEFAULT, which ends the output with a newline; trim removes it so the
        // text can equal a pin.
        String trim = Base64.encodeToString(digest, 0).trim();
        List asList = Arrays.asList("Wj6pTbzdXW+zIQidVym8KTwiibAYlucc9j1EsuJTUx4=,NrZra9c1voiss8ZSrJBs1B4IXWo+zusIa39pyDwU4zQ=".split(","));
        AppController.getInstance();
        List<String> list;
        // When no list is configured, an empty one stands in, leaving only the built-in pins.
        if (AppController.certificatePins != null) {
          AppController.getInstance();
          list = AppController.certificatePins;
        } else {
          list = new ArrayList<>();
        }
        if (!list.contains(trim) && !asList.contains(trim)) {
          throw new CertificateException("SSL Exception !!");
        }
      } catch (NoSuchAlgorithmException e) {
        throw new CertificateException("SHA-256 algorithm not available.", e);
      }
    }
  }

  public final X509Certificate[] getAcceptedIssuers() {
    return new X509Certificate[0];
  }
}
