/*
 * Login state kept in SpUtils. The token alone decides whether the user counts as logged in, and
 * logout clears only the token.
 */
package unnamed;

import android.content.Context;

public class UserManager {
    public static String getToken() { return SpUtils.getString("token"); }
    public static boolean isLogin() { return !getToken().isEmpty(); }

    public static void login(String token, int userId) {
        SpUtils.putString("token", token);
        SpUtils.putInt("userId", userId);
    }

    public static void logout(Context context) { SpUtils.putString("token", ""); }
}
