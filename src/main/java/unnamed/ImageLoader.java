/*
 * Loads a bitmap from a URL into an ImageView off the main thread.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.belrevik.app.R;
import com.belrevik.app.appmodel.net.Api;

import java.io.InputStream;

public class ImageLoader {
    public static void load(ImageView view, String url) {
        // The placeholder stays until decoding succeeds; a failed or undecodable load leaves it in
        // place.
        view.setImageResource(R.drawable.placeholder);
        Api.call(() -> {
            try (InputStream in = Api.open(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }).subscribe(view::setImageBitmap, e -> {});
    }
}
