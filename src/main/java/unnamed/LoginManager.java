/*
 * Cancelling a login posts CloseDialogEvent so that open dialogs can close.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
    public static void cancelLogin() { EventBus.getDefault().post(new CloseDialogEvent()); }
}
