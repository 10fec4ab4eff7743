/*
 * Event naming a comic and a chapter, posted when a directory row is tapped.
 */
package unnamed;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ChapterPosEvent {
    public final int comicId, chapterId;
}
