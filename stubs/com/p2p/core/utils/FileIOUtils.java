// Stand-in for the closed P2P SDK (com.p2p.core.utils.FileIOUtils): file read/write/copy helpers.
package com.p2p.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileIOUtils {
    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes) {
        return writeFileFromBytesByStream(filePath, bytes, false);
    }

    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes, boolean append) {
        if (filePath == null || bytes == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file, append)) {
            os.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeFileFromString(String filePath, String content) {
        return content != null && writeFileFromBytesByStream(filePath, content.getBytes(StandardCharsets.UTF_8), false);
    }

    public static byte[] readFile2BytesByStream(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        try (InputStream is = new FileInputStream(filePath)) {
            byte[] buf = new byte[(int) new File(filePath).length()];
            int off = 0;
            int n;
            while (off < buf.length && (n = is.read(buf, off, buf.length - off)) > 0) {
                off += n;
            }
            return buf;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean fileCopy(String srcPath, String destPath) {
        byte[] data = readFile2BytesByStream(srcPath);
        return data != null && writeFileFromBytesByStream(destPath, data, false);
    }
}
