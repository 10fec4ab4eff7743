/*
 * Prompt asking the user to sign in. The positive button calls onSignIn, and the negative button
 * only dismisses the dialog.
 */
package unnamed;

import android.app.*;
import android.content.Context;
import android.os.Bundle;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class SignInDialog extends BaseDialog {
    public interface Callback {
        void onSignIn();
    }

    private final Context context;
    private final Callback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(context).setMessage("请先登录").setPositiveButton("登录", (d, w) -> callback.onSignIn()).setNegativeButton("取消", null).create();
    }
}
