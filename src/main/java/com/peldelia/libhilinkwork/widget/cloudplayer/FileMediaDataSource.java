package com.peldelia.libhilinkwork.widget.cloudplayer;

import android.media.MediaDataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A read-only player data source over a local file. The size is read once when the file is opened.
 */
public class FileMediaDataSource extends MediaDataSource {
    private RandomAccessFile mFile;
    private long mFileSize;

    public FileMediaDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        mFileSize = mFile.length();
    }

    /**
     *
     * @param position 文件输入位置
     * @param buffer 读取到内存缓冲区字节数组
     * @param offset 缓冲区偏移
     * @param size   需要读取的字节个数
     * @return 实际读取到字节个数
     * @throws IOException
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        //移动到文件的指定位置开始进行读写操作
        if (mFile.getFilePointer() != position)
            mFile.seek(position);

        // A zero-length request returns 0 without touching the file.
        if (size == 0)
            return 0;

        // RandomAccessFile returns -1 at end of file, and the player reads that as the end of
        // data.
        return mFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return mFileSize;
    }

    @Override
    public void close() throws IOException {
        // After close, getSize returns 0 and any further readAt throws NullPointerException.
        mFileSize = 0;
        mFile.close();
        mFile = null;
    }
}
