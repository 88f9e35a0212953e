/*
 * Moves the app's Doorbell folder from the root of shared external storage into the directory that
 * MyUtils.getRootFilesDir returns, on a single background worker. start queues the migration,
 * which walks the tree recursively with copyOrMoveDir: each file is streamed to the destination
 * and then deleted, and each source directory is removed once all its entries are moved. Every
 * step returns a boolean, and the first false stops the walk and is passed up to the logged
 * result.
 */
package com.peldelia.doorbell.utils;

import android.os.Environment;

import com.p2p.core.utils.MyUtils;
import com.peldelia.liblog.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Android10Helper {
    private static final String TAG = "Android10Helper";
    private static volatile Android10Helper instance;
    ExecutorService service;

    private Android10Helper() {
        // One worker with an unbounded queue, so tasks never overflow it. DiscardPolicy applies
        // only after stop has shut the pool down, which makes a later start a silent no-op instead
        // of a RejectedExecutionException.
        service = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(),
                new ThreadPoolExecutor.DiscardPolicy());
    }

    public static Android10Helper getSingleton() {
        if (instance == null) {
            synchronized (Android10Helper.class) {
                if (instance == null) {
                    instance = new Android10Helper();
                }
            }
        }
        return instance;
    }

    /**
     * 启动Android 10 分区存储数据迁移流程
     */
    public void start() {
        // Repeated calls queue migrations that run one after another. Once the first has moved
        // everything, the next finds no source folder and logs a false result.
        service.execute(() -> {
            if (Utils.isSdcardExit()) {
                String srcPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "Doorbell";
                String destPath = MyUtils.getRootFilesDir();
                boolean result = copyOrMoveDir(srcPath, destPath, true);
                LogUtils.i(TAG, "Android 10+分区存储，迁移Doorbell文件夹是否成功？ " + result);
            }
        });
    }

    public void stop() {
        service.shutdown();
    }

    /**
     * Copy or move the directory.
     */
    private boolean copyOrMoveDir(String srcDirPath,
                                  String destDirPath,
                                  boolean isMove) {
        return copyOrMoveDir(new File(srcDirPath), new File(destDirPath), isMove);
    }

    /**
     * Copy or move the directory.
     */
    private boolean copyOrMoveDir(File srcDir, File destDir, boolean isMove) {
        if (srcDir == null || destDir == null) return false;
        // The trailing separator lets each child name be appended directly.
        String destPath = destDir.getPath() + File.separator;
        if (!srcDir.exists() || !srcDir.isDirectory()) {
            LogUtils.i(TAG, "没有需要迁移的Doorbell文件夹");
            return false;
        }
        if (!createOrExistsDir(destDir)) return false;
        File[] files = srcDir.listFiles();
        // listFiles gives an empty array, not null, for an empty directory. An empty source
        // therefore runs the loop zero times and, when moving, is then deleted.
        if (files == null) {
            LogUtils.i(TAG, "Doorbell文件夹为空");
            return true;
        }
        for (File file : files) {
            File oneDestFile = new File(destPath + file.getName());
            if (file.isFile()) {
                // Stopping at the first failure leaves entries already moved in the destination
                // and the rest in the source. Returning false also skips deleting the source
                // directory.
                if (!copyOrMoveFile(file, oneDestFile, isMove)) return false;
            } else if (file.isDirectory()) {
                if (!copyOrMoveDir(file, oneDestFile, isMove)) return false;
            }
        }
        // Copy mode succeeds once all children succeed; move mode also needs the emptied source
        // tree deleted.
        return !isMove || deleteDir(srcDir);
    }

    /**
     * Delete the directory.
     */
    private boolean deleteDir(File dir) {
        if (dir == null) return false;
        // dir doesn't exist then return true
        if (!dir.exists()) return true;
        // dir isn't a directory then return false
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Copy or move the file.
     */
    private boolean copyOrMoveFile(File srcFile, File destFile, boolean isMove) {
        if (srcFile == null || destFile == null) return false;
        // srcFile doesn't exist or isn't a file then return false
        if (!srcFile.exists() || !srcFile.isFile()) return false;
        // destFile exists and is a file then return false
        if (destFile.exists() && destFile.isFile()) return false;
        // An existing destination file fails the check above, and that aborts the whole directory
        // migration. For example, if a.jpg is already in the destination, the source a.jpg and
        // every entry after it stay where they are.
        if (!createOrExistsDir(destFile.getParentFile())) return false;
        try {
            if (writeFileFromIs(destFile, new FileInputStream(srcFile), false)) {
                // The source is deleted only after the full write has succeeded.
                return !isMove || deleteFile(srcFile);
            }
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Write file from input stream.
     */
    private boolean writeFileFromIs(File file,
                                    InputStream is,
                                    boolean append) {
        // append is false on the only call, so an existing file would be truncated, but
        // copyOrMoveFile refuses existing files before this point.
        if (!createOrExistsFile(file) || is == null) return false;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            byte[] data = new byte[8192];
            int len;
            // read returns -1 at end of stream. Only len bytes of each 8192-byte chunk are
            // written, so the last partial chunk is not padded.
            while ((len = is.read(data, 0, 8192)) != -1) {
                os.write(data, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // The input stream is closed here, so the FileInputStream opened by copyOrMoveFile
                // is released on every path.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Create the file if it doesn't exist.
     */
    private boolean createOrExistsFile(File file) {
        if (file == null) return false;
        // 文件存在时，返回其是否为文件
        if (file.exists()) return file.isFile();
        // 文件的父文件夹不存在且创建父文件夹失败，则返回false
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            // 创建文件
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Delete the file.
     */
    private boolean deleteFile(File file) {
        // A missing file counts as deleted; a directory returns false without being touched.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * Create the directory if it doesn't exist.
     */
    private boolean createOrExistsDir(File file) {
        // An existing path succeeds only if it is a directory; otherwise mkdirs builds every
        // missing parent.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }
}
