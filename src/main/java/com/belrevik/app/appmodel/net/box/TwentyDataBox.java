package com.belrevik.app.appmodel.net.box;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import unnamed.Book;
import unnamed.Chapter;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TwentyDataBox {
    private Book book;
    private ArrayList<Chapter> chapterList;
    private boolean first;
    private int currentChapterId, lastComicChapterId, nextComicChapterId;
}
