/*
 * Outcome of the chapter-image load: status text and image boxes, with null images on failure.
 */
package unnamed;

import com.belrevik.app.appmodel.net.box.ComicImgBox;

import java.util.ArrayList;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ComicImgEvent {
    public final String status;
    public final ArrayList<ComicImgBox> images;
}
