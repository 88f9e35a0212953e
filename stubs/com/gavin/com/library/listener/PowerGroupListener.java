// Stand-in for StickyDecoration (com.gavin.com.library:stickyDecoration), not served by any registry:
// names the group of a position and builds its header view.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    /** The group of the item at position; items of one group are consecutive. */
    String getGroupName(int position);

    View getGroupView(int position);
}
