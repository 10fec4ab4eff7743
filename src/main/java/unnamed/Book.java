package unnamed;

public class Book {
    private int id, latestChapterId;
    private String name, author, cover, tag, intro, status, type, latestChapterName;
    private long updateTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setAuthor(String author) { this.author = author; }
    public void setCover(String cover) { this.cover = cover; }
    public void setTag(String tag) { this.tag = tag; }
    public void setIntro(String intro) { this.intro = intro; }
    public void setStatus(String status) { this.status = status; }
    public void setType(String type) { this.type = type; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public void setLatestChapterName(String latestChapterName) { this.latestChapterName = latestChapterName; }
    public void setLatestChapterId(int latestChapterId) { this.latestChapterId = latestChapterId; }
}
