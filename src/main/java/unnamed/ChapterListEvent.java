package unnamed;

import com.belrevik.app.appmodel.net.box.NewDetailsBox;

import java.util.List;

public class ChapterListEvent {
    public final String status;
    public final NewDetailsBox detail;
    public List<NewDetailsBox.ComicChapterDTO> chapters;
    public int collectState;

    public ChapterListEvent(String status, NewDetailsBox detail) {
        this.status = status;
        this.detail = detail;
        if (detail != null) {
            chapters = detail.getComicChapter();
            collectState = detail.getCollectionState();
        }
    }
}
