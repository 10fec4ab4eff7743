/*
 * Chapter batch passed to the reader as JSON. The field order fixes the all-args constructor that
 * openReader calls, and Gson uses the no-args constructor.
 */
package com.belrevik.app.appmodel.net.box;

import java.util.ArrayList;

import lombok.*;
import unnamed.*;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TwentyDataBox {
    private Book book;
    private ArrayList<Chapter> chapterList;
    private boolean first;
    private int currentChapterId, lastComicChapterId, nextComicChapterId;
}
