/*
 * Robolectric tests for DetailActivity, run against a small local HTTP server that serves one
 * lesson. A static block starts the server and sets lesson.server before any test runs. REQUESTS
 * counts successful lesson fetches, so a test can prove that a screen made none. Most tests open
 * the activity with a topic and wait for the download through OpenLesson.waitForLesson. They then
 * check the title, the WebView URL, the stored files, the favourite row, the heart icon and the
 * share intent.
 */
package com.pelneto.sample.gallery.activities;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.pelneto.sample.R;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.shawnlin.numberpicker.NumberPicker;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private static final String LESSON = "<p>First lesson</p>";
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    static {
        try { // a lesson server with /lesson.html only
            // Port 0 lets the system pick a free port, which is read back to build the server URL.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // Only /lesson.html is served. Every other path gets a 404 with an empty body,
                // which makes the app's download fail.
                boolean found = exchange.getRequestURI().getPath().equals("/lesson.html");
                // Only fetches of the real lesson are counted.
                if (found) REQUESTS.incrementAndGet();
                // A response length of 0 selects chunked encoding, so the body can be written
                // after the headers without knowing its size first.
                exchange.sendResponseHeaders(found ? 200 : 404, 0);
                if (found) exchange.getResponseBody().write(LESSON.getBytes());
                exchange.close();
            });
            server.start();
            System.setProperty("lesson.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A name with Vietnamese diacritics, so that both the title casing and the accent-free file
     * name are exercised.
     */
    private final Topic topic = new Topic("B\u00e0i h\u1ecdc \u0111\u1ea7u ti\u00ean", "lesson.png", "lesson.html");
    /**
     * The expected saved-copy path is the name with its accents removed and its spaces turned into
     * underscores, plus .html.
     */
    private final String savedCopy = CommonUtil.getLessonExternalPath(null, "Bai_hoc_dau_tien.html");
    private final String internal = CommonUtil.getLessonInternalLessonPath(getApplication());
    private final DatabaseHelper database = DatabaseHelper.getInstance();

    /**
     * Runs the activity through full setup with the topic as the topic extra, then waits for the
     * lesson or an error dialog.
     */
    private ActivityController<DetailActivity> open(Topic topic) throws InterruptedException {
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("topic", topic)).setup();
        // The download runs on a background thread, so setup returns before the WebView has loaded
        // anything.
        OpenLesson.waitForLesson(controller.get());
        return controller;
    }

    private static String read(String path) throws IOException {
        return Files.readString(Paths.get(path));
    }

    private static Intent sendMail(DetailActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_send_mail);
        // createChooser wraps the share intent, so the real intent, with its subject and stream
        // extras, is taken from EXTRA_INTENT.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void downloadsLessonInSavedFontSizeAndMailsACopy() throws Exception {
        // The size is saved before the activity opens, because the download reads the saved size
        // when it is created.
        SharePreUtils.getInstance().saveSizeFont(getApplication(), 20);
        DetailActivity activity = open(topic).get();
        // The expected title is the topic name with each word capitalised.
        assertEquals("B\u00e0i H\u1ecdc \u0110\u1ea7u Ti\u00ean", activity.toolbarLayout.getTitle().toString());
        // A fresh download is shown from the internal file, not from the server URL.
        assertEquals("file:///" + internal, shadowOf(activity.webView).getLastLoadedUrl());
        // (?s) lets .* cross the newline after the style line, so the file must hold the 20px
        // style ahead of the lesson body.
        assertTrue(read(internal).matches("(?s).*font-size:20px.*" + LESSON + ".*"));
        // Once the lesson has loaded, the progress view is gone and the font-size menu item is
        // enabled.
        assertEquals(View.GONE, activity.progressView.getVisibility());
        assertTrue(activity.toolbar.getMenu().findItem(R.id.menu_size).isEnabled());

        Intent send = sendMail(activity);
        assertEquals(topic.name, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mailed attachment has the same content as the internal file, and the topic name is
        // the subject.
        assertEquals(read(internal), read(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }

    @Test
    public void missingLessonShowsConnectionError() throws Exception {
        // gone.html gets a 404 from the test server, so the download fails and an alert with the
        // connection error text is expected.
        DetailActivity activity = open(new Topic("Gone", "gone.png", "gone.html")).get();
        assertEquals(activity.getString(R.string.connection_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noTopicLeavesScreenEmpty() {
        // REQUESTS is static and shared by all tests, so it is reset first.
        REQUESTS.set(0);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, new Intent()).setup().get();
        // Without a topic extra, no title, no page and no download are expected.
        assertNull(activity.toolbarLayout.getTitle());
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(0, REQUESTS.get());
    }

    @Test
    public void heartSavesAndRemovesLessonUnderAccentFreeName() throws Exception {
        DetailActivity activity = open(topic).get();
        // The first click saves the lesson. The row is stored, the heart turns green, and the
        // internal file is copied to the accent-free external path, which mail then attaches
        // instead.
        activity.btnFloatingButton.performClick();
        assertTrue(database.checkFavouriteLesson(activity, topic));
        assertEquals(R.drawable.ic_heart_green, OpenLesson.heart(activity));
        assertEquals(read(internal), read(savedCopy));
        assertEquals(Uri.fromFile(new File(savedCopy)), sendMail(activity).getParcelableExtra(Intent.EXTRA_STREAM));

        // Runs the pending main-looper tasks before the menu item is checked. A saved lesson is
        // expected to disable the font-size item.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.toolbar.getMenu().findItem(R.id.menu_size).isEnabled());
        // The second click undoes the save: the row is deleted, the heart turns white and the copy
        // is removed.
        activity.btnFloatingButton.performClick();
        assertFalse(database.checkFavouriteLesson(activity, topic));
        assertEquals(R.drawable.ic_heart_white, OpenLesson.heart(activity));
        assertFalse(new File(savedCopy).exists());
    }

    @Test
    public void savedLessonOpensFromItsCopyOrIsDownloadedWhenGone() throws Exception {
        // A favourite row with no copy on disk. Opening is expected to drop the row and download
        // the lesson afresh, so the heart stays white.
        database.insertLesson(getApplication(), topic);
        DetailActivity activity = open(topic).get();
        assertFalse(database.checkFavouriteLesson(activity, topic));
        assertEquals("file:///" + internal, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(R.drawable.ic_heart_white, OpenLesson.heart(activity));

        // Second round, with the row and the copy both present. The copy is loaded directly, so
        // REQUESTS must stay at 0.
        database.insertLesson(getApplication(), topic);
        // The Lessons folder may not exist yet, so it is created before the copy is written.
        new File(savedCopy).getParentFile().mkdirs();
        Files.writeString(Paths.get(savedCopy), LESSON);
        REQUESTS.set(0);
        activity = open(topic).get();
        assertEquals("file:///" + savedCopy, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(R.drawable.ic_heart_green, OpenLesson.heart(activity));
        assertFalse(activity.toolbar.getMenu().findItem(R.id.menu_size).isEnabled());
        assertEquals(Uri.fromFile(new File(savedCopy)), sendMail(activity).getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(0, REQUESTS.get());
    }

    @Test
    public void lessonArrivingAfterScreenClosesIsDropped() {
        // The one-slot array lets the lambda keep the download task, which the overridden executor
        // stores instead of running.
        Runnable[] download = new Runnable[1];
        ShadowPausedAsyncTask.overrideExecutor(task -> download[0] = task);
        // The activity is destroyed while its download is still held back.
        Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("topic", topic)).setup().destroy();
        // Running the download now delivers its result to a destroyed activity. The test only
        // requires that nothing throws.
        download[0].run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fontSizeDialogSavesOnOkOnly() throws Exception {
        ActivityController<DetailActivity> controller = open(topic);
        // Cancel is tried first and OK second, on the same activity. After Cancel the size must
        // still be the default 16.
        for (int button : new int[]{R.id.btnCancel, R.id.btnOK}) {
            shadowOf(controller.get()).clickMenuItem(R.id.menu_size);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((NumberPicker) dialog.findViewById(R.id.number_picker_hour)).setValue(24);
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            // The picker is set to 24 both times, so only OK may store it.
            assertEquals(button == R.id.btnOK ? 24 : 16, SharePreUtils.getInstance().getSizeFont(getApplication()));
        }
        // Saving with OK is expected to start a new download, whose file then carries the 24px
        // style.
        shadowOf(Looper.getMainLooper()).idle();
        OpenLesson.waitForLesson(controller.get());
        assertTrue(read(internal).contains("font-size:24px"));
    }
}
