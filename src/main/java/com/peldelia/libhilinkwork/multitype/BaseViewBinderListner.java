/*
 * Implements every click and long-click callback of ImpViewBinder with an empty body, so a
 * subclass can override only the variants it needs and the rest do nothing. Each variant receives
 * the item and, depending on the overload, the view, position and a type number.
 */
package com.peldelia.libhilinkwork.multitype;

import android.view.View;

public class BaseViewBinderListner<T> implements ImpViewBinder<T> {
    @Override
    public void onItemClickListner(T t) {

    }

    @Override
    public void onItemClickListner(T t, int position) {

    }

    @Override
    public void onItemClickListner(T t, View view) {

    }

    @Override
    public void onItemClickListner(T t, View view, int position) {

    }

    @Override
    public void onItemClickListner(T t, View view, int position, int type) {

    }

    @Override
    public void onItemLongClickListner(T t, int position) {

    }

    @Override
    public void onItemLongClickListner(T t, View view) {

    }

    @Override
    public void onItemLongClickListner(T t, View view, int position) {

    }

    @Override
    public void onItemLongClickListner(T t, View view, int position, int type) {

    }
}
