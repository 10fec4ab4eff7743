package unnamed;

public class ChapterPosEvent {
    public final int comicId, chapterId;

    public ChapterPosEvent(int comicId, int chapterId) {
        this.comicId = comicId;
        this.chapterId = chapterId;
    }
}
