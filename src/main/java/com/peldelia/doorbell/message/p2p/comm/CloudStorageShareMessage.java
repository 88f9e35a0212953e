/*
 * Parses a message about a file backed up to cloud storage from a sequence of type-length-value
 * fields. Each field has a 2-byte type, a 2-byte length and that many value bytes. A type of 0
 * ends parsing, and unknown types are skipped. Numeric fields go through bytesToInt, and text
 * fields are decoded with the platform default charset. Parsing happens once, in the constructor,
 * and the setters only change the parsed values.
 */
package com.peldelia.doorbell.message.p2p.comm;

import com.peldelia.doorbell.utils.Utils;

/**
 * Description:备份到云存储的消息
 */

public class CloudStorageShareMessage {
    /**
     * Field type codes expected in the type slot of each record. END_FIELD stops the parse even if
     * bytes remain.
     */
    private static final int END_FIELD = 0;
    private static final int SOURCE_FIELD = 1;
    private static final int CLOUD_TYPE_FIELD = 2;//云类型
    private static final int FILE_TYPE_FIELD = 3;//文件类型
    private static final int BUCKET_NAME_FIELD = 4;//文件空间名字
    private static final int FILE_NAME_FIELD = 5;//文件名字

    //-------------------------------------
    private int mType;//消息发送的方向 --哪个到哪个请查看DevCommand#MSG_TYPE_DEV_TO_PHONE
    private int mCloudType;//云类型
    private int mFileType;//文件类型
    private String mBucketName;//文件空间名字
    private String mFileName;//文件名字
    //-------------------------------------


    public CloudStorageShareMessage(byte[] value) {
        setDate(value);
    }

    private void setDate(byte[] value) {
        int indexOffset = 0;
        while (indexOffset < value.length) {
            // The type and length are read as shorts, so length values above 0x7FFF come out
            // negative and fail at the array allocation.
            int type = Utils.byte2ToShort(value, indexOffset);
            if (type == END_FIELD) {
                break;
            }
            short length = Utils.byte2ToShort(value, indexOffset + 2);
            // Skips the 4-byte type and length header before copying the value. For example, type
            // 5 with length 3 and the bytes "abc" sets mFileName to "abc" and advances the offset
            // by 7.
            indexOffset += 4;
            byte[] temp = new byte[length];
            System.arraycopy(value, indexOffset, temp, 0, temp.length);
            indexOffset += temp.length;

            switch (type) {
                case SOURCE_FIELD: {
                    mType = bytesToInt(temp);
                    break;
                }
                case CLOUD_TYPE_FIELD: {
                    mCloudType = bytesToInt(temp);
                    break;
                }
                case FILE_TYPE_FIELD: {
                    mFileType = bytesToInt(temp);
                    break;
                }
                case BUCKET_NAME_FIELD: {
                    // new String uses the platform default charset, with no trimming of trailing
                    // zero bytes.
                    mBucketName = new String(temp);
                    break;
                }
                case FILE_NAME_FIELD: {
                    mFileName = new String(temp);
                    break;
                }
            }
        }
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getCloudType() {
        return mCloudType;
    }

    public void setCloudType(int mCloudType) {
        this.mCloudType = mCloudType;
    }

    public int getFileType() {
        return mFileType;
    }

    public void setFileType(int mFileType) {
        this.mFileType = mFileType;
    }

    public String getBucketName() {
        return mBucketName;
    }

    public void setBucketName(String mBucketName) {
        this.mBucketName = mBucketName;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    /**
     * Chooses the width from the field length. One byte is returned as a signed byte and two bytes
     * as a short. Four or more bytes are read as an int from offset 0. An empty or 3-byte value
     * gives -1, and so does null.
     */
    private int bytesToInt(byte[] value) {
        if (value == null || value.length == 0) {
            return -1;
        }

        if (value.length == 1) {
            return value[0];
        } else if(value.length == 2) {
            return Utils.byte2ToShort(value, 0);
        } else if (value.length >= 4) {
            return Utils.bytesToInt(value, 0);
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        return "CloudStorageShareMessage{" +
                "mType=" + mType +
                ", mCloudType=" + mCloudType +
                ", mFileType=" + mFileType +
                ", mBucketName='" + mBucketName + '\'' +
                ", mFileName='" + mFileName + '\'' +
                '}';
    }
}
