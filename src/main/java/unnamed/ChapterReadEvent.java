/*
 * Outcome of the read-record load: status, comic id, record (null on failure) and the caller's
 * type.
 */
package unnamed;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ChapterReadEvent {
    public final String status;
    public final long comicId;
    public final ReadRecord record;
    public final int type;
}
