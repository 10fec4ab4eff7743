package unnamed;

public class ChapterReadEvent {
    public final String status;
    public final long comicId;
    public final ReadRecord record;
    public final int type;

    public ChapterReadEvent(String status, long comicId, ReadRecord record, int type) {
        this.status = status;
        this.comicId = comicId;
        this.record = record;
        this.type = type;
    }
}
