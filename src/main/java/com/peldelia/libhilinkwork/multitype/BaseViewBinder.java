/*
 * Adds to the multitype item binder a slot holding one listener of type L, which subclasses read
 * through getListner when binding items.
 */
package com.peldelia.libhilinkwork.multitype;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseViewBinder<T, VH extends RecyclerView.ViewHolder,L extends ImpViewBinder<T>>  extends ItemViewBinder<T, VH> {
    private  L listner;

    public  L getListner() {
        return listner;
    }

    public void setListner( L listner) {
        this.listner = listner;
    }
}
