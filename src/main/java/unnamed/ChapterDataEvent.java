/*
 * Event carrying a TwentyDataBox, posted by ReaderActivity after its saveRecord request answers.
 */
package unnamed;

import com.belrevik.app.appmodel.net.box.TwentyDataBox;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ChapterDataEvent {
    public final TwentyDataBox data;
}
