/*
 * Shows one comic's detail page (title, author, intro, tags, serial status, cover, chapter
 * directory, a grid of recommendations, a collect button and a read button) and also handles the
 * in-app update download and install. initData and doRefresh ask the presenter for the comic info,
 * chapter list, chapter images, read record and recommendations. Results return through
 * DetailsView callbacks and EventBus events, whose handlers fill shared fields such as
 * currentBook, firstChapterId, chapterList, twentyData and the neighbour chapter ids. read() and
 * the ChapterPosEvent handler pick from those fields to call presenter.openReader. JSON caches
 * under "detail", "twenty" and "comic" keys let the page fill in before the network answers.
 * directoryPanel is built in initPanels and used by initView and initData, so it must exist before
 * they run.
 */
package com.belrevik.app.bookdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrevik.app.MainActivity;
import com.belrevik.app.R;
import com.belrevik.app.appbase.activity.BaseActivity;
import com.belrevik.app.appmodel.net.box.ADLuanchBox;
import com.belrevik.app.appmodel.net.box.AppUpdataBox;
import com.belrevik.app.appmodel.net.box.ChapterCollectionBox;
import com.belrevik.app.appmodel.net.box.ComicImgBox;
import com.belrevik.app.appmodel.net.box.DownAppBox;
import com.belrevik.app.appmodel.net.box.NewDetailsBox;
import com.belrevik.app.appmodel.net.box.TwentyDataBox;
import com.belrevik.app.user.SignInActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.AdDialog;
import unnamed.AdLoader;
import unnamed.BaseDialog;
import unnamed.Book;
import unnamed.BookStateEvent;
import unnamed.CacheUtils;
import unnamed.Chapter;
import unnamed.ChapterDataEvent;
import unnamed.ChapterListEvent;
import unnamed.ChapterLoadEvent;
import unnamed.ChapterPosEvent;
import unnamed.ChapterReadEvent;
import unnamed.CloseDialogEvent;
import unnamed.ComicImgEvent;
import unnamed.DetailsPresenter;
import unnamed.DetailsPresenterImpl;
import unnamed.DetailsView;
import unnamed.Downloader;
import unnamed.ImageItem;
import unnamed.ImageLoader;
import unnamed.ItemListeners;
import unnamed.JsonUtils;
import unnamed.LoginDialog;
import unnamed.LoginManager;
import unnamed.Observer;
import unnamed.RecommendAdapter;
import unnamed.RecommendEvent;
import unnamed.Response;
import unnamed.ResponseObserver;
import unnamed.SignInDialog;
import unnamed.SpUtils;
import unnamed.StatusBarUtils;
import unnamed.TagAdapter;
import unnamed.UpdateDialog;
import unnamed.UserManager;

@SuppressLint("NonConstantResourceId")
public class DetailsActivity extends BaseActivity<DetailsPresenter> implements DetailsView {

