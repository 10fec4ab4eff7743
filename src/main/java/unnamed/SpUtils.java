/*
 * Reads and writes strings and ints in one private SharedPreferences file reached through
 * App.context, so App.onCreate must have run first. Missing strings read as empty, and writes use
 * apply.
 */
package unnamed;

import android.content.*;

import com.belrevik.app.App;

public class SpUtils {
    private static SharedPreferences sp() { return App.context.getSharedPreferences("sp", Context.MODE_PRIVATE); }

    public static String getString(String key) { return sp().getString(key, ""); }
    public static void putString(String key, String value) { sp().edit().putString(key, value).apply(); }
    public static int getInt(String key, int defValue) { return sp().getInt(key, defValue); }
    public static void putInt(String key, int value) { sp().edit().putInt(key, value).apply(); }
}
