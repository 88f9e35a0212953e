/*
 * Contract for controlling one FloatView: four of the six operations return a FloatingManager
 * rather than void, while the other two return the view and a visibility flag.
 */
package com.peldelia.libhilinkwork.widget.floatingview.listener;

import com.peldelia.libhilinkwork.widget.floatingview.FloatView;
import com.peldelia.libhilinkwork.widget.floatingview.FloatingManager;

public interface IFloatingView {

    FloatView getView();

    FloatingManager switchVisibility();

    FloatingManager add();

    FloatingManager remove();

    boolean isVisibility();

    FloatingManager layout(int id);

}
