/*
 * Image URL list of one chapter, with that chapter's id and number.
 */
package com.belrevik.app.appmodel.net.box;

import java.util.List;

import lombok.Data;

@Data
public class ComicImgBox {
    private int comicChapterId, comicChapterNum;
    private List<String> imgList;
}
