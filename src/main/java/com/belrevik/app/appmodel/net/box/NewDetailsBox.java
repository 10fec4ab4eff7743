/*
 * Comic detail payload holding the comic, its chapter list and a collection state, with nested
 * types for a chapter and for the comic.
 */
package com.belrevik.app.appmodel.net.box;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewDetailsBox {
    private ComicDTO comic;
    private List<ComicChapterDTO> comicChapter;
    private int collectionState;

    @Data
    public static class ComicChapterDTO {
        private int id, comicId;
        private String comicChapterName;
    }

    /**
     * Serializable so it can travel in an intent extra; DetailsPresenterImpl.start reads it back
     * with getSerializableExtra.
     */
    @Data
    public static class ComicDTO implements Serializable {
        private int id, newestComicChapterId, comicStatus;
        private String comicName, comicAuthorName, coverImageUrl, comicDescribe, newestComicChapterName, category, updateDate;
    }
}
