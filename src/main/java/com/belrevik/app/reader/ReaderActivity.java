/*
 * Reader screen that rebuilds a TwentyDataBox from the "box" intent extra. It lays out each
 * chapter's title and images in one scrolling column, caches the box, and reports the read
 * position to the server. Once that request answers, the screen posts events carrying the box and
 * the comic's changed state.
 */
package com.belrevik.app.reader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.*;

import com.belrevik.app.appmodel.net.Api;
import com.belrevik.app.appmodel.net.box.TwentyDataBox;

import org.greenrobot.eventbus.EventBus;

import unnamed.*;

public class ReaderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TwentyDataBox box = JsonUtils.fromJson(getIntent().getStringExtra("box"), TwentyDataBox.class);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        for (Chapter chapter : box.getChapterList()) {
            TextView title = new TextView(this);
            title.setText(chapter.getChapterName());
            page.addView(title);
            for (ImageItem item : chapter.getImages()) {
                // Only items of type 0 become image views; every other item is skipped.
                if (item.getType() != 0) continue;
                ImageView image = new ImageView(this);
                page.addView(image);
                ImageLoader.load(image, item.getImageUrl());
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
        // The box is stored through CacheUtils, so for chapter 101 the preference key becomes
        // "cache:comic101".
        CacheUtils.put("comic" + box.getCurrentChapterId(), JsonUtils.toJson(box));
        int comicId = box.getBook().getId();
        // The events are posted whatever code the server returns; only a failed request skips
        // them.
        Api.get("saveRecord?comicId=" + comicId + "&chapterId=" + box.getCurrentChapterId(), Object.class).subscribe(r -> {
            EventBus.getDefault().post(new ChapterDataEvent(box));
            EventBus.getDefault().post(new BookStateEvent(true, comicId));
        }, e -> {});
    }
}
