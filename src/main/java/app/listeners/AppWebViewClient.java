package app.listeners;

import android.webkit.WebViewClient;

/**
 * WebViewClient with the default behaviour.
 */
public final class AppWebViewClient extends WebViewClient {
}
