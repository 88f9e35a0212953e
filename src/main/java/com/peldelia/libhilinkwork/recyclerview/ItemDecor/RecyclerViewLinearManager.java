/*
 * LinearLayoutManager subclass whose only constructor passes the context straight on, so it keeps
 * the parent's default vertical orientation and behaviour.
 */
package com.peldelia.libhilinkwork.recyclerview.ItemDecor;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 竖直列表的LayoutManager
 */
public class RecyclerViewLinearManager extends LinearLayoutManager {

    public RecyclerViewLinearManager(Context context) {
        super(context);
    }
}
