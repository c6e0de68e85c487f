/*
 * Backs a list view of saved books. Each row shows a CShouCang's book name over one of five
 * background drawables. Tapping the row's image looks up that book's CBookInfo on a new thread and
 * hands the result to the supplied Handler as a Message. The adapter keeps the caller's ArrayList
 * itself, not a copy, so rows reflect whatever that list holds when the view next asks for them.
 */
package garlavio.android.sxgb.baseclass;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import garlavio.android.sxgb.R;
import garlavio.android.sxgb.activity.MainActivity;
import garlavio.android.sxgb.tools.CAutoAdaptationScreenSize;

/*
 * 收藏列表的适配器
 */
public class CShouCangAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private Handler handler;
	/**
	 * Row backgrounds cycle through these five drawables by position, for example position 7 gives
	 * 7 % 5 = 2, the third entry.
	 */
	private int bg[] = { R.drawable.tuichudengluhong,
			R.drawable.tuichudengluhuang, R.drawable.tuichudenglu,
			R.drawable.tuichudenglulv, R.drawable.tuichudengluzhi };
	/**
	 * Shared with the caller; getCount, getItem and getView all read it directly, so a position
	 * past its current size throws IndexOutOfBoundsException.
	 */
	private ArrayList<CShouCang> alshouCangs;

	public CShouCangAdapter(Context context, Handler handler,
			ArrayList<CShouCang> mAlshouCangs) {
		this.context = context;
		this.handler = handler;
		alshouCangs = mAlshouCangs;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return alshouCangs.size();
	}

	@Override
	public Object getItem(int position) {
		return alshouCangs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Builds each row from a newly inflated layout, scales the image and text through
		// CAutoAdaptationScreenSize, then binds the background, the title and the click handler.
		final CShouCang sc = alshouCangs.get(position);
		View view = inflater.inflate(R.layout.layout_item_shoucang,
				null);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImageView iv_item_wode_shoucang_shuming = (ImageView) view
				.findViewById(R.id.iv_item_wode_shoucang_shuming);
		TextView tv_item_wode_shoucang_shuming = (TextView) view
				.findViewById(R.id.tv_item_wode_shoucang_shuming);
		 // 自适应屏幕大小
		 CAutoAdaptationScreenSize.FAutoAdaptationScreenSize(0, new View[] { iv_item_wode_shoucang_shuming},
		 MainActivity.screenWidth, 548, 72, CMetaData.AdapterResolution,
		 new int[4]);
		 CAutoAdaptationScreenSize.FAutoAdaptationScreenSizeForFontSize(1, new
		 View[] { tv_item_wode_shoucang_shuming}, MainActivity.screenWidth, CMetaData.AdapterResolution,
		 20);
		iv_item_wode_shoucang_shuming.setImageDrawable(context.getResources()
				.getDrawable(bg[position % bg.length]));

		tv_item_wode_shoucang_shuming.setText(sc.getBookName());
		iv_item_wode_shoucang_shuming
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// CBookInfo.GetCBookInfo runs on a separate thread so the UI thread is not
						// held while it works; the result reaches the UI side only through the
						// Handler.
						new Thread(new Runnable() {

							@Override
							public void run() {
								CBookInfo bi = CBookInfo.GetCBookInfo(sc
										.getBookNum());
								// When no CBookInfo is found nothing is sent, so the tap has no
								// visible effect.
								if (bi != null) {
									Bundle bundle = new Bundle();
									// The receiving Handler must read the book under the key
									// "CBookInfo" and dispatch on
									// CMetaData.Click_BookCoverImage_ForDisplayBookInfo.
									bundle.putSerializable("CBookInfo", bi);
									Message msg = new Message();
									msg.what = CMetaData.Click_BookCoverImage_ForDisplayBookInfo;
									msg.setData(bundle);
									handler.sendMessage(msg);
								}
							}
						}).start();

					}
				});
		return view;
	}

}
