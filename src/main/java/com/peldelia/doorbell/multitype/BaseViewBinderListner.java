/*
 * No-op implementation of all nine ImpViewBinder callbacks. A listener can extend it and override
 * only the overloads it needs, and every other callback does nothing. It meets the ImpViewBinder
 * bound that BaseViewBinder places on its listener type.
 */
package com.peldelia.doorbell.multitype;

import android.view.View;

public class BaseViewBinderListner <T> implements ImpViewBinder<T> {


    @Override
    public void onItemClickListner(T item) {

    }

    @Override
    public void onItemClickListner(T item, int position) {

    }

    @Override
    public void onItemClickListner(T item, View view) {

    }

    @Override
    public void onItemClickListner(T item, View view, int position) {

    }

    @Override
    public void onItemClickListner(T item, View view, int position, int viewType) {

    }

    @Override
    public void onItemLongClickListner(T item, int position) {

    }

    @Override
    public void onItemLongClickListner(T item, View view) {

    }

    @Override
    public void onItemLongClickListner(T item, View view, int position) {

    }

    @Override
    public void onItemLongClickListner(T item, View view, int position,
                                       int viewType) {

    }

}
