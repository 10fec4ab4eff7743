/*
 * Dialog fragment that shows an ad's image loaded through ImageLoader. A static helper reports an
 * ad event to the server.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.belrevik.app.appmodel.net.Api;
import com.belrevik.app.appmodel.net.box.ADLuanchBox;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class AdDialog extends BaseDialog {
    private final Context context;
    private final ADLuanchBox ad;
    private final int position;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView image = new ImageView(context);
        // The image starts as the placeholder and is replaced when the bitmap arrives.
        ImageLoader.load(image, ad.getImageUrl());
        Dialog dialog = new Dialog(context);
        dialog.setContentView(image);
        return dialog;
    }

    /**
     * Fire-and-forget: both the response and any error are dropped.
     */
    public static void report(int adId, int type, int position) {
        Api.get("report?id=" + adId + "&type=" + type + "&pos=" + position, Object.class).subscribe(r -> {}, e -> {});
    }
}
