/*
 * Base for list entries that report a type code; the constants mark ordinary, loading, empty and
 * error entries.
 */
package com.peldelia.doorbell.multitype.baseview;

/**
 * 基本的数据类型
 */
public abstract class BaseItem {
    public static final int ITEM_TYPE = 0;
    public static final int ITEM_LOADING = -1;
    public static final int ITEM_EMPTY = -2;
    public static final int ITEM_ERROR = -3;


    abstract int getType();

}
