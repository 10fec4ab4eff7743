package com.belrevik.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrevik.app.appmodel.net.Api;
import com.belrevik.app.appmodel.net.box.AppUpdataBox;
import com.belrevik.app.appmodel.net.box.NewDetailsBox;
import com.belrevik.app.appmodel.net.box.TwentyDataBox;
import com.belrevik.app.bookdetail.DetailsActivity;
import com.belrevik.app.user.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.Server;
import unnamed.BaseDialog;
import unnamed.CacheUtils;
import unnamed.JsonUtils;
import unnamed.SpUtils;
import unnamed.UserManager;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;

public class AppTest extends Base {
    static BaseDialog shown(DetailsActivity page, String tag) throws InterruptedException {
        until(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (BaseDialog) page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static AlertDialog dialog(DetailsActivity page, String tag) throws InterruptedException { return (AlertDialog) shown(page, tag).getDialog(); }

    static int chapter(Intent reader) { return JsonUtils.<TwentyDataBox>fromJson(reader.getStringExtra("box"), TwentyDataBox.class).getCurrentChapterId(); }

    static void signIn(SignInActivity signIn, String account, String password) {
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(password);
        form.getChildAt(2).performClick();
    }

    // jobs 15, 1, 5: the launcher lists the comics; a tap there or on a recommendation opens that comic and records its id once
    @Test
    public void opensComicsFromListAndRecommendations() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        until(() -> list.getChildCount() == 3 && MainActivity.appUpdateBox != null);
        list.getChildAt(0).performClick();
        DetailsActivity page = next();
        assertEquals("海边的猫", text(page.tvBookTitle));
        until(() -> page.rvBooks.getChildCount() == 2);
        page.rvBooks.getChildAt(0).performClick();
        DetailsActivity other = next();
        assertEquals("星河旅人", text(other.tvBookTitle));
        assertEquals("已完结   ", text(other.trv_lz));
        list.getChildAt(0).performClick();
        assertEquals(",1,2", SpUtils.getString("用户ID:110"));
    }

    // job 1: by id the presenter fetches the comic
    @Test
    public void showsComicById() throws Exception {
        DetailsActivity page = open(1);
        assertEquals("作者：林夏", text(page.tvBookAuthor));
        assertEquals("简介：一只在港口长大的猫和渔夫一家的日常。", text(page.tvBookIft));
        assertEquals("正在连载   2026-12-01更新", text(page.trv_lz));
        assertEquals(2, page.rvTag.getAdapter().getItemCount());
        until(() -> ((BitmapDrawable) page.imgBook.getDrawable()).getBitmap().getWidth() == 300);
    }

    // job 2: the directory and its cache at the next start; every load's failure is told (jobs 2 to 5, 14)
    @Test
    public void usesCachedDirectoryWhenServerFails() throws Exception {
        DetailsActivity byId = open(2);
        NewDetailsBox.ComicDTO comic = byId.recommendList.get(0);
        DetailsActivity.startActivityWithDto(byId, 1, comic);
        DetailsActivity page = next();
        until(() -> page.directoryPanel.getChildCount() == 4 && CacheUtils.get("detail1") != null);
        assertEquals("收藏", text(page.bt_save));
        Api.baseUrl = "http://localhost:1/";
        DetailsActivity.startActivityWithDto(page, 1, comic);
        assertEquals(4, ((DetailsActivity) next()).directoryPanel.getChildCount());
        for (String toast : new String[]{"数据获取失败", "数据获取失败-1", "数据获取失败-2", "内部数据获取失败-3", "猜你喜欢数据获取失败"})
            until(() -> ShadowToast.showedToast(toast));
    }

    // jobs 11, 10: a pull down reloads the page, back closes it
    @Test
    public void refreshesAndGoesBack() throws Exception {
        DetailsActivity page = open(1);
        String comic = Server.data.getProperty("1");
        Server.data.setProperty("1", comic.replace("海边的猫", "海边的小猫"));
        try {
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
                page.mRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 500, 0));
            until(() -> text(page.tvBookTitle).equals("海边的小猫"));
        } finally {
            Server.data.setProperty("1", comic);
        }
        page.findViewById(R.id.btBack).performClick();
        assertTrue(page.isFinishing());
    }

    // jobs 3, 6, 7, 4: read opens the preloaded chapter, a directory tap loads another; its record turns the button to 继续阅读
    @Test
    public void readsAndContinuesAtRecord() throws Exception {
        DetailsActivity page = open(1);
        assertNotNull(CacheUtils.get("twenty1"));
        page.btRead.performClick();
        assertEquals(101, chapter(nextIntent()));
        page.directoryPanel.getChildAt(2).performClick();
        assertEquals(102, chapter(next().getIntent()));
        until(() -> text(page.btRead).equals("继续阅读") && page.firstChapterId == 102);
        assertEquals(page.getResources().getColor(R.color.main_color), ((TextView) page.directoryPanel.getChildAt(2)).getCurrentTextColor());
        DetailsActivity again = open(1);
        until(() -> again.chapterList != null);
        again.btRead.performClick();
        assertEquals(102, chapter(nextIntent()));
    }

    // job 6: without preload the button loads the first chapter; after a VIP chapter it leads to the update
    @Test
    public void loadsFirstChapterAndVipLeadsToUpdate() throws Exception {
        DetailsActivity page = open(1);
        page.twentyData.clear();
        page.btRead.performClick();
        assertEquals(101, chapter(nextIntent()));
        page.directoryPanel.getChildAt(3).performClick();
        until(() -> page.vipRequired && ShadowToast.showedToast("请前往官网下载最新版本的app"));
        page.btRead.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    // job 8, sign-in: 收藏 asks a guest to sign in; an empty field and a wrong password are refused; then 已收藏 and back
    @Test
    public void signsInAndCollects() throws Exception {
        DetailsActivity page = open(1);
        page.bt_save.performClick();
        dialog(page, "SignInDialog").getButton(BUTTON_POSITIVE).performClick();
        SignInActivity signIn = next();
        signIn(signIn, "reader", "");
        assertTrue(ShadowToast.showedToast("请输入账号和密码"));
        signIn(signIn, "reader", "654321");
        until(() -> ShadowToast.showedToast("账号或密码错误"));
        signIn(signIn, "reader", "123456");
        until(signIn::isFinishing);
        page.bt_save.performClick();
        until(() -> text(page.bt_save).equals("已收藏"));
        page.bt_save.performClick();
        until(() -> text(page.bt_save).equals("收藏"));
    }

    // job 9: an expired login logs out and asks to sign in again; cancel or a sign-in closes the dialog
    @Test
    public void expiredLoginAsksToSignIn() throws Exception {
        SpUtils.putString("token", "expired");
        DetailsActivity page = open(1);
        page.bt_save.performClick();
        dialog(page, "LoginDialog").getButton(BUTTON_NEGATIVE).performClick();
        assertFalse(UserManager.isLogin());
        until(() -> !page.loginDialog.isAdded());
        SpUtils.putString("token", "expired");
        page.directoryPanel.getChildAt(2).performClick();
        until(() -> ShadowToast.showedToast("登陆过期了"));
        dialog(page, "LoginDialog").getButton(BUTTON_POSITIVE).performClick();
        signIn(next(), "reader", "123456");
        until(() -> !page.loginDialog.isAdded());
    }

    // job 12: the ad of position 2 shows; none when the server has none
    @Test
    public void showsAd() throws Exception {
        shown(open(1), "AdDialog");
        String ad = (String) Server.data.remove("ad.2");
        try {
            DetailsActivity page = open(1);
            Thread.sleep(300);
            until(() -> true);
            assertNull(page.getSupportFragmentManager().findFragmentByTag("AdDialog"));
        } finally {
            Server.data.setProperty("ad.2", ad);
        }
    }

    static void confirmUpdate(DetailsActivity page, String box) throws InterruptedException {
        MainActivity.appUpdateBox = JsonUtils.fromJson(box, AppUpdataBox.class);
        page.checkAppUpdate();
        until(() -> page.updateDialog.getDialog() != null);
        ((AlertDialog) page.updateDialog.getDialog()).getButton(BUTTON_POSITIVE).performClick();
    }

    // job 13: no update, browser, download and install, failed download
    @Test
    public void updatesApp() throws Exception {
        DetailsActivity page = open(1);
        page.checkAppUpdate();
        MainActivity.appUpdateBox = JsonUtils.fromJson("{updateStatus:0}", AppUpdataBox.class);
        page.checkAppUpdate();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请前往官网下载最新版本的app", ShadowToast.getTextOfLatestToast());
        confirmUpdate(page, "{updateStatus:1,browser:1,downloadUrl:'http://localhost/app.apk'}");
        Intent browser = nextIntent();
        assertEquals(Intent.ACTION_VIEW + " http://localhost/app.apk", browser.getAction() + " " + browser.getData());
        confirmUpdate(page, "{updateStatus:2,browser:0,downloadUrl:'" + Api.baseUrl + "apk'}");
        Intent install = nextIntent();
        assertTrue(install.getData().toString().startsWith("content://com.belrevik.app.fileprovider/"));
        assertEquals(65536, new File(page.getExternalFilesDir("installpack"), "gongkou.apk").length());
        assertFalse(page.updateDialog.isAdded());
        confirmUpdate(page, "{updateStatus:1,browser:0,downloadUrl:'" + Api.baseUrl + "none'}");
        until(() -> ShadowToast.showedToast(Api.baseUrl + "none"));
        assertEquals("下载失败，请重试", text(page.updateDialog.getDialog().findViewById(android.R.id.message)));
    }
}
