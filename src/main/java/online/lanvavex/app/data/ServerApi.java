/*
 * Each call builds a Single that does nothing until subscribed. Every subscription opens its own
 * connection to the server URL current at that moment, plus the path, and parses the body with
 * Gson into the given type.
 */
package online.lanvavex.app.data;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import online.lanvavex.app.Constants;

/** GETs JSON from the server off the main thread and hands the result to the main thread. */
public class ServerApi {
    public static <T> Single<T> get(String path, Type type) {
        return Single.fromCallable(() -> {
            URLConnection connection = new URL(Constants.getServerUrl() + path).openConnection();
            // Ten seconds to connect and ten to read. A timeout, or an HTTP error status on
            // getInputStream, throws and reaches the subscriber's error callback.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().<T>fromJson(reader, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }
}
