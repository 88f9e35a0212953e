package com.peldelia.doorbell.multitype;

import android.view.View;

/**
 * Click callbacks for list items. Both do nothing here, so a listener overrides only the one its
 * binder calls: the plain one, or the one with the view, the position and the child position.
 */
public class ItemClickBinder<T> {

    public void onItemClick(T item) {

    }

    public void onItemClick(T item, View view, int position, int childPosition) {

    }
}
