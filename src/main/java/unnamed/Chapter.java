/*
 * One chapter, with its id, state, name and image items.
 */
package unnamed;

import java.util.List;

import lombok.Data;

@Data
public class Chapter {
    private int chapterId, state;
    private String chapterName;
    private List<ImageItem> images;
}
