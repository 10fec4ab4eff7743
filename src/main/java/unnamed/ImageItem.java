/*
 * Image entry of a chapter: position, type, size, URLs and layout flags.
 */
package unnamed;

import lombok.Data;

@Data
public class ImageItem {
    private int chapterId, index, position, type, width, height;
    private String chapterName, imageUrl, originalUrl, thumbnailUrl;
    private boolean chapterDivider, pageTurn;
}
