/*
 * Builds server URLs and runs blocking requests on the IO scheduler, delivering results on the
 * Android main thread. JSON bodies are parsed into a Response envelope of the requested type.
 */
package com.belrevik.app.appmodel.net;

import com.google.gson.reflect.TypeToken;

import java.io.*;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.*;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.*;

public class Api {
    public static String baseUrl = "http://localhost:8080/";

    public static InputStream open(String url) throws IOException {
        // Absolute URLs pass through untouched. Relative paths get baseUrl in front and the stored
        // token at the end, so "detail?id=5" gains "&token=…" and "update" gains "?token=…".
        return new URL(url.startsWith("http") ? url : baseUrl + url + (url.contains("?") ? "&" : "?") + "token=" + UserManager.getToken()).openStream();
    }

    public static <T> Observable<T> call(Callable<T> callable) {
        return Observable.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<Response<T>> get(String path, Type type) {
        return call(() -> {
            try (Scanner in = new Scanner(open(path), "UTF-8")) {
                // The \\A delimiter makes next() read the whole body at once. An empty body
                // throws, and the error reaches the subscriber's error handler.
                return JsonUtils.fromJson(in.useDelimiter("\\A").next(), TypeToken.getParameterized(Response.class, type).getType());
            }
        });
    }

    public static Type listOf(Class<?> type) { return TypeToken.getParameterized(ArrayList.class, type).getType(); }
}
