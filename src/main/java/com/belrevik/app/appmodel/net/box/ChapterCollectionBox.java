/*
 * Wraps a list of TwentyDataBox chapter batches, read and written by Gson.
 */
package com.belrevik.app.appmodel.net.box;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ChapterCollectionBox {
    private ArrayList<TwentyDataBox> jiheshuju;
}
