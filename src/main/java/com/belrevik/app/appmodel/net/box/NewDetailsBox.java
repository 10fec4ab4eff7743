package com.belrevik.app.appmodel.net.box;

import java.io.Serializable;
import java.util.List;

public class NewDetailsBox {
    private ComicDTO comic;
    private List<ComicChapterDTO> comicChapter;
    private int collectionState;

    public ComicDTO getComic() { return comic; }
    public List<ComicChapterDTO> getComicChapter() { return comicChapter; }
    public int getCollectionState() { return collectionState; }

    public static class ComicChapterDTO {
        private int id, comicId;
        private String comicChapterName;

        public int getId() { return id; }
        public int getComicId() { return comicId; }
        public String getComicChapterName() { return comicChapterName; }
    }

    public static class ComicDTO implements Serializable {
        private int id, newestComicChapterId, comicStatus;
        private String comicName, comicAuthorName, coverImageUrl, comicDescribe, newestComicChapterName, category, updateDate;

        public int getId() { return id; }
        public String getComicName() { return comicName; }
        public String getComicAuthorName() { return comicAuthorName; }
        public String getCoverImageUrl() { return coverImageUrl; }
        public String getComicDescribe() { return comicDescribe; }
        public String getNewestComicChapterName() { return newestComicChapterName; }
        public int getNewestComicChapterId() { return newestComicChapterId; }
        public String getCategory() { return category; }
        public int getComicStatus() { return comicStatus; }
        public String getUpdateDate() { return updateDate; }
    }
}
