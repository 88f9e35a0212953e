/*
 * Callback contract for item clicks and long clicks. The overloads differ by which extras the
 * caller supplies: position, View, both, or those plus a view type. Only the click form also takes
 * the item alone.
 */
package com.peldelia.doorbell.multitype;

import android.view.View;

public interface ImpViewBinder <T> {
    void onItemClickListner(T item);

    void onItemClickListner(T item,int position);

    void onItemClickListner(T item, View view);

    void onItemClickListner(T item, View view, int position);

    void onItemClickListner(T item, View view, int position, int viewType);

    void onItemLongClickListner(T item,int position);

    void onItemLongClickListner(T item, View view);

    void onItemLongClickListner(T item, View view, int position);

    void onItemLongClickListner(T item, View view, int position, int viewType);
}
