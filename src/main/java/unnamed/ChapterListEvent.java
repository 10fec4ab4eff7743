/*
 * Outcome of the chapter-list load: status text, detail, chapters and collection state. The
 * failure form holds nulls and 0.
 */
package unnamed;

import com.belrevik.app.appmodel.net.box.NewDetailsBox;

import java.util.List;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ChapterListEvent {
    public final String status;
    public final NewDetailsBox detail;
    public final List<NewDetailsBox.ComicChapterDTO> chapters;
    public final int collectState;
}
