package unnamed;

public class CacheUtils {
    public static String get(String key) { return SpUtils.getString("cache:" + key).isEmpty() ? null : SpUtils.getString("cache:" + key); }
    public static void put(String key, String value) { SpUtils.putString("cache:" + key, value); }
}