    @BindView(R.id.flPanel)
    public FrameLayout flPanel;
    @BindView(R.id.btRead)
    public TextView btRead;
    @BindView(R.id.imgBook)
    public ImageView imgBook;
    @BindView(R.id.rvBooks)
    public RecyclerView rvBooks;
    @BindView(R.id.tvBookTitle)
    public TextView tvBookTitle;
    @BindView(R.id.tvBookAuthor)
    public TextView tvBookAuthor;
    @BindView(R.id.tvBookIft)
    public TextView tvBookIft;
    @BindView(R.id.rvTag)
    public RecyclerView rvTag;
    @BindView(R.id.trv_lz)
    public TextView trv_lz;
    @BindView(R.id.bt_save)
    public TextView bt_save;
    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    public DetailsDirectoryPanel directoryPanel;
    public Book book, currentBook;
    /**
     * The value 1 acts as "no usable chapter yet": read() only opens or loads by this id when it
     * differs from 1.
     */
    public long firstChapterId = 1L;
    public boolean chapterCached;
    /**
     * Stays -1 until a chapter load, the ChapterDataEvent or the "comic" cache supplies the
     * neighbour ids that are passed to openReader.
     */
    public int lastComicChapterId = -1;
    public int nextComicChapterId = -1;
    public ArrayList<Chapter> chapterList;
    public long comicId;
    /**
     * Holds one prebuilt TwentyDataBox per chapter, filled from the ComicImgEvent or the "twenty"
     * cache, so the reader can open without another chapter request.
     */
    public ArrayList<TwentyDataBox> twentyData = new ArrayList<>();
    public ArrayList<ComicImgBox> comicImgList = new ArrayList<>();
    /**
     * Set by ChapterLoadEvent when the status is "需要vip"; from then on read() shows the update
     * dialog instead of reading, and nothing here resets it.
     */
    public boolean vipRequired = false;
    public ChapterCollectionBox chapterCollection;
    /**
     * The same list instance is handed to RecommendAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    public final ArrayList<NewDetailsBox.ComicDTO> recommendList = new ArrayList<>();
    public RecommendAdapter recommendAdapter;
    public UpdateDialog updateDialog;
    public LoginDialog loginDialog;
    public TagAdapter tagAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void onDataError(String msg) {
        hideLoading();
        ToastUtils.showShort("数据获取失败");
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadComicInfo();
        showAd();
        // The key is built from the comicId field as it stands at this point; the ChapterListEvent
        // handler writes the same key.
        String cacheJson = CacheUtils.get("detail" + comicId);
        if (cacheJson != null) {
            NewDetailsBox cacheBox = JsonUtils.fromJson(cacheJson, NewDetailsBox.class);
            // Takes the id of the first cached chapter so read() has a chapter to load before the
            // network list arrives.
            firstChapterId = cacheBox.getComicChapter().get(0).getId();
            directoryPanel.setChapters(cacheBox.getComicChapter(), cacheBox.getCollectionState());
        }
        presenter.loadChapterList();
        // Restores the per-chapter boxes written by the ComicImgEvent handler, replacing any
        // earlier entries.
        String cacheJson2 = CacheUtils.get("twenty" + comicId);
        if (cacheJson2 != null) {
            ChapterCollectionBox box = JsonUtils.fromJson(cacheJson2, ChapterCollectionBox.class);
            twentyData.clear();
            twentyData.addAll(box.getJiheshuju());
        }
        presenter.loadChapterImages();
        // Type 1 makes the ChapterReadEvent handler also restore the cached comic state; doRefresh
        // passes 2 and skips that step.
        presenter.loadReadRecord(comicId, 1);
        presenter.loadRecommend();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                doRefresh();
                // Closes the refresh header after a fixed 1500 ms, not when the reloads report
                // back.
                layout.finishRefresh(1500);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {

            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void setCollectState(boolean isSaved) {
        if (isSaved) {
            bt_save.setText("已收藏");
        } else {
            bt_save.setText("收藏");
        }
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this);
        mRefreshLayout.setHeaderHeight(100f);
        mRefreshLayout.setFooterHeight(100f);
        mRefreshLayout.setPrimaryColorsId(R.color.main_color, R.color.white);
        // Only pull-to-refresh is used; onLoadMore stays empty because loading more is switched
        // off here.
        mRefreshLayout.setEnableLoadMore(false);
        rvBooks.setLayoutManager(new GridLayoutManager(context, 3));
        // Lets the three-column grid scroll together with the surrounding refresh layout instead
        // of on its own.
        rvBooks.setNestedScrollingEnabled(false);
        recommendAdapter = new RecommendAdapter(context, recommendList);
        rvBooks.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new ItemListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens a new detail page for the tapped recommendation, which also records its id
                // in the viewed list.
                startActivityWithDto(context, recommendList.get(position).getId(), recommendList.get(position));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Relies on initPanels having already created directoryPanel.
        flPanel.addView(directoryPanel.getView());
        presenter.start();
    }

    @Override
    public void initPanels() {
        super.initPanels();
        directoryPanel = new DetailsDirectoryPanel(context, presenter);
        directoryPanel.setTitle("目录");
        addPanels(directoryPanel);
    }

    @Override
    public void showLoginDialog() {
        hideLoading();
        // Clears the stored user before the dialog; cancelling calls LoginManager.cancelLogin and
        // confirming opens SignInActivity.
        UserManager.logout(this);
        loginDialog = new LoginDialog(this, new LoginDialog.Callback() {
            @Override
            public void onCancel() {
                LoginManager.cancelLogin();
            }

            @Override
            public void onLogin() {
                SignInActivity.start(activity);
            }
        });
        loginDialog.show(getSupportFragmentManager());
    }

    @Override
    public void initPresenter() {
        presenter = new DetailsPresenterImpl(activity, this);
    }

    @Override
    public void onDownAppInfo(DownAppBox downAppBox) {

    }

    @Override
    public void onChaptersLoaded(Book book, ArrayList<Chapter> list, boolean cached, int lastId, int nextId) {
        if (list != null && list.size() > 0) {
            presenter.openReader(list.get(0).getChapterId(), book, list, cached, lastId, nextId);
        }
        hideLoading();
    }

    @Subscribe
    public void loadCachedComic() {
        hideLoading();
        String cacheJson = CacheUtils.get("comic" + firstChapterId);
        if (cacheJson != null) {
            TwentyDataBox cacheBox = JsonUtils.fromJson(cacheJson, TwentyDataBox.class);
            book = cacheBox.getBook();
            chapterList = cacheBox.getChapterList();
            chapterCached = true;
            lastComicChapterId = cacheBox.getLastComicChapterId();
            nextComicChapterId = cacheBox.getNextComicChapterId();
        }
    }

    @Override
    public void requestLogin() {
        // Same dialog as showLoginDialog, but the loading indicator is left as it is.
        UserManager.logout(this);
        loginDialog = new LoginDialog(this, new LoginDialog.Callback() {
            @Override
            public void onCancel() {
                LoginManager.cancelLogin();
            }

            @Override
            public void onLogin() {
                SignInActivity.start(activity);
            }
        });
        loginDialog.show(getSupportFragmentManager());
    }

    @Override
    public void showComicDetail(NewDetailsBox.ComicDTO cbd) {
        // A null detail leaves the page and currentBook unchanged.
        if (cbd == null) {
            return;
        }
        // currentBook is the id that every EventBus handler compares against to ignore events for
        // other comics. Tag, status, type and update time are fixed literals here, not values
        // taken from cbd.
        currentBook = new Book();
        currentBook.setId(cbd.getId());
        currentBook.setName(cbd.getComicName());
        currentBook.setAuthor(cbd.getComicAuthorName());
        currentBook.setCover(cbd.getCoverImageUrl());
        currentBook.setTag("1122");
        currentBook.setIntro(cbd.getComicDescribe());
        currentBook.setStatus("11");
        currentBook.setType("11");
        currentBook.setUpdateTime(1111111111L);
        currentBook.setLatestChapterName(cbd.getNewestComicChapterName());
        currentBook.setLatestChapterId(cbd.getNewestComicChapterId());
        tvBookTitle.setText(cbd.getComicName());
        tvBookAuthor.setText("作者：" + cbd.getComicAuthorName());
        tvBookIft.setText("简介：" + cbd.getComicDescribe());
        rvTag.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTag.setNestedScrollingEnabled(false);
        if (cbd.getCategory() != null) {
            // A category such as "a,b,c" becomes three tag chips; the adapter is only set when at
            // least one entry exists.
            String[] data = cbd.getCategory().split(",");
            List<String> datas = new ArrayList<>();
            if (data.length > 0) {
                for (int i = 0; i < data.length; i++) {
                    datas.add(data[i]);
                }
            }
            if (datas.size() > 0) {
                tagAdapter = new TagAdapter(context, datas);
                rvTag.setAdapter(tagAdapter);
            }
        }
        // Status 0 means serialising and 1 means finished; -1 or any other value leaves the status
        // text as it was.
        if (cbd.getComicStatus() != -1) {
            if (cbd.getComicStatus() == 0) {
                if (cbd.getUpdateDate() != null) {
                    // Shows only the first ten characters of the update date string.
                    trv_lz.setText("正在连载   " + cbd.getUpdateDate().substring(0, 10) + "更新");
                } else {
                    trv_lz.setText("正在连载   ");
                }
            } else if (cbd.getComicStatus() == 1) {
                trv_lz.setText("已完结   ");

            }
        }

        ImageLoader.load(imgBook, cbd.getCoverImageUrl());
        // comicId feeds the cache keys and the refresh calls, so it is assigned from the loaded
        // detail here.
        comicId = cbd.getId();
    }

    @Override
    public void onAppUpdateRequired() {
        checkAppUpdate();
    }

    @OnClick({R.id.btBack})
    public void back() {
        presenter.onBack();
    }

    /**
     * Empties the installpack directory, downloads the APK to a fixed file name in it and installs
     * it on success. Progress and errors go to updateDialog, so showUpdateDialog must have created
     * it first.
     */
    public void downloadUpdateApk(String downloadUrl) {
        File file = getExternalFilesDir("installpack");
        File[] files = file.listFiles();
        if (files != null) {
            for (File file2 : files) {
                deleteRecursive(file2);
            }
        }
        final File saveFile = new File(this.getExternalFilesDir("installpack"), "gongkou.apk");
        Downloader.getInstance().download(
                downloadUrl,
                saveFile.getAbsolutePath(),
                saveFile.getName(),
                new Downloader.DownloadListener() {

                    @Override
                    public void onDownloadSuccess(File apkFile) {
                        updateDialog.dismiss();
                        installApk(apkFile);
                    }

                    @Override
                    public void onDownloading(int progress, long total) {
                        updateDialog.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        updateDialog.showDownloadError();
                        // Moves the message to the main thread before showing a toast;
                        // String.valueOf turns a null message into "null". A message containing
                        // "closed" is shown as a cancelled upgrade instead of the raw text.
                        Observable.just(String.valueOf(e.getMessage())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                            @Override
                            public void onNext(String s) {
                                if (!s.contains("closed"))
                                    ToastUtils.showShort(s);
                                else
                                    ToastUtils.showShort("已取消升级");
                            }
                        });
                    }
                }
        );
    }

    /**
     * Deletes children first because File.delete fails on a non-empty directory; null or missing
     * paths are ignored.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursive(child);
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * Passes only the comic id, without the serialised ComicDTO that startActivityWithDto adds.
     */
    public static void startActivityByComicId(Context context, int comicId) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("comicId", comicId);
        context.startActivity(intent);
    }

    public static void startActivityWithDto(Context context, int comicId, NewDetailsBox.ComicDTO comicItem) {
        // The viewed-comic list is stored per user under "用户ID:" plus the user id, with 110 used
        // when no user id is saved.
        String idChainInfo = SpUtils.getString("用户ID:" + SpUtils.getInt("userId", 110));
        String newIdChain = idChainInfo + ",";
        // compare whole comma separated entries so one id is not matched inside another
        if (!("," + newIdChain).contains("," + comicId + ",")) {
            SpUtils.putString("用户ID:" + SpUtils.getInt("userId", 110), newIdChain + comicId);
        }
        Intent intent = new Intent(context, DetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("comicId", comicId);
        bundle.putSerializable("book", comicItem);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Repeats the network loads of initData without the ad, caches or chapter images, and asks for
     * the read record with type 2 so the cached comic is not reloaded.
     */
    public final void doRefresh() {
        presenter.loadComicInfo();
        presenter.loadChapterList();
        presenter.loadReadRecord(comicId, 2);
        presenter.loadRecommend();
    }

    public void showAd() {
        // Shows an AdDialog only when the response carries data; errors and completion are
        // ignored.
        new AdLoader().loadAd(2, new ResponseObserver<Response<ADLuanchBox>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Response<ADLuanchBox> t) {
                if (t.getData() != null) {
                    BaseDialog baseDialog = new AdDialog(context, t.getData(), 6);
                    baseDialog.setCancelable(true);
                    baseDialog.show(getSupportFragmentManager());
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Subscribe
    public void onEvent(BookStateEvent event) {
        // Reloads the read record when the reader reports a change for the comic currently shown.
        if (event.isChanged() && event.getComicId() == currentBook.getId()) {
            presenter.loadReadRecord(currentBook.getId(), 2);
        }
    }


    @OnClick(R.id.btRead)
    public void read() {
        if (!vipRequired) {
            // "Continue" needs a chapter id from the read record and a loaded chapterList;
            // otherwise it falls through, and the "start" check below does not match this label.
            if (currentBook != null && btRead.getText().equals("继续阅读") && firstChapterId != 1) {
                if (chapterList != null) {
                    presenter.openReader(firstChapterId, book, chapterList, chapterCached, lastComicChapterId, nextComicChapterId);
                    return;
                }
            }
            if (currentBook != null && btRead.getText().equals("开始阅读")) {
                // Starting prefers the first prebuilt box, which opens without a request;
                // otherwise it loads firstChapterId, whose result arrives in the ChapterLoadEvent
                // handler.
                if (twentyData != null && twentyData.size() > 0) {
                    TwentyDataBox box = twentyData.get(0);
                    presenter.openReader(box.getCurrentChapterId(), currentBook, box.getChapterList(), true, box.getLastComicChapterId(), box.getNextComicChapterId());
                } else {
                    if (firstChapterId != 1) {
                        showLoading();
                        presenter.loadChapter(firstChapterId);
                    }
                }

            }
        } else {
            // Once a chapter needed VIP, the read button leads to the app update flow instead.
            checkAppUpdate();
        }
    }

    @OnClick(R.id.bt_save)
    public void save() {
        // Collecting needs a signed-in user and a loaded comic; without a user a sign-in dialog is
        // shown instead.
        if (UserManager.isLogin()) {
            if (currentBook == null) {
                return;
            }
            presenter.collect(currentBook);
        } else {
            hideLoading();
            SignInDialog signInDialog = new SignInDialog(this, new SignInDialog.Callback() {
                @Override
                public void onSignIn() {
                    SignInActivity.start(activity);
                }
            });
            signInDialog.show(getSupportFragmentManager());
        }
    }

    @Subscribe
    public void onEvent(ChapterDataEvent event) {
        if (event.data != null) {
            // Only data for the comic on screen replaces the stored reader state.
            if (event.data.getBook().getId() == currentBook.getId()) {
                book = event.data.getBook();
                chapterList = event.data.getChapterList();
                chapterCached = true;
                lastComicChapterId = event.data.getLastComicChapterId();
                nextComicChapterId = event.data.getNextComicChapterId();
            }
        }
    }

    @Subscribe
    public void onEvent(ChapterPosEvent event) {
        if (event.comicId == currentBook.getId()) {
            int id = event.chapterId;
            boolean showLoading = true;
            // Opens the reader from a prebuilt box whose chapter id matches; if none matches, the
            // chapter is requested and shows a loading indicator.
            for (int i = 0; i < twentyData.size(); i++) {
                if (twentyData.get(i).getCurrentChapterId() == id) {
                    presenter.openReader(twentyData.get(i).getCurrentChapterId(), currentBook, twentyData.get(i).getChapterList(), true, twentyData.get(i).getLastComicChapterId(), twentyData.get(i).getNextComicChapterId());
                    showLoading = false;
                }
            }
            if (showLoading) {
                showLoading();
                presenter.loadChapter(id);
            }
        }
    }

    @Subscribe
    public void onEvent(ChapterReadEvent event) {
        if (event.status.equals("成功")) {
            if (event.comicId == currentBook.getId()) {
                // A null record means the comic was never read, so the button offers to start;
                // otherwise it continues at the recorded chapter, and the directory marks that
                // record.
                if (event.record == null) {
                    btRead.setText("开始阅读");
                } else {
                    btRead.setText("继续阅读");
                    firstChapterId = event.record.getChapterId();
                    directoryPanel.setReadRecord(event.record);
                    if (event.type == 1) {
                        loadCachedComic();
                    }
                }
            }
        } else if (event.status.equals("失败")) {
            ToastUtils.showShort("数据获取失败-1");
        }
    }

    @Subscribe
    public void onEvent(ChapterListEvent event) {
        if (event.status.equals("成功")) {
            // Loading is hidden before the id check, so a reply for another comic still clears the
            // indicator.
            hideLoading();
            if (event.detail.getComic().getId() == currentBook.getId()) {
                if (event.chapters != null && event.chapters.size() > 0) {
                    // Caching the whole detail lets initData fill the directory before the next
                    // request returns.
                    CacheUtils.put("detail" + comicId, JsonUtils.toJson(event.detail));
                    firstChapterId = event.chapters.get(0).getId();
                    directoryPanel.setChapters(event.chapters, event.collectState);
                    // Collect state 0 or 1 sets the button label; other values leave it unchanged.
                    if (event.collectState == 0) {
                        bt_save.setText("收藏");
                    } else if (event.collectState == 1) {
                        bt_save.setText("已收藏");
                    }
                }
            }

        } else {
            hideLoading();
            ToastUtils.showShort("数据获取失败-2");
        }
    }

    @Subscribe
    public void onEvent(ComicImgEvent event) {
        if (event.status.equals("成功")) {
            if (event.images != null) {
                comicImgList = event.images;
                // Rebuilds the prebuilt boxes from scratch, one per chapter image set.
                twentyData.clear();
                for (int j = 0; j < comicImgList.size(); j++) {
                    final TwentyDataBox box = new TwentyDataBox();
                    ArrayList<Chapter> cps = new ArrayList<>();
                    // Runs once with i = 1, so each box holds a single chapter and positions start
                    // at 10.
                    for (int i = 1; i < 2; i++) {
                        Chapter chapter = new Chapter();
                        chapter.setChapterId(comicImgList.get(j).getComicChapterId());
                        chapter.setState(0);
                        // Chapter numbers are zero-based here: number 0 is shown as "第1话".
                        chapter.setChapterName("第" + (comicImgList.get(j).getComicChapterNum() + 1) + "话");
                        List<ImageItem> il = new ArrayList<>();
                        for (int k = 0; k < comicImgList.get(j).getImgList().size(); k++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setChapterId(comicImgList.get(j).getComicChapterId());
                            imageItem.setChapterName("第" + (comicImgList.get(j).getComicChapterNum() + 1) + "话");
                            imageItem.setIndex(k + 1);//图片在集数的序号
                            // For three images the positions are 10, 11 and 12 and the indexes 1,
                            // 2 and 3.
                            imageItem.setPosition(i * 10 + k);
                            imageItem.setImageUrl(comicImgList.get(j).getImgList().get(k));
                            imageItem.setOriginalUrl(comicImgList.get(j).getImgList().get(k));
                            imageItem.setThumbnailUrl(comicImgList.get(j).getImgList().get(k));
                            imageItem.setType(0);
                            imageItem.setWidth(400);
                            imageItem.setHeight(600);
                            imageItem.setChapterDivider(false);//是否是章节分割点
                            imageItem.setPageTurn(false);//是否翻页
                            il.add(imageItem);
                        }
                        // Appends a type -2 item with empty URLs, marked as chapter divider and
                        // page turn, at position 10 and index 1.
                        ImageItem imageItem1 = new ImageItem();
                        imageItem1.setChapterId(comicImgList.get(j).getComicChapterId());
                        imageItem1.setChapterName("第" + (comicImgList.get(j).getComicChapterNum() + 1) + "话");
                        imageItem1.setIndex(1);
                        imageItem1.setPosition(i * 10);
                        imageItem1.setImageUrl("");
                        imageItem1.setOriginalUrl("");
                        imageItem1.setThumbnailUrl("");
                        imageItem1.setType(-2);
                        imageItem1.setWidth(400);
                        imageItem1.setHeight(600);
                        imageItem1.setChapterDivider(true);//是否是章节分割点
                        imageItem1.setPageTurn(true);
                        il.add(imageItem1);
                        chapter.setImages(il);
                        cps.add(chapter);
                    }
                    // Stores the book field as it is when the images arrive.
                    box.setBook(book);
                    box.setChapterList(cps);
                    box.setFirst(true);
                    box.setCurrentChapterId(comicImgList.get(j).getComicChapterId());
                    // Neighbour ids are the current id minus and plus one, for example 42 gives 41
                    // and 43.
                    box.setLastComicChapterId(comicImgList.get(j).getComicChapterId() - 1);
                    box.setNextComicChapterId(comicImgList.get(j).getComicChapterId() + 1);
                    twentyData.add(box);
                }
                chapterCollection = new ChapterCollectionBox();
                chapterCollection.setJiheshuju(twentyData);
                // Saved so the next initData can restore these boxes before the images are
                // requested again.
                CacheUtils.put("twenty" + comicId, JsonUtils.toJson(chapterCollection));
            }
            hideLoading();
        } else if (event.status.equals("失败")) {
            hideLoading();
            ToastUtils.showShort("内部数据获取失败-3");
        }
    }

    @Subscribe
    public void onEvent(ChapterLoadEvent event) {
        if (event.status.equals("成功")) {
            hideLoading();
            // Stores the loaded chapter for read(); this handler does not open the reader itself.
            book = event.book;
            chapterList = event.chapters;
            chapterCached = event.cached;
            lastComicChapterId = event.lastChapterId;
            nextComicChapterId = event.nextChapterId;
        } else if (event.status.equals("需要vip")) {
            hideLoading();
            vipRequired = true;
        } else if (event.status.equals("登陆过期")) {
            hideLoading();
            ToastUtils.showShort("登陆过期了");
        } else {
            hideLoading();
            // Any status other than the named ones is shown to the user as it is.
            ToastUtils.showShort(event.status);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RecommendEvent event) {
        if (event.status.equals("成功")) {
            if (event.comics != null) {
                recommendList.clear();
                recommendList.addAll(event.comics);
                // The whole list is replaced, so the adapter is told to redraw everything.
                recommendAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShort("猜你喜欢数据获取失败");
        }
    }

    /**
     * Delivered on the main thread, so the dialog can be dismissed directly; nothing happens if no
     * login dialog was created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDialogEvent event) {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    public void checkAppUpdate() {
        hideLoading();
        // Uses the update information held in MainActivity.appUpdateBox; when it is null only a
        // toast is shown.
        showUpdateDialog(MainActivity.appUpdateBox);
    }

    public void showUpdateDialog(final AppUpdataBox box) {
        if (box != null) {
            // Update status 0 only shows a toast and opens no dialog.
            if (box.getUpdateStatus() == 0) {
                ToastUtils.showShort("请前往官网下载最新版本的app");
                return;
            }
            updateDialog = new UpdateDialog(this, box.getUpdateStatus(), box, new UpdateDialog.Callback() {
                @Override
                public void onConfirm() {
                    AdDialog.report(-1, 4, 7);
                    // Browser flag 0 downloads and installs inside the app; any other value opens
                    // the download URL in a browser.
                    if (box.getBrowser() == 0) {
                        downloadUpdateApk(box.getDownloadUrl());
                    } else {//跳转浏览器
                        MainActivity.openBrowser(context, box.getDownloadUrl());
                    }
                }
            });
            updateDialog.show(getSupportFragmentManager());
        } else {
            ToastUtils.showShort("请前往官网下载最新版本的app");
        }

    }

    public void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.belrevik.app.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }
}
