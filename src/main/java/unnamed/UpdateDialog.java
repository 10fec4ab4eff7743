/*
 * Update prompt that stays open while an upgrade downloads, showing progress and download errors
 * in its message.
 */
package unnamed;

import android.app.*;
import android.content.*;
import android.os.Bundle;

import com.belrevik.app.appmodel.net.box.AppUpdataBox;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class UpdateDialog extends BaseDialog {
    public interface Callback {
        void onConfirm();
    }

    private final Context context;
    private final int status;
    private final AppUpdataBox box;
    private final Callback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage("发现新版本，请升级").setPositiveButton("升级", null).setNegativeButton("取消", null).create();
        // The buttons exist only once the dialog is shown. Swapping the positive listener at that
        // point stops the default dismiss, so the dialog stays open for setProgress.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> callback.onConfirm()));
        return dialog;
    }

    /**
     * Needs the dialog to be created and shown, because it casts getDialog.
     */
    public void setProgress(int progress) { ((AlertDialog) getDialog()).setMessage("正在下载 " + progress + "%"); }

    public void showDownloadError() { ((AlertDialog) getDialog()).setMessage("下载失败，请重试"); }
}
