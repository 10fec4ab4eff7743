/*
 * Read record holding the id of the chapter read.
 */
package unnamed;

import lombok.Data;

@Data
public class ReadRecord {
    private int chapterId;
}
