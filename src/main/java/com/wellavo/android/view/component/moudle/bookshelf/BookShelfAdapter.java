/*
 * Supplies the cells of the book-cover shelf. Each position maps to an entry of the component's
 * bookList. getView builds a new RelativeLayout with a hidden progress bar, or reuses a recycled
 * one, and paints the item's cover from component.getCoverBitmap as the cell background. The list
 * and the cover lookup belong to BookShelfUIComponent. The adapter reads bookList and calls
 * getCoverBitmap on every bind, so the count and order follow that list as it stands at each call.
 */
package com.wellavo.android.view.component.moudle.bookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 用来保存书封推荐ＵＩ控件显示图片的适配器类
 * 实现了控件中数据数据显示的功能
 */
class BookShelfAdapter extends BaseAdapter {
    /**
     * Fixed id under which createItemLayout adds the progress bar, so getView can find the bar
     * again with findViewById on a recycled cell.
     */
    public static final int ITEM_VIEW_ID = 100000;
    final BookShelfUIComponent component;
    private Context context;
    private int itemWidth;
    private int itemHeight;

    Bitmap currentBitmap = null;

    /**
     * w and h become the fixed size of every cell that createItemLayout creates.
     */
    public BookShelfAdapter(BookShelfUIComponent carousel, Context context, int w, int h) {
        component = carousel;
        this.context = context;
        itemWidth = w;
        itemHeight = h;
    }

    public RelativeLayout createItemLayout() {
        RelativeLayout cell = new RelativeLayout(context);

        // Cells get AbsListView layout params at the item size passed to the constructor.
        AbsListView.LayoutParams l = new AbsListView.LayoutParams(itemWidth, itemHeight);

        cell.setLayoutParams(l);
        cell.setGravity(Gravity.BOTTOM);
        HorizontalProgressBar progress = new HorizontalProgressBar(context);

        progress.setVisibility(View.GONE);
        progress.setId(ITEM_VIEW_ID);

        // The bar fills the cell width minus a 10 px margin on each side, is 10 px tall and sits
        // on the bottom edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 10);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(10, 0, 10, 0);

        cell.addView(progress, layoutParams);
        return cell;
    }

    /**
     * 获得控件中的书封总数
     */
    @Override
    public int getCount() {
        return component.bookList.size();
    }

    /**
     * 通过索引获得数据源中的数据
     */
    @Override
    public Object getItem(int position) {
        return component.bookList.get(position);
    }

    /**
     * 通过索引获得item的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置当前item的显示图片和进度条
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RelativeLayout cell;
        // A recycled view is reused as it is; the cast and the ITEM_VIEW_ID lookup depend on it
        // having come from createItemLayout.
        if (convertView == null) {
            cell = createItemLayout();
        } else {
            cell = (RelativeLayout) convertView;
        }

        HorizontalProgressBar progress = (HorizontalProgressBar) cell.findViewById(ITEM_VIEW_ID);
        BookShelfItem item = (BookShelfItem) getItem(position);
        // The cell's own id is replaced by the item's id on every bind, so a recycled cell carries
        // the id of the book it now shows, while the bar keeps ITEM_VIEW_ID.
        cell.setId(item.id);
        // Reset to hidden on each bind, so a recycled cell never keeps a bar made visible for
        // another position.
        progress.setVisibility(View.GONE);

        Bitmap bitmap = component.getCoverBitmap(item);

        if (bitmap != null) {
            cell.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            // Without a cover the cell drops a recycled cover, centres its content and gets an
            // empty TextView, once.
            cell.setBackgroundDrawable(null);
            cell.setGravity(Gravity.CENTER);
            if (convertView == null)
                cell.addView(new TextView(context));
        }
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        return cell;
    }

}
