/*
 * Confirmation dialog for an expired login. Its two buttons call onLogin or onCancel, and the
 * AlertDialog dismisses itself after either callback.
 */
package unnamed;

import android.app.*;
import android.content.Context;
import android.os.Bundle;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class LoginDialog extends BaseDialog {
    public interface Callback {
        void onCancel();
        void onLogin();
    }

    private final Context context;
    private final Callback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(context).setMessage("登录已过期，请重新登录").setPositiveButton("登录", (d, w) -> callback.onLogin()).setNegativeButton("取消", (d, w) -> callback.onCancel()).create();
    }
}
