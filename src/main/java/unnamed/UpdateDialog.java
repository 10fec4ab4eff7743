package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.belrevik.app.appmodel.net.box.AppUpdataBox;

import lombok.AllArgsConstructor;

/** status 2: the update is required */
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
        setCancelable(status != 2);
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage("发现新版本，请升级").setPositiveButton("升级", null).setNegativeButton(status == 2 ? null : "取消", null).create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> callback.onConfirm()));
        return dialog;
    }

    public void setProgress(int progress) { ((AlertDialog) getDialog()).setMessage("正在下载 " + progress + "%"); }

    public void showDownloadError() { ((AlertDialog) getDialog()).setMessage("下载失败，请重试"); }
}
