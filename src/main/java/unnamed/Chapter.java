package unnamed;

import java.util.List;

public class Chapter {
    private int chapterId, state;
    private String chapterName;
    private List<ImageItem> images;

    public int getChapterId() { return chapterId; }
    public void setChapterId(int chapterId) { this.chapterId = chapterId; }
    public void setState(int state) { this.state = state; }
    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }
    public List<ImageItem> getImages() { return images; }
    public void setImages(List<ImageItem> images) { this.images = images; }
}
