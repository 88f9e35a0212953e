/*
 * Three kinds of device sync operation: add, drop and update.
 */
package com.cydara.entity;

/**
 * 设备同步的操作类型
 */
public enum OptionType {
    Add, Drop, Update
}
