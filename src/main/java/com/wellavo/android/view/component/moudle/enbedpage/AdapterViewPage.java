/*
 * An AdapterView whose adapter accessors route through getPageAdapter and setPageAdapter. On each
 * layout pass it places an embedded ViewPage at the top-left corner and starts that page's
 * components.
 */
package com.wellavo.android.view.component.moudle.enbedpage;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.wellavo.android.view.ViewPage;

public class AdapterViewPage extends AdapterView {
       private ViewPage page;
    public AdapterViewPage(Context context ) {
        super(context);
    }

    public PageAdapter getPageAdapter() {
        return null;
    }

    public void setPageAdapter(PageAdapter pageAdapter) {
    }

    @Override
    public Adapter getAdapter() {
        return getPageAdapter();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(page!=null){
            // The page is placed at the origin at its LayoutParams size, then plays once layout has
            // finished.
            page.layout(0,0,page.getLayoutParams().width,page.getLayoutParams().height);
        page.playComponents();}
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any adapter set here must be a PageAdapter, or the cast throws ClassCastException.
        setPageAdapter((PageAdapter) adapter);
    }

    @Override
    public void setSelection(int i) {
    }
}
