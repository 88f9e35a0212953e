/*
 * Builds a local HLS playlist for a list of cloud video segments, derives the AES-128 key for
 * those segments, and decrypts downloaded segment files. Key lookup starts from a segment URL:
 * getAaBbCcFromHlsUrl takes its three middle path parts, parseAaBbCcInfo joins them with "/" and
 * splits the result of MediaPlayer.ghls_parse_fdir on '#', and MediaPlayer.ghls_get_aeskey returns
 * the key bytes for the joined path and the third field. writeM3u8File writes that key to a .key
 * file beside the playlist and points the playlist's key line at it. Decryption uses
 * AES/CBC/NoPadding with the shared static ivData, which is zero-filled before each cipher init.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

import android.text.TextUtils;

import com.p2p.core.MediaPlayer;
import com.peldelia.libhilinkwork.entity.M3u8TsEntity;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.Key;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * m3u8处理工具类
 */
public class M3u8Utils {
    private static final String TAG = "M3u8Utils";
    /**
     * Fixed playlist header: HLS version 3, a 6 second target duration and a first media sequence
     * number of 1.
     */
    private static final String m3u8FileHeader = "#EXTM3U\n"
            + "#EXT-X-VERSION:3\n"
            + "#EXT-X-ALLOW-CACHE:YES\n"
            + "#EXT-X-TARGETDURATION:6\n"
            + "#EXT-X-MEDIA-SEQUENCE:1\n";
    /**
     * The %s receives only the key file name, not a full path, so a player resolves it relative to
     * the playlist's own folder.
     */
    private static final String keyMode = "#EXT-X-KEY:METHOD=AES-128,URI=\"%s\"\n";
    /**
     * Filled with the segment duration in seconds to three decimals, e.g. a stored duration of
     * "4000" (milliseconds) is written as "#EXTINF:4.000,".
     */
    private static final String tsHeader = "#EXTINF:%.3f,\n";
    /**
     * The end-list tag marks the playlist as complete, so HLS players treat it as a finite
     * recording rather than a live stream.
     */
    private static final String m3u8FileTail = "#EXT-X-ENDLIST\n";
    /**
     * Shared by both decrypt paths; each zero-fills it before building its IvParameterSpec, so
     * every decryption starts from an all-zero IV.
     */
    private static byte[] ivData = new byte[16];

    /**
     * 写入m3u8文件，输入字符串文件路径
     * @param tsList
     */
    public static String writeM3u8File(List<M3u8TsEntity> tsList) {
        return writeM3u8File(tsList, null);
    }

