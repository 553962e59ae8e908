/*
 * Fetches the first URL passed to execute on a background thread and writes it to the internal
 * lesson file. A style line that sets the saved font size goes ahead of the lesson. The lesson
 * path and font size are fixed in the constructor, so a size saved later applies only to the next
 * task. The result reaches the callback on the main thread.
 */
package com.pelneto.sample.asyntask;

import android.content.Context;
import android.os.AsyncTask;

import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads a lesson into the internal lesson file, in the saved font size. */
public class DownloadFileLesson extends AsyncTask<String, Void, Boolean> {

    public interface CallBackTask {
        /**
         * Gets true only when the whole body was copied. Any IOException gives false, and this
         * includes the one that openStream throws on an HTTP error status such as 404.
         */
        void value(boolean isSuccess);
    }

    private final String lessonPath;
    private final int sizeFont;
    private final CallBackTask callBack;

    public DownloadFileLesson(Context context, CallBackTask callBack) {
        this.lessonPath = CommonUtil.getLessonInternalLessonPath(context);
        this.sizeFont = SharePreUtils.getInstance().getSizeFont(context);
        this.callBack = callBack;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // At least one URL is required, and only the first is used.
        try (InputStream in = new URL(urls[0]).openStream();
             OutputStream out = new FileOutputStream(lessonPath)) {
            // With a saved size of 20, the file starts with <style>body{font-size:20px}</style>
            // and a newline, then holds the downloaded bytes.
            out.write(("<style>body{font-size:" + sizeFont + "px}</style>\n").getBytes("UTF-8"));
            in.transferTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        callBack.value(isSuccess);
    }
}
