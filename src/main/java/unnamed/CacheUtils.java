/*
 * String cache over SpUtils that adds a "cache:" prefix to each key. A missing or empty value
 * reads back as null.
 */
package unnamed;

public class CacheUtils {
    public static String get(String key) {
        String value = SpUtils.getString("cache:" + key);
        return value.isEmpty() ? null : value;
    }

    public static void put(String key, String value) { SpUtils.putString("cache:" + key, value); }
}
