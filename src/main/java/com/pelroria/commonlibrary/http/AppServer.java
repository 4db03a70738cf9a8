package com.pelroria.commonlibrary.http;

/**
 * The one setting that points the app's HTTP clients at its server: the system property
 * app.server (scheme, host and port), by default the code's own host 203.0.113.10 over https.
 */
public final class AppServer {

    private AppServer() {
    }

    public static String get() {
        return System.getProperty("app.server", "https://203.0.113.10");
    }

    /** The url with its scheme and host (and port) replaced by the setting's. */
    public static String url(String url) {
        return url == null ? null : url.replaceFirst("^[a-zA-Z]+://[^/]+", java.util.regex.Matcher.quoteReplacement(get()));
    }
}
