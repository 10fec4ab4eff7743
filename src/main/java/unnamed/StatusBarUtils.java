/*
 * Colors an activity's status bar with the app's main color.
 */
package unnamed;

import android.app.Activity;

import com.belrevik.app.R;

public class StatusBarUtils {
    public static void setStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.main_color));
    }
}
