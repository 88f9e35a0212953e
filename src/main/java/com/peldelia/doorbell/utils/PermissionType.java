package com.peldelia.doorbell.utils;

/**
 * Each constant carries an int code in the public field type.
 */
public enum PermissionType {
    Location(0),   //位置权限
    Bluetooth(1),  //蓝牙权限
    Storage(2),    //文件存储权限
    Camera(3),     //相机权限
    Album(4),      //相册读写权限
    Microphone(4)  //麦克风权限
    ;


    public int type;

    PermissionType(int type) {
        this.type = type;
    }
}
