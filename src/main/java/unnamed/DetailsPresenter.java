/*
 * Operations of the comic details screen: loading its detail, chapters, images, read record and
 * recommendations, opening the reader, collecting, and going back.
 */
package unnamed;

import java.util.ArrayList;

public interface DetailsPresenter {
    void start();
    void loadComicInfo();
    void loadChapterList();
    void loadChapterImages();
    void loadReadRecord(long comicId, int type);
    void loadRecommend();
    void loadChapter(long chapterId);
    void openReader(long chapterId, Book book, ArrayList<Chapter> list, boolean cached, int lastId, int nextId);
    void collect(Book book);
    void onBack();
}
