package com.peldelia.libhilinkwork.utils;

/**
 * MD5摘要工具（Utils持有一个实例）
 */
public class MD5 {
}
