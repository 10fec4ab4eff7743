/*
 * Presenter for a comic's details page. loadComicInfo fetches the detail once into a cached
 * Observable that the other loads share. loadChapterList maps that Observable straight to an
 * event, while the image, read-record and recommendation loads wait for it before sending their
 * own requests. Outcomes reach the page as EventBus events or DetailsView calls on the main
 * thread. loadComicInfo must run before those loads, because they read the detail field it sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.belrevik.app.appmodel.net.Api;
import com.belrevik.app.appmodel.net.box.*;
import com.belrevik.app.reader.ReaderActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class DetailsPresenterImpl implements DetailsPresenter {
    private final Activity activity;
    private final DetailsView view;
    private final int comicId;
    /** fetched once a load; the other loads wait for it */
    private Observable<Response<NewDetailsBox>> detail;

    public DetailsPresenterImpl(Activity activity, DetailsView view) {
        this.activity = activity;
        this.view = view;
        // A missing extra gives comic id 0, which then goes into every request path.
        comicId = activity.getIntent().getIntExtra("comicId", 0);
    }

    @Override
    public void start() {
        view.showComicDetail((NewDetailsBox.ComicDTO) activity.getIntent().getSerializableExtra("book"));
    }

    @Override
    public void loadComicInfo() {
        // cache() makes all subscribers share one request and replays its result to each of them.
        // Each call starts a new fetch and replaces the shared one.
        detail = Api.<NewDetailsBox>get("detail?id=" + comicId, NewDetailsBox.class).cache();
        detail.subscribe(r -> {
            if (r.getData() != null) view.showComicDetail(r.getData().getComic());
            else view.onDataError(r.getMsg());
        }, e -> view.onDataError(e.getMessage()));
    }

    private <T> void post(Observable<Response<T>> answer, Function<T, Object> ok, Object failed) {
        // Code 0 maps to ok's event and any other code to the failure event. A failed request, or
        // an ok function that throws or returns null, also ends as the failure event. The result
        // is posted on the default EventBus.
        answer.map(r -> r.getCode() == 0 ? ok.apply(r.getData()) : failed).onErrorReturnItem(failed).subscribe(EventBus.getDefault()::post);
    }

    private <T> void load(String path, Type type, Function<T, Object> ok, Object failed) {
        // The request runs only after the detail emits, whatever the detail's code is. If the
        // detail request fails, this load posts its failure event too.
        post(detail.flatMap(d -> Api.<T>get(path, type)), ok, failed);
    }

    @Override
    public void loadChapterList() {
        post(detail, (NewDetailsBox d) -> new ChapterListEvent("成功", d, d.getComicChapter(), d.getCollectionState()), new ChapterListEvent("失败", null, null, 0));
    }

    @Override
    public void loadChapterImages() {
        load("images?id=" + comicId, Api.listOf(ComicImgBox.class), (ArrayList<ComicImgBox> d) -> new ComicImgEvent("成功", d), new ComicImgEvent("失败", null));
    }

    @Override
    public void loadReadRecord(long pageComicId, int type) { // the page's is 0 until the detail has come
        load("record?comicId=" + comicId, ReadRecord.class, (ReadRecord d) -> new ChapterReadEvent("成功", comicId, d, type), new ChapterReadEvent("失败", comicId, null, type));
    }

    @Override
    public void loadRecommend() {
        load("recommend?id=" + comicId, Api.listOf(NewDetailsBox.ComicDTO.class), (ArrayList<NewDetailsBox.ComicDTO> d) -> new RecommendEvent("成功", d), new RecommendEvent("失败", null));
    }

    @Override
    public void loadChapter(long chapterId) {
        Api.<TwentyDataBox>get("chapter?id=" + chapterId, TwentyDataBox.class).subscribe(r -> {
            TwentyDataBox d = r.getData();
            // When the code is not 0, the event carries the server message as its status.
            EventBus.getDefault().post(new ChapterLoadEvent(r.getCode() == 0 ? "成功" : r.getMsg(), d));
            // Only code 0 feeds the view. Codes 1 and 2 ask for an app update or a login, and any
            // other code only posts the event.
            if (r.getCode() == 0) view.onChaptersLoaded(d.getBook(), d.getChapterList(), false, d.getLastComicChapterId(), d.getNextComicChapterId());
            else if (r.getCode() == 1) view.onAppUpdateRequired();
            else if (r.getCode() == 2) view.showLoginDialog();
        }, e -> EventBus.getDefault().post(new ChapterLoadEvent("数据获取失败", null)));
    }

    @Override
    public void openReader(long chapterId, Book book, ArrayList<Chapter> list, boolean cached, int lastId, int nextId) {
        // The chapter id is narrowed to int to fit the box, and first is always false here.
        TwentyDataBox box = new TwentyDataBox(book, list, false, (int) chapterId, lastId, nextId);
        activity.startActivity(new Intent(activity, ReaderActivity.class).putExtra("box", JsonUtils.toJson(box)));
    }

    @Override
    public void collect(Book book) {
        Api.<Integer>get("collect?id=" + book.getId(), Integer.class).subscribe(r -> {
            // Data of 1 means collected. Code 2 asks for a login, and any other code shows the
            // server message.
            if (r.getCode() == 0) view.setCollectState(r.getData() == 1);
            else if (r.getCode() == 2) view.requestLogin();
            else view.onDataError(r.getMsg());
        }, e -> view.onDataError(e.getMessage()));
    }

    @Override
    public void onBack() { activity.finish(); }
}
