/*
 * Book data with ids, text fields and an update time; Lombok generates the accessors.
 */
package unnamed;

import lombok.Data;

@Data
public class Book {
    private int id, latestChapterId;
    private String name, author, cover, tag, intro, status, type, latestChapterName;
    private long updateTime;
}
