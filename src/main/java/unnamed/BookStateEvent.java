/*
 * Immutable event holding a changed flag and a comic id; @Value makes the fields private and
 * final.
 */
package unnamed;

import lombok.Value;

@Value
public class BookStateEvent {
    boolean changed;
    long comicId;
}
