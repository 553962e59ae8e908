/*
 * Helpers shared with DetailActivityTest, plus a runnable test. The helpers wait for a lesson and
 * read the heart icon. The test builds a topic from the properties topic.name, topic.img and
 * topic.content, adds type_data, and prints the title, heart state, WebView URL and any dialog
 * message.
 */
package com.pelneto.sample.gallery.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.pelneto.sample.R;
import com.pelneto.sample.gallery.model.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: opens the topic that the settings give and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class OpenLesson {

    /** Runs the main looper until the lesson or a dialog shows. */
    static void waitForLesson(DetailActivity activity) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds. The download runs on a real
        // background thread, while Robolectric's main looper only advances when idled. The loop
        // stops early once a URL is loaded or any alert dialog exists.
        for (int i = 0; i < 500 && shadowOf(activity.webView).getLastLoadedUrl() == null
                && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static int heart(DetailActivity activity) {
        // Gives the resource id the floating button's drawable was created from, so callers can
        // compare it with ic_heart_green or ic_heart_white.
        return shadowOf(activity.btnFloatingButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void open() throws InterruptedException {
        // A property that is not set leaves its field null.
        Topic topic = new Topic(System.getProperty("topic.name"), System.getProperty("topic.img"),
                System.getProperty("topic.content"));
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, new Intent()
                .putExtra("topic", topic).putExtra("type_data", Integer.getInteger("type_data", -1))).setup().get();
        waitForLesson(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Title: " + activity.toolbarLayout.getTitle() + "\nHeart: "
                + (heart(activity) == R.drawable.ic_heart_green ? "green, saved" : "white") + "\nWebView: " + shadowOf(activity.webView).getLastLoadedUrl()
                + "\nDialog: " + (dialog == null ? "none" : shadowOf(dialog).getMessage()));
    }
}
