/*
 * Robolectric tests that drive the app's screens against a local test server. They cover the home
 * grid, the details page, reading, caching after server failure, sign-in and collection, and app
 * updates. Each test points Api.baseUrl at the server and resets its records and the static update
 * box. Helpers poll the main looper until a condition holds, launch the activity behind the next
 * started intent, and find dialogs by their class-name tags.
 */
package com.belrevik.app;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;

import com.belrevik.app.appmodel.net.Api;
import com.belrevik.app.appmodel.net.box.*;
import com.belrevik.app.bookdetail.DetailsActivity;
import com.belrevik.app.user.SignInActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import server.Server;
import unnamed.*;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.shownToastCount;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static int port;
    /**
     * Activities launched through next(), which are destroyed after each test.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The server starts once and its port stays in a static field, so later tests reuse it.
        if (port == 0) port = Server.start(0).getAddress().getPort();
        Api.baseUrl = "http://localhost:" + port + "/";
        Server.records.clear();
        // Cleared so that no test sees update info fetched by an earlier test.
        MainActivity.appUpdateBox = null;
    }

    @After
    public void destroy() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again
        // Tears down every activity that next() launched in this test.
        started.forEach(ActivityController::destroy);
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and advancing the main looper 20 ms each round, so
     * main-thread results from Api.call get delivered. The test fails if the condition is still
     * false after the last round.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Object view) { return ((TextView) view).getText().toString(); }

    static boolean showedToast(String message) {
        // Matches the text of each toast's message view against the full list of toasts shown in
        // the app.
        return shadowOf(App.context).getShownToasts().stream().anyMatch(toast -> message.equals(text(toast.getView().findViewById(android.R.id.message))));
    }

    static Intent started() throws InterruptedException {
        // peek waits without consuming the intent; getNext then takes it off the queue.
        until(() -> shadowOf(App.context).peekNextStartedActivity() != null);
        return shadowOf(App.context).getNextStartedActivity();
    }

    /**
     * Reads the current chapter id back from the JSON box the reader was started with.
     */
    static int chapter(Intent reader) { return JsonUtils.<TwentyDataBox>fromJson(reader.getStringExtra("box"), TwentyDataBox.class).getCurrentChapterId(); }

    <T extends Activity> T next() throws Exception {
        Intent intent = started();
        // Builds and fully sets up the activity the intent names, and records its controller for
        // teardown.
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        started.add(controller);
        return controller.get();
    }

    DetailsActivity open(int comicId) throws Exception {
        DetailsActivity.startActivityByComicId(Robolectric.setupActivity(Activity.class), comicId);
        DetailsActivity page = next();
        // Waits for both the recommendations and the chapter data to arrive.
        until(() -> page.recommendList.size() > 0 && page.twentyData.size() > 0);
        return page;
    }

    static Dialog shown(DetailsActivity page, String tag) throws InterruptedException {
        until(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Looks the fragment up by the simple class name that BaseDialog.show tags it with.
        return ((BaseDialog) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static void signIn(SignInActivity signIn, String password) {
        signIn.account.setText("reader");
        signIn.password.setText(password);
        signIn.signIn.performClick();
    }

    @Test
    public void startsAndOpensComics() throws Exception {
        ViewGroup list = (ViewGroup) ((ViewGroup) Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        // Two recommended comics and the update info must both have arrived.
        until(() -> list.getChildCount() == 2 && MainActivity.appUpdateBox != null);
        for (int i = 0; i < 2; i++) System.out.println(text(((ViewGroup) list.getChildAt(i)).getChildAt(1)));
        list.getChildAt(0).performClick();
        DetailsActivity page = next();
        assertEquals("海边的猫", text(page.tvBookTitle));
        until(() -> page.rvBooks.getChildCount() == 1);
        page.rvBooks.getChildAt(0).performClick();
        assertEquals("已完结   ", text(((DetailsActivity) next()).trv_lz));
        list.getChildAt(0).performClick();
        assertEquals(",1,2", SpUtils.getString("用户ID:110"));
    }

    @Test
    public void readsAndRefreshes() throws Exception {
        DetailsActivity page = open(1);
        assertEquals("作者：林夏|正在连载   2026-12-01更新|2", text(page.tvBookAuthor) + "|" + text(page.trv_lz) + "|" + page.rvTag.getAdapter().getItemCount());
        // The ad dialog appears by itself after the page opens.
        shown(page, "AdDialog");
        // CacheUtils adds its prefix, so the stored key is "cache:twenty1".
        assertNotNull(CacheUtils.get("twenty1"));
        page.btRead.performClick();
        assertEquals(101, chapter(started()));
        // Child 0 is the directory title, so child 2 is the second chapter row.
        page.directoryPanel.getChildAt(2).performClick();
        // next() runs the reader, which posts ChapterDataEvent and BookStateEvent once its
        // saveRecord request answers; the page waits for them below.
        assertEquals(102, chapter(next().getIntent()));
        until(() -> text(page.btRead).equals("继续阅读"));
        // The second row is now colored as the read chapter.
        assertEquals(page.getResources().getColor(R.color.main_color), ((TextView) page.directoryPanel.getChildAt(2)).getCurrentTextColor());
        DetailsActivity again = open(1);
        until(() -> again.chapterList != null);
        again.btRead.performClick();
        assertEquals(102, chapter(started()));
        again.directoryPanel.getChildAt(3).performClick();
        // Tapping the third chapter must set vipRequired and show a toast.
        until(() -> again.vipRequired && showedToast("请前往官网下载最新版本的app"));
        int toasts = shownToastCount();
        again.btRead.performClick();
        // With vipRequired set, the read button adds exactly one toast.
        assertEquals(toasts + 1, shownToastCount());
        String comic = Server.data.getProperty("1");
        // The server data is edited so the refresh can show that the author text is reloaded, and
        // it is restored afterwards.
        Server.data.setProperty("1", comic.replace("林夏", "林秋"));
        page.mRefreshLayout.autoRefresh();
        until(() -> text(page.tvBookAuthor).equals("作者：林秋"));
        Server.data.setProperty("1", comic);
        page.findViewById(R.id.btBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void usesCacheWhenServerFails() throws Exception {
        DetailsActivity byId = open(2);
        // Opens comic 1 by id and DTO, taking the DTO from comic 2's recommendations.
        NewDetailsBox.ComicDTO comic = byId.recommendList.get(0);
        DetailsActivity.startActivityWithDto(byId, 1, comic);
        DetailsActivity page = next();
        // Four children means the title plus three chapter rows.
        until(() -> page.directoryPanel.getChildCount() == 4 && text(page.bt_save).equals("收藏"));
        // From here on every request fails, as the failure toasts below expect.
        Api.baseUrl = "http://localhost:1/";
        DetailsActivity.startActivityWithDto(page, 1, comic);
        assertEquals(4, ((DetailsActivity) next()).directoryPanel.getChildCount());
        for (String toast : new String[]{"数据获取失败", "数据获取失败-1", "数据获取失败-2", "内部数据获取失败-3", "猜你喜欢数据获取失败"})
            until(() -> showedToast(toast));
    }

    @Test
    public void signsInAndCollects() throws Exception {
        DetailsActivity page = open(1);
        page.bt_save.performClick();
        ((AlertDialog) shown(page, "SignInDialog")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignInActivity signIn = next();
        signIn(signIn, "");
        // The empty-field check shows its toast without sending a request, so no polling is
        // needed.
        assertTrue(showedToast("请输入账号和密码"));
        signIn(signIn, "654321");
        until(() -> showedToast("账号或密码错误"));
        signIn(signIn, "123456");
        until(signIn::isFinishing);
        for (String state : new String[]{"已收藏", "收藏"}) {
            page.bt_save.performClick();
            until(() -> text(page.bt_save).equals(state));
        }
        // With a stale token, the next collect shows LoginDialog instead.
        SpUtils.putString("token", "expired");
        page.bt_save.performClick();
        ((AlertDialog) shown(page, "LoginDialog")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(UserManager.isLogin());
        SpUtils.putString("token", "expired");
        page.directoryPanel.getChildAt(3).performClick();
        until(() -> showedToast("登陆过期了"));
        ((AlertDialog) shown(page, "LoginDialog")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        signIn(next(), "123456");
        until(() -> !page.loginDialog.isAdded());
    }

    Intent update(DetailsActivity page, String box) throws Exception {
        // Gson parses leniently, so the test appends the rest of the object. For example,
        // "apk',browser:1}" yields updateStatus 1, a downloadUrl of baseUrl plus "apk", and
        // browser 1.
        MainActivity.appUpdateBox = JsonUtils.fromJson("{updateStatus:1,downloadUrl:'" + Api.baseUrl + box, AppUpdataBox.class);
        page.checkAppUpdate();
        until(() -> page.updateDialog.getDialog() != null);
        ((AlertDialog) page.updateDialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A download from a URL containing "none" starts no activity, so no intent is awaited.
        return box.contains("none") ? null : started();
    }

    @Test
    public void updatesApp() throws Exception {
        DetailsActivity page = open(1);
        page.checkAppUpdate();
        assertTrue(showedToast("请前往官网下载最新版本的app"));
        assertEquals(Api.baseUrl + "apk", update(page, "apk',browser:1}").getData().toString());
        // Without the browser flag, the downloaded file is handed over through a content URI.
        assertEquals("content://com.belrevik.app.fileprovider/installpack/gongkou.apk", update(page, "apk'}").getData().toString());
        update(page, "none'}");
        until(() -> showedToast(Api.baseUrl + "none"));
        // The dialog ends on the message that UpdateDialog.showDownloadError sets.
        assertEquals("下载失败，请重试", text(page.updateDialog.getDialog().findViewById(android.R.id.message)));
    }
}
