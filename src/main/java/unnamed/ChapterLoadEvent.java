/*
 * Event for a chapter batch load, which copies the box's book, chapters, and last and next chapter
 * ids into public fields.
 */
package unnamed;

import com.belrevik.app.appmodel.net.box.TwentyDataBox;

import java.util.ArrayList;

public class ChapterLoadEvent {
    public final String status;
    public Book book;
    public ArrayList<Chapter> chapters;
    public boolean cached;
    public int lastChapterId, nextChapterId;

    public ChapterLoadEvent(String status, TwentyDataBox box) {
        this.status = status;
        // A null box, as on a failed request, leaves book and chapters null, both ids 0, and
        // cached false.
        if (box != null) {
            book = box.getBook();
            chapters = box.getChapterList();
            lastChapterId = box.getLastComicChapterId();
            nextChapterId = box.getNextComicChapterId();
        }
    }
}
