/*
 * Base for multitype item binders that carries one listener of type L. Subclasses read it through
 * getListner, and it stays null until setListner is called.
 */
package com.peldelia.doorbell.multitype;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseViewBinder<T, VH extends RecyclerView.ViewHolder, L extends ImpViewBinder<T>> extends ItemViewBinder<T, VH> {
    private L listner;

    public L getListner() {
        return listner;
    }

    public void setListner(L listner) {
        this.listner = listner;
    }
}
