package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrevik.app.App;

public class CacheUtils {
    private static SharedPreferences cache() { return App.context.getSharedPreferences("cache", Context.MODE_PRIVATE); }

    public static String get(String key) { return cache().getString(key, null); }
    public static void put(String key, String value) { cache().edit().putString(key, value).apply(); }
}
