package unnamed;

public class BookStateEvent {
    private final boolean changed;
    private final long comicId;

    public BookStateEvent(boolean changed, long comicId) {
        this.changed = changed;
        this.comicId = comicId;
    }

    public boolean isChanged() { return changed; }
    public long getComicId() { return comicId; }
}
