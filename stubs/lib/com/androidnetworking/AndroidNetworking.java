// Stand-in for the Fast Android Networking library, which no registry here serves: a form-encoded HTTP POST
// client with only the calls the app makes. The request runs on a background thread and its answer, or its
// error, is handed to the listener on the main thread; objects are parsed with Gson.
package com.androidnetworking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class AndroidNetworking {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * This initialize does nothing in the stub; in the library it sets up the shared HTTP client
     * that later requests use.
     */
    public static void initialize(Context context) {
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static class PostRequest {
        private final String url;
        private final StringBuilder body = new StringBuilder();

        PostRequest(String url) {
            this.url = url;
        }

        public PostRequest addBodyParameter(String key, String value) {
            try {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        /**
         * The tag is dropped here; in the library it is kept so that requests can be cancelled by
         * tag through AndroidNetworking.cancel.
         */
        public PostRequest setTag(Object tag) {
            return this;
        }

        public PostRequest build() {
            return this;
        }

        public void getAsString(final StringRequestListener listener) {
            send(text -> deliver(() -> listener.onResponse(text)), listener::onError);
        }

        public void getAsJSONArray(final JSONArrayRequestListener listener) {
            send(text -> {
                JSONArray array = new JSONArray(text);
                deliver(() -> listener.onResponse(array));
            }, listener::onError);
        }

        public <T> void getAsObject(final Class<T> type, final ParsedRequestListener<T> listener) {
            send(text -> {
                T object = new Gson().fromJson(text, type);
                if (object == null) throw new IllegalStateException("empty answer");
                deliver(() -> listener.onResponse(object));
            }, listener::onError);
        }

        /** Fetches on a background thread; the answer is read by parse, a failure goes to onError on the main thread. */
        private void send(final Answer parse, final Consumer<ANError> onError) {
            EXECUTOR.execute(() -> {
                try {
                    parse.read(fetch());
                } catch (Exception e) {
                    deliver(() -> onError.accept(new ANError(e)));
                }
            });
        }

        private String fetch() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                int code = connection.getResponseCode();
                if (code >= 400) throw new java.io.IOException("HTTP " + code);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                    return bytes.toString("UTF-8");
                }
            } finally {
                connection.disconnect();
            }
        }

        private static void deliver(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private interface Answer {
        void read(String text) throws Exception;
    }
}
