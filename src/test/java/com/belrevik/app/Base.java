package com.belrevik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrevik.app.appmodel.net.Api;
import com.belrevik.app.bookdetail.DetailsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** runs the app against the server stand-in on a free port of this machine */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {
    static HttpServer server;
    final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) server = Server.start(0);
        Api.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        Server.records.clear();
        Server.collections.clear();
        MainActivity.appUpdateBox = null;
    }

    @After
    public void destroy() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        started.forEach(ActivityController::destroy);
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Object view) { return ((TextView) view).getText().toString(); }

    static Intent nextIntent() throws InterruptedException {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** builds the activity that the app started last */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next() throws Exception {
        Intent intent = nextIntent();
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** the detail page opened by id, loaded */
    DetailsActivity open(int comicId) throws Exception {
        DetailsActivity.startActivityByComicId(Robolectric.setupActivity(Activity.class), comicId);
        DetailsActivity details = next();
        until(() -> details.recommendList.size() > 0 && details.twentyData.size() > 0 && details.directoryPanel.getChildCount() > 1);
        return details;
    }
}
