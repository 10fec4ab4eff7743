package com.belrevik.app.appmodel.net.box;

import java.util.List;

public class ComicImgBox {
    private int comicChapterId, comicChapterNum;
    private List<String> imgList;

    public int getComicChapterId() { return comicChapterId; }
    public int getComicChapterNum() { return comicChapterNum; }
    public List<String> getImgList() { return imgList; }
}
