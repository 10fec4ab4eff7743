package com.belrevik.app;

import android.app.*;
import android.os.Looper;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.belrevik.app.appmodel.net.Api;
import com.belrevik.app.appmodel.net.box.*;
import com.belrevik.app.bookdetail.DetailsActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import server.Server;
import unnamed.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static com.sun.net.httpserver.HttpServer server;
    final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) server = Server.start(0);
        Api.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        Server.records.clear();
    }

    @After
    public void destroy() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again
        started.forEach(ActivityController::destroy);
        MainActivity.appUpdateBox = null;
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Object view) { return ((TextView) view).getText().toString(); }

    static Intent started() throws InterruptedException {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int chapter(Intent reader) { return JsonUtils.<TwentyDataBox>fromJson(reader.getStringExtra("box"), TwentyDataBox.class).getCurrentChapterId(); }

    @SuppressWarnings("unchecked")
    <T extends Activity> T next() throws Exception {
        Intent intent = started();
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        started.add(controller);
        return controller.get();
    }

    DetailsActivity open(int comicId) throws Exception {
        DetailsActivity.startActivityByComicId(Robolectric.setupActivity(Activity.class), comicId);
        DetailsActivity page = next();
        until(() -> page.recommendList.size() > 0 && page.twentyData.size() > 0 && page.directoryPanel.getChildCount() > 1);
        return page;
    }

    static Dialog shown(DetailsActivity page, String tag) throws InterruptedException {
        until(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((BaseDialog) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static void press(DetailsActivity page, String tag, int button) throws InterruptedException {
        ((AlertDialog) shown(page, tag)).getButton(button).performClick();
    }

    static void signIn(Activity signIn, String password) {
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("reader");
        ((EditText) form.getChildAt(1)).setText(password);
        form.getChildAt(2).performClick();
    }

    // jobs 15, 1, 5: the launcher lists the comics; a tap there or on a recommendation opens one and records its id once
    @Test
    public void opensComicsFromListAndRecommendations() throws Exception {
        ViewGroup list = (ViewGroup) ((ViewGroup) Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        until(() -> list.getChildCount() == 3 && MainActivity.appUpdateBox != null);
        for (int i = 0; i < 3; i++) System.out.println("MainActivity: " + text(((ViewGroup) list.getChildAt(i)).getChildAt(1)));
        list.getChildAt(0).performClick();
        DetailsActivity page = next();
        assertEquals("海边的猫", text(page.tvBookTitle));
        until(() -> page.rvBooks.getChildCount() == 2);
        page.rvBooks.getChildAt(0).performClick();
        assertEquals("已完结   ", text(((DetailsActivity) next()).trv_lz));
        list.getChildAt(0).performClick();
        assertEquals(",1,2", SpUtils.getString("用户ID:110"));
    }

    // jobs 1, 12, 11, 10: by id the page fetches the comic, the ad shows; a pull reloads; back closes
    @Test
    public void showsRefreshesAndCloses() throws Exception {
        DetailsActivity page = open(1);
        assertEquals("作者：林夏|正在连载   2026-12-01更新|2", text(page.tvBookAuthor) + "|" + text(page.trv_lz) + "|" + page.rvTag.getAdapter().getItemCount());
        shown(page, "AdDialog");
        String comic = Server.data.getProperty("1");
        Server.data.setProperty("1", comic.replace("林夏", "林秋"));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            page.mRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action * 500, 0));
        until(() -> text(page.tvBookAuthor).equals("作者：林秋"));
        Server.data.setProperty("1", comic);
        page.findViewById(R.id.btBack).performClick();
        assertTrue(page.isFinishing());
    }

    // jobs 2, 14 and the failures of 3 to 5: the directory is cached and shown at the next start when the server fails
    @Test
    public void usesCachedDirectoryWhenServerFails() throws Exception {
        DetailsActivity byId = open(2);
        NewDetailsBox.ComicDTO comic = byId.recommendList.get(0);
        DetailsActivity.startActivityWithDto(byId, 1, comic);
        DetailsActivity page = next();
        until(() -> page.directoryPanel.getChildCount() == 4 && text(page.bt_save).equals("收藏"));
        Api.baseUrl = "http://localhost:1/";
        DetailsActivity.startActivityWithDto(page, 1, comic);
        assertEquals(4, ((DetailsActivity) next()).directoryPanel.getChildCount());
        for (String toast : new String[]{"数据获取失败", "数据获取失败-1", "数据获取失败-2", "内部数据获取失败-3", "猜你喜欢数据获取失败"})
            until(() -> ShadowToast.showedToast(toast));
    }

    // jobs 3, 6, 7, 4: read opens the preloaded chapter, a directory tap loads another, whose record is marked and continued
    @Test
    public void readsAndContinuesAtRecord() throws Exception {
        DetailsActivity page = open(1);
        assertNotNull(CacheUtils.get("twenty1"));
        page.btRead.performClick();
        assertEquals(101, chapter(started()));
        page.directoryPanel.getChildAt(2).performClick();
        assertEquals(102, chapter(next().getIntent()));
        until(() -> text(page.btRead).equals("继续阅读") && page.firstChapterId == 102);
        DetailsActivity again = open(1);
        until(() -> again.chapterList != null);
        again.btRead.performClick();
        assertEquals(102, chapter(started()));
    }

    // job 6: without preload the button loads the first chapter; after a VIP chapter it leads to the update
    @Test
    public void loadsFirstChapterAndVipLeadsToUpdate() throws Exception {
        DetailsActivity page = open(1);
        page.twentyData.clear();
        page.btRead.performClick();
        assertEquals(101, chapter(started()));
        page.directoryPanel.getChildAt(3).performClick();
        until(() -> page.vipRequired && ShadowToast.showedToast("请前往官网下载最新版本的app"));
        page.btRead.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    // jobs 8, 9, sign-in: a guest is asked to sign in, wrong input refused; collect toggles; an expired login asks again
    @Test
    public void signsInCollectsAndRenewsLogin() throws Exception {
        DetailsActivity page = open(1);
        page.bt_save.performClick();
        press(page, "SignInDialog", AlertDialog.BUTTON_POSITIVE);
        Activity signIn = next();
        signIn(signIn, "");
        assertTrue(ShadowToast.showedToast("请输入账号和密码"));
        signIn(signIn, "654321");
        until(() -> ShadowToast.showedToast("账号或密码错误"));
        signIn(signIn, "123456");
        until(signIn::isFinishing);
        for (String state : new String[]{"已收藏", "收藏"}) {
            page.bt_save.performClick();
            until(() -> text(page.bt_save).equals(state));
        }
        SpUtils.putString("token", "expired");
        page.bt_save.performClick();
        press(page, "LoginDialog", AlertDialog.BUTTON_NEGATIVE);
        until(() -> !page.loginDialog.isAdded() && !UserManager.isLogin());
        SpUtils.putString("token", "expired");
        page.directoryPanel.getChildAt(2).performClick();
        until(() -> ShadowToast.showedToast("登陆过期了"));
        press(page, "LoginDialog", AlertDialog.BUTTON_POSITIVE);
        signIn(next(), "123456");
        until(() -> !page.loginDialog.isAdded());
    }

    Intent update(DetailsActivity page, String box) throws Exception {
        MainActivity.appUpdateBox = JsonUtils.fromJson("{updateStatus:1,downloadUrl:'" + Api.baseUrl + box, AppUpdataBox.class);
        page.checkAppUpdate();
        until(() -> page.updateDialog.getDialog() != null);
        ((AlertDialog) page.updateDialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return box.contains("none") ? null : started();
    }

    // job 13: no update; browser; download and install; failed download
    @Test
    public void updatesApp() throws Exception {
        DetailsActivity page = open(1);
        page.checkAppUpdate();
        assertTrue(ShadowToast.showedToast("请前往官网下载最新版本的app"));
        assertEquals(Api.baseUrl + "apk", update(page, "apk',browser:1}").getData().toString());
        assertTrue(update(page, "apk'}").getData().toString().startsWith("content://com.belrevik.app.fileprovider/"));
        assertEquals(65536, new File(page.getExternalFilesDir("installpack"), "gongkou.apk").length());
        update(page, "none'}");
        until(() -> ShadowToast.showedToast(Api.baseUrl + "none"));
        assertEquals("下载失败，请重试", text(page.updateDialog.getDialog().findViewById(android.R.id.message)));
    }
}
