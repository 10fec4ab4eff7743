/*
 * Vertical chapter directory with a title view at index 0, followed by one row per chapter. Each
 * row is tagged with its chapter id and posts a ChapterPosEvent when tapped. The row matching the
 * read chapter is drawn in the main color; the other rows take the title's color.
 */
package com.belrevik.app.bookdetail;

import android.content.Context;
import android.view.View;
import android.widget.*;

import com.belrevik.app.R;
import com.belrevik.app.appmodel.net.box.NewDetailsBox;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.*;

public class DetailsDirectoryPanel extends LinearLayout {
    private final TextView title;
    private int readChapterId;

    public DetailsDirectoryPanel(Context context, DetailsPresenter presenter) {
        super(context);
        setOrientation(VERTICAL);
        addView(title = new TextView(context));
    }

    public void setTitle(String name) { title.setText(name); }

    public View getView() { return this; }

    public void setChapters(List<NewDetailsBox.ComicChapterDTO> chapters, int collectState) {
        // Removes every chapter row but keeps the title, so a second call replaces the list
        // instead of appending to it.
        removeViews(1, getChildCount() - 1);
        for (NewDetailsBox.ComicChapterDTO chapter : chapters) {
            TextView row = new TextView(getContext());
            row.setText(chapter.getComicChapterName());
            row.setTag(chapter.getId());
            row.setOnClickListener(v -> EventBus.getDefault().post(new ChapterPosEvent(chapter.getComicId(), chapter.getId())));
            addView(row);
        }
        markRead();
    }

    public void setReadRecord(ReadRecord record) {
        readChapterId = record.getChapterId();
        markRead();
    }

    /**
     * Both setters call this, so the mark applies whichever of the chapters or the read record
     * arrives first. The Integer tag equals the boxed readChapterId only when the ids are the
     * same.
     */
    private void markRead() {
        for (int i = 1; i < getChildCount(); i++)
            ((TextView) getChildAt(i)).setTextColor(getChildAt(i).getTag().equals(readChapterId) ? getResources().getColor(R.color.main_color) : title.getCurrentTextColor());
    }
}
