/*
 * Runnable that makes one blocking HTTP call with a new OkHttpClient. It splits urlAndBody at the
 * first run of thirty dashes into address and JSON body, and sends it with the given method. A
 * successful body goes to the handler as a message with what 0; otherwise errListener gets the
 * status and message, or -1 and the exception's message. It must run off the main thread.
 */
package adsdk.internal.core.util.http;

import adsdk.internal.core.listener.OkErrListener;

import android.os.Handler;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one request: urlAndBody is the address, 30 dashes, then the JSON body. A 2xx reply's body
 * goes to the handler as msg.obj; anything else to errListener.
 */
public class HttpRequestTask implements Runnable {
    private static final String SEPARATOR = "------------------------------";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Handler handler;
    private final String method;
    private final String urlAndBody;
    private final OkErrListener errListener;

    public HttpRequestTask(Handler handler, String method, String urlAndBody, OkErrListener errListener) {
        this.handler = handler;
        this.method = method;
        this.urlAndBody = urlAndBody;
        this.errListener = errListener;
    }

    @Override
    public void run() {
        // For example, "a/b", then the 30 dashes, then "{"k":1}" splits into "a/b" and "{"k":1}";
        // the input must contain the separator.
        int split = urlAndBody.indexOf(SEPARATOR);
        String url = urlAndBody.substring(0, split);
        RequestBody body = RequestBody.create(JSON, urlAndBody.substring(split + SEPARATOR.length()));
        // try-with-resources closes the response once its body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).method(method, body).build()).execute()) {
            if (response.isSuccessful()) {
                handler.obtainMessage(0, response.body().string()).sendToTarget();
            } else {
                errListener.onError(response.code(), response.message());
            }
        } catch (IOException e) {
            errListener.onError(-1, e.getMessage());
        }
    }
}
