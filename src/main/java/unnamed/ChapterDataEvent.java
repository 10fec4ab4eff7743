package unnamed;

import com.belrevik.app.appmodel.net.box.TwentyDataBox;

public class ChapterDataEvent {
    public final TwentyDataBox data;

    public ChapterDataEvent(TwentyDataBox data) { this.data = data; }
}
