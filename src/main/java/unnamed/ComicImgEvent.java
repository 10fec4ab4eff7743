package unnamed;

import com.belrevik.app.appmodel.net.box.ComicImgBox;

import java.util.ArrayList;

public class ComicImgEvent {
    public final String status;
    public final ArrayList<ComicImgBox> images;

    public ComicImgEvent(String status, ArrayList<ComicImgBox> images) {
        this.status = status;
        this.images = images;
    }
}
