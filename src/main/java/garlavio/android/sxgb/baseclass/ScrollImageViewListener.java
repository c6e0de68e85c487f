package garlavio.android.sxgb.baseclass;

import android.view.View;
import android.widget.ImageView;

/**
 * Callbacks for an image scroller: one loads an advert's picture into its view, the other reports
 * a tap.
 */
public interface ScrollImageViewListener {
	/**
	 * 加载当前的图片
	 * 
	 * @param advert
	 *            CBookAdvert图片信息类
	 * @param mImageView
	 *            当前Advert绑定的ImageView
	 */
	void displayImage(CBookAdvert advert, ImageView mImageView);

	/**
	 * 图片监听触发事件
	 * @param position
	 * 			点击当前的位置
	 * @param cbookInfo
	 * 			绑定的ImageView
	 */
	void onImageClick(int position, View cbookInfo);
}
