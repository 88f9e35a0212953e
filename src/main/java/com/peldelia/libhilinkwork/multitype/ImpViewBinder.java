/*
 * Declares the callbacks a binder's listener receives: five click variants and four long-click
 * variants, each carrying the item plus optional view, position and type arguments.
 */
package com.peldelia.libhilinkwork.multitype;

import android.view.View;

public interface ImpViewBinder<T> {

        void onItemClickListner(T t);
        void onItemClickListner(T t, int position);
        void onItemClickListner(T t, View view);
        void onItemClickListner(T t, View view, int position);
        void onItemClickListner(T t, View view, int position, int type);
        void onItemLongClickListner(T t, int position);
        void onItemLongClickListner(T t, View view);
        void onItemLongClickListner(T t, View view, int position);
        void onItemLongClickListner(T t, View view, int position, int type);

}
