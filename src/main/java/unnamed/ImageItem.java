package unnamed;

public class ImageItem {
    private int chapterId, index, position, type, width, height;
    private String chapterName, imageUrl, originalUrl, thumbnailUrl;
    private boolean chapterDivider, pageTurn;

    public void setChapterId(int chapterId) { this.chapterId = chapterId; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }
    public void setIndex(int index) { this.index = index; }
    public void setPosition(int position) { this.position = position; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setOriginalUrl(String originalUrl) { this.originalUrl = originalUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setChapterDivider(boolean chapterDivider) { this.chapterDivider = chapterDivider; }
    public void setPageTurn(boolean pageTurn) { this.pageTurn = pageTurn; }
}
