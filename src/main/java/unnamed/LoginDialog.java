package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class LoginDialog extends BaseDialog {
    public interface Callback {
        void onCancel();
        void onLogin();
    }

    private final Callback callback;

    public LoginDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(context).setMessage("登录已过期，请重新登录").setPositiveButton("登录", (d, w) -> callback.onLogin()).setNegativeButton("取消", (d, w) -> callback.onCancel()).create();
    }
}
