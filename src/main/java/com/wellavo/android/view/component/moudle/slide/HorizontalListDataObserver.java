/*
 * Keeps a HorizontialListView in step with its adapter. A change sets dataChanged while holding
 * the list's lock, an invalidation resets the list instead, and both then force a redraw and a
 * relayout.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontialListView list;

    HorizontalListDataObserver(HorizontialListView srcListView) {
        this.list = srcListView;
    }

    @Override
    public void onChanged() {
        synchronized(list) {
            list.dataChanged = true;
        }
        list.invalidate();
        list.requestLayout();
    }

    @Override
    public void onInvalidated() {
        list.reset();
        list.invalidate();
        list.requestLayout();
    }
}
