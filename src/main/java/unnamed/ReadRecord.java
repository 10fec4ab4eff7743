package unnamed;

public class ReadRecord {
    private int chapterId;

    public int getChapterId() { return chapterId; }
}
