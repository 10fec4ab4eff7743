package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class SignInDialog extends BaseDialog {
    public interface Callback {
        void onSignIn();
    }

    private final Callback callback;

    public SignInDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(context).setMessage("请先登录").setPositiveButton("登录", (d, w) -> callback.onSignIn()).setNegativeButton("取消", null).create();
    }
}
