/*
 * Sends every request through one shared async client, applying the proxy named by system
 * properties first, when there is one.
 */
package cn.allelin.app.https;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/** Posts through the proxy that http.proxyHost and http.proxyPort name. */
public class HttpUtils {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null) {
            // A missing or non-numeric http.proxyPort falls back to 80; once set, the proxy stays
            // on the shared client for later calls.
            client.setProxy(proxyHost, Integer.getInteger("http.proxyPort", 80));
        }
        client.post(url, params, handler);
    }
}
