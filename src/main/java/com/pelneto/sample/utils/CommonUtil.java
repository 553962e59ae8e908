/*
 * File helpers for lessons. They build the internal and external lesson paths, copy a file into a
 * folder on external storage, delete files by base name and open a share chooser for a file.
 */
package com.pelneto.sample.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.pelneto.sample.Constant;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CommonUtil {

    public static String getLessonInternalLessonPath(Context context) {
        return context.getFilesDir() + "/lesson.html";
    }

    public static String getLessonExternalPath(Context context, String fileName) {
        // The context is ignored, so null works. The path is the external storage root, then
        // Lessons, then fileName.
        return Environment.getExternalStorageDirectory() + "/" + Constant.FOLDER_LESSON_NAME + "/" + fileName;
    }

    public static void copyFileFromInternal2External(Context context, String folderName, String fileName,
                                                     String sourcePath) {
        // The folder and any parents are created first. The copy replaces an existing target, and
        // an IOException is only logged, so callers cannot tell that a copy failed.
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        try {
            Files.createDirectories(folder.toPath());
            Files.copy(new File(sourcePath).toPath(), new File(folder, fileName).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.e("CommonUtil", "Cannot copy " + sourcePath, e);
        }
    }

    /** Deletes the files in the folder whose name, less its extension, is name. */
    public static void deleteFileByName(String folderPath, String name) {
        File[] files = new File(folderPath).listFiles();
        // listFiles gives null for a missing folder or for a path that is not a folder, and that
        // case is treated as empty.
        for (File file : files == null ? new File[0] : files) {
            // Only the last extension is removed. With name lesson, both lesson.html and lesson
            // match, but lesson.tar.gz becomes lesson.tar and does not match.
            if (file.getName().replaceFirst("\\.[^.]*$", "").equals(name)) {
                file.delete();
            }
        }
    }

    public static void attachFile(Context context, String filePath, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/html")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)))
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
