package com.belrevik.app.appmodel.net.box;

import java.util.ArrayList;

import unnamed.Book;
import unnamed.Chapter;

public class TwentyDataBox {
    private Book book;
    private ArrayList<Chapter> chapterList;
    private boolean first;
    private int currentChapterId, lastComicChapterId, nextComicChapterId;

    public Book getBook() { return book; }
    public void setBook(Book book) { this.book = book; }
    public ArrayList<Chapter> getChapterList() { return chapterList; }
    public void setChapterList(ArrayList<Chapter> chapterList) { this.chapterList = chapterList; }
    public void setFirst(boolean first) { this.first = first; }
    public int getCurrentChapterId() { return currentChapterId; }
    public void setCurrentChapterId(int currentChapterId) { this.currentChapterId = currentChapterId; }
    public int getLastComicChapterId() { return lastComicChapterId; }
    public void setLastComicChapterId(int lastComicChapterId) { this.lastComicChapterId = lastComicChapterId; }
    public int getNextComicChapterId() { return nextComicChapterId; }
    public void setNextComicChapterId(int nextComicChapterId) { this.nextComicChapterId = nextComicChapterId; }
}