    /**
     * Returns the absolute path of the new playlist, or null when the list is null or empty or a
     * write fails. All segments are assumed to share one key, so only the first entry's URL is
     * used to derive it.
     */
    public static String writeM3u8File(List<M3u8TsEntity> tsList, String dirPath) {
        String absolutePath = null;
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        if (null == tsList || 0 == tsList.size()) {
            LogUtils.i(TAG, "writeM3u8File is null || tsList size = 0");
            return absolutePath;
        }

        // An empty or null dirPath falls back to the cloud playlist folder from FileUtils.
        String m3u8Dir = dirPath;
        if (TextUtils.isEmpty(m3u8Dir)) {
            m3u8Dir = FileUtils.getCloudM3U8Path();
        }
        //清空文件夹
        M3u8Utils.clearFolder(m3u8Dir);
        File localPathFile = new File(m3u8Dir);
        if (!localPathFile.exists()) {
            localPathFile.mkdirs();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The file name is the current time in milliseconds, e.g. 1700000000000.m3u8.
        String fileName = currentTimeMillis + ".m3u8";
        File file = new File(localPathFile, fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);
            //m3u8文件头
            bufferedWriter.write(m3u8FileHeader);
            //写入密钥
            if (TextUtils.isEmpty(dirPath)) {
                dirPath = FileUtils.getCloudM3U8Path();
            }
            String keyPath = M3u8Utils.writeKeyFile(M3u8Utils.getAaBbCcFromHlsUrl(tsList.get(0).getTsUrl()), dirPath);
            LogUtils.d(TAG, "keyPath:" + Utils.getPrivateMsg(keyPath));
            bufferedWriter.write(String.format(keyMode, keyPath));
            for (M3u8TsEntity entity : tsList) {
                // getTsDuration is parsed as a float count of milliseconds; a non-numeric value
                // throws NumberFormatException, which the IOException handler below does not
                // catch.
                float f = Float.valueOf(entity.getTsDuration());
                //时长信息
                bufferedWriter.write(String.format(tsHeader, f / 1000));
                //ts链接
                bufferedWriter.write(entity.getTsUrl() + "\n");
            }
            //m3u8文件尾
            bufferedWriter.write(m3u8FileTail);

        } catch (IOException error) {
            LogUtils.e(TAG, "error : =" + error.getMessage());
            error.printStackTrace();
            absolutePath = null;
            return absolutePath;
        } finally {
            try {
                if (null != bufferedWriter) {
                    bufferedWriter.close();
                }
                if (null != fileWriter) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after the writers are closed in finally, so the returned file is fully
        // flushed.
        absolutePath = file.getAbsolutePath();
        return absolutePath;
    }

    /**
     * 清空该文件夹下所有文件 (不删除文件夹本身)
     * @param dirPath
     */
    public static void clearFolder(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }

        File folderFile = new File(dirPath);

        if (!folderFile.exists()) {
            return;
        }

        if (!folderFile.isDirectory()) {
            return;
        }

        File[] files = folderFile.listFiles();
        for (File file : files) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 写入秘钥
     * @param strings
     */
    public static String writeKeyFile(String[] strings, String dirPath) {
        String keyPath = null;
        FileOutputStream fileOutputStream = null;
        //生成字符串
        String[] aaBbCcInfo = parseAaBbCcInfo(strings);
        if (aaBbCcInfo == null) {
            return keyPath;
        }
        LogUtils.d(TAG, "ownerId:" + Utils.getPrivateMsg(aaBbCcInfo[0]) + " devId:" + Utils.getPrivateMsg(aaBbCcInfo[1]) + " password:" + Utils.getPrivateMsg(aaBbCcInfo[2]));
        // The same slash-joined path feeds both the native key lookup and the file name, so the
        // same three parts always map to the same key file.
        String fdir = strings[0] + "/" + strings[1] + "/" + strings[2];
        byte[] resultKey = MediaPlayer.ghls_get_aeskey(fdir, aaBbCcInfo[2]);
        if (resultKey == null) {
            LogUtils.i(TAG, "writeKeyFile resultKey is null");
            return keyPath;
        }
        // Naming by the path's hashCode, e.g. "-123456.key", lets a later call with the same parts
        // find and reuse an existing file instead of writing it again.
        int hashCode = fdir.hashCode();
        String fileName = hashCode + ".key";
        File filePath = new File(dirPath);
        //文件夹
        File keyFile = new File(filePath, fileName);
        // An existing key file is reused without comparing its contents to resultKey.
        if (keyFile.exists() && keyFile.isFile()) {
            keyPath = keyFile.getName();
            return keyPath;
        }
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        try {
            if (!keyFile.exists()) {
                //不存在，创建文件
                keyFile.createNewFile();
            }
            fileOutputStream = new FileOutputStream(keyFile);
            fileOutputStream.write(resultKey);
        } catch (Exception error) {
            LogUtils.e(TAG, "writeKeyFile Exception e : =" + error.getMessage());
            error.printStackTrace();
            keyPath = null;
            return keyPath;
        } finally {
            try {
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        keyPath = keyFile.getName();
        return keyPath;
    }

    /**
     * 解析字符串
     * @param strings
     * @return
     */
    public static String[] parseAaBbCcInfo(String[] strings) {
        if (null == strings || 3 != strings.length) {
            return null;
        }
        String fileDir = strings[0] + "/" + strings[1] + "/" + strings[2];
        String parseOutFdir = MediaPlayer.ghls_parse_fdir(fileDir);
        if (TextUtils.isEmpty(parseOutFdir)) {
            return null;
        }
        String tempInfo = parseOutFdir.substring(parseOutFdir.indexOf("#") + 1, parseOutFdir.length());
        // A parse result with no '#' makes indexOf return -1 and substring(0, -1) throw
        // StringIndexOutOfBoundsException, which is not caught here.
        String froxyOwnId = parseOutFdir.substring(0, parseOutFdir.indexOf("#"));
        String froxyDevId = tempInfo.substring(0, tempInfo.indexOf("#"));
        String password = tempInfo.substring(tempInfo.indexOf("#") + 1, tempInfo.length());
        String[] resultS = new String[]{froxyOwnId, froxyDevId, password};
        return resultS;
    }

    /**
     * 解析AaBbCcInfo
     * @param urlString
     * @return
     */
    public static String[] getAaBbCcFromHlsUrl(String urlString) {
        boolean urlIsNull = TextUtils.isEmpty(urlString);
        if (urlIsNull) {
            return null;
        }
        String[] strings;
        try {
            urlString = urlString.replaceAll("//", "##");
            int firstIndex = urlString.indexOf("/");
            int lastIndex = urlString.lastIndexOf("/");
            //中间文件夹
            String centerStr = urlString.substring(firstIndex + 1, lastIndex);
            int xxxxIndex = centerStr.indexOf("/");
            // With more than three middle segments the extra ones stay in the second field, e.g.
            // "a/b/x/c" gives {"a","b/x","c"}.
            int yyyyIndex = centerStr.lastIndexOf("/");
            String froxyOwnId = centerStr.substring(0, xxxxIndex);
            String froxyDevId = centerStr.substring(xxxxIndex + 1, yyyyIndex);
            String password = centerStr.substring(yyyyIndex + 1, centerStr.length());
            froxyOwnId = URLDecoder.decode(froxyOwnId, "UTF-8");
            froxyDevId = URLDecoder.decode(froxyDevId, "UTF-8");
            password = URLDecoder.decode(password, "UTF-8");
            strings = new String[]{froxyOwnId, froxyDevId, password};
        } catch (UnsupportedEncodingException e) {
            strings = null;
            e.printStackTrace();
            return strings;
        }
        LogUtils.d(TAG, Utils.getPrivateMsg(Arrays.toString(strings)));
        return strings;
    }

    /**
     * Decrypts one whole buffer in a single doFinal; with NoPadding the data length must be a
     * multiple of 16 or the cipher throws.
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Key k = new SecretKeySpec(key, "AES");
        Arrays.fill(ivData, (byte) 0);
        IvParameterSpec iv = new IvParameterSpec(ivData);// 使用CBC模式，需要一个向量iv
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, k, iv);
        return cipher.doFinal(data);
    }

    /**
     * 文件解密
     * @param tsFilePath
     * @param keyValue
     */
    public static boolean decryptTsFile(String tsFilePath, final byte[] keyValue, String newName) {
        if (TextUtils.isEmpty(tsFilePath)) {
            return false;
        }
        if (null == keyValue || 16 != keyValue.length) {
            return false;
        }
        File file = new File(tsFilePath);
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        boolean decrypReault = false;
        File newfile = new File(file.getParent(), newName);
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (!newfile.exists()) {
                newfile.createNewFile();
            }
            Key k = new SecretKeySpec(keyValue, "AES");
            Arrays.fill(ivData, (byte) 0);
            IvParameterSpec iv = new IvParameterSpec(ivData);// 使用CBC模式，需要一个向量iv
            final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, k, iv);
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(newfile);
            // The whole segment is read into one buffer sized to the file length; a length that is
            // not a multiple of 16 is only logged here, and doFinal then throws, which leads to
            // the failure path below.
            int filelength = (int) file.length();
            if (filelength % 16 != 0) {
                //不是16的整数倍
                LogUtils.d(TAG, "The file length is not a multiple of 16");
            }
            byte[] readByte = new byte[filelength];
            while (0 < (inputStream.read(readByte))) {
                byte[] bytes = cipher.doFinal(readByte);
                if (null == bytes) {
                    // 解密失败，删除解密后文件
                    decrypReault = false;
                    if (newfile.exists()) {
                        newfile.delete();
                    }
                    return decrypReault;
                }
                outputStream.write(bytes);
            }
            LogUtils.d(TAG, "decrypt finished ....:" + file.length());
            decrypReault = true;
        } catch (IOException ioException) {
            decrypReault = false;
            ioException.printStackTrace();
            // 解密失败，删除解密后文件
            if (newfile.exists()) {
                newfile.delete();
            }
        } catch (Exception e) {
            decrypReault = false;
            e.printStackTrace();
            // 解密失败，删除解密后文件
            if (newfile.exists()) {
                newfile.delete();
            }
            LogUtils.d(TAG, "decrypt failure: " + e.getMessage());
        } finally {
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return decrypReault;
    }

    /**
     * 文件解密
     * @param tsFilePath
     * @param keyFilePath
     */
    public static boolean decryptTsFile(String tsFilePath, String keyFilePath, String newName) {
        boolean decrypReault = false;
        if (TextUtils.isEmpty(tsFilePath) || TextUtils.isEmpty(keyFilePath)) {
            return decrypReault;
        }
        File keyFile = new File(keyFilePath);
        if (!keyFile.exists() || !keyFile.isFile()) {
            return decrypReault;
        }
        decrypReault = false;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(keyFile);
            byte[] bites = new byte[16];
            if (-1 != (inputStream.read(bites))) {
                //解密文件
                decrypReault = decryptTsFile(tsFilePath, bites, newName);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            decrypReault = false;
            return decrypReault;
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return decrypReault;

    }

    /**
     * Debug helper: writes a key for a fixed set of three parts into the app's external
     * "debugFunction" folder, then decrypts <fileName>.ts found there into decrypt_<fileName>.ts
     * and shows a short toast through T on success.
     */
    public static void testDecryptTsFile(String fileName) {
        LogUtils.d(TAG, "testDecryptTsFile");
        String[] tsUrl = {"---e4Kg9mhI=", "AQVxr9tVIUs=", "AAAAAAAAAAA="};
        String debugFunPath = PluginManager.getInstance().getAppContext().getExternalFilesDir("debugFunction").getAbsolutePath();
        String keyFileName = M3u8Utils.writeKeyFile(tsUrl, debugFunPath);
        if (TextUtils.isEmpty(keyFileName)) {
            LogUtils.e(TAG, "testDecryptTsFile failure:key file is null");
            return;
        }
        String keyFilePath = debugFunPath + File.separator + keyFileName;
        LogUtils.e(TAG, "testDecryptTsFile keyPath:" + keyFilePath);
        String tsFilePath = debugFunPath + File.separator + fileName + ".ts";
        String newName = "decrypt_" + fileName + ".ts";
        if (M3u8Utils.decryptTsFile(tsFilePath, keyFilePath, newName)) {
            T.showShort(PluginManager.getInstance().getAppContext(), "解密成功");
        }
    }

    /**
     * 根据TS url得到秘钥信息
     * @param tsUrl
     * @return
     */
    public static byte[] getKeyValueWithUrl(String tsUrl) {
        LogUtils.i(TAG, "tsUrl:" + Utils.getPrivateMsg(tsUrl));
        if (TextUtils.isEmpty(tsUrl)) {
            return new byte[0];
        }
        // A null result here is passed on and makes parseAaBbCcInfo return null, so the branch
        // below covers URL parse failures too.
        String[] keyStrs = getAaBbCcFromHlsUrl(tsUrl);
        //解析出ownerId、devId和password
        String[] aaBbCcInfo = M3u8Utils.parseAaBbCcInfo(keyStrs);
        if (aaBbCcInfo == null) {
            return new byte[0];
        }
        String fdir = keyStrs[0] + "/" + keyStrs[1] + "/" + keyStrs[2];
        byte[] keyValue = MediaPlayer.ghls_get_aeskey(fdir, aaBbCcInfo[2]);
        if (keyValue == null) {
            return new byte[0];
        }
        return keyValue;
    }
}
