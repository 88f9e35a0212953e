// Stand-in for the in-house fork of orhanobut Logger 2.x (com.orhanobut.logger) that liblog.LogUtils was
// written against; stock 2.2.0 lacks the Csv/Pretty builder options it uses, so this replaces the AAR.
// Appends lines, on one background thread, to <folder>/<fileName>_<n>.csv files of at most fileSize
// bytes, keeping maxFileCount files.
package com.orhanobut.logger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiskLogStrategy implements LogStrategy {

    /** How files are numbered. DESCENDING: the newest file is _0; when it is full every file moves one number up and the one past maxFileCount is deleted. */
    public enum CreateFileMode {
        DESCENDING
    }

    private final File folder;
    private final String fileName;
    private final int maxFileCount;
    private final int fileSize;
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "DiskLogStrategy");
        thread.setDaemon(true);
        return thread;
    });

    public DiskLogStrategy(String folder, String fileName, int maxFileCount, int fileSize, CreateFileMode mode) {
        this.folder = new File(folder);
        this.fileName = fileName;
        this.maxFileCount = Math.max(1, maxFileCount);
        this.fileSize = fileSize;
    }

    private File file(int index) {
        return new File(folder, fileName + "_" + index + ".csv");
    }

    @Override
    public void log(int priority, String tag, final String message) {
        writer.execute(() -> {
            try {
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    return;
                }
                File current = file(0);
                if (current.length() + message.length() > fileSize && current.length() > 0) {
                    file(maxFileCount - 1).delete();
                    for (int i = maxFileCount - 2; i >= 0; i--) {
                        file(i).renameTo(file(i + 1));
                    }
                }
                try (Writer out = new FileWriter(file(0), true)) {
                    out.write(message);
                }
            } catch (IOException | SecurityException e) {
                Log.w("DiskLogStrategy", "cannot write log: " + e.getMessage());
            }
        });
    }
}
