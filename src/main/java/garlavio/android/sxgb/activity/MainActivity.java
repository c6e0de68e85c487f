/*
 * Builds the favourites list from the local database, seeding it from the server on a background
 * thread on the first start. Cover taps come back through the handler, which decides between
 * reading and downloading. The static shelf list and the download map are shared with other
 * classes, and downloads are keyed by a book's index in that list, so the list's order must stay
 * stable while tasks run.
 */
package garlavio.android.sxgb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import com.wellavo.android.WellavoActivity;
import com.wellavo.common.activity.BaseActivity;
import com.wellavo.common.analytics.AnalyticsGoogle;

import garlavio.android.sxgb.R;
import garlavio.android.sxgb.baseclass.CBookInfo;
import garlavio.android.sxgb.baseclass.CGetDataFromURL;
import garlavio.android.sxgb.baseclass.CMetaData;
import garlavio.android.sxgb.baseclass.CShouCang;
import garlavio.android.sxgb.baseclass.CShouCangAdapter;
import garlavio.android.sxgb.tools.CAsyncDownLoadForResumeBroken;
import garlavio.android.sxgb.tools.CDataOperator;
import garlavio.android.sxgb.tools.CExitApp;

/**
 * 启动界面：我的收藏。On the first start the favourites are filled from the recommended column;
 * a tap on a cover downloads that book into DIR_BOOK, and a tap on a downloaded book opens it in
 * the reader.
 */
public class MainActivity extends BaseActivity {
	// 书架：mycollect 表中的书，CBookInfo(HashMap) 从中取下载大小
	public static ArrayList<CBookInfo> albooks_shujia = new ArrayList<CBookInfo>();
	// 正在下载的任务，按书在 albooks_shujia 中的位置
	public static HashMap<Integer, AsyncTask<String, Integer, ?>> hpdownloader = new HashMap<Integer, AsyncTask<String, Integer, ?>>();
	/**
	 * Starts from CMetaData.AdapterResolution and is overwritten in onCreate with the display's
	 * width.
	 */
	public static int screenWidth = CMetaData.AdapterResolution;

	private CDataOperator dop;
	private ListView lv;
	private ProgressBar pb;

	/**
	 * Runs on the main thread; the list adapter gets this handler and posts cover taps to it.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CMetaData.Click_BookCoverImage_ForDisplayBookInfo) {
				CBookInfo bi = (CBookInfo) msg.getData().getSerializable("CBookInfo");
				// 已下载（book/book.xml 存在）的书直接阅读
				if (new File(CBookInfo.GetZipFileName(bi, 4) + "book/book.xml").exists())
					sendMessage(obtainMessage(CMetaData.Click_BookCoverImage_ForRead, bi));
				else
					FDownLoadBook(bi);
			} else if (msg.what == CMetaData.Click_BookCoverImage_ForRead) {
				// The intent data is the file URI of the unpacked "book" folder, which
				// WellavoActivity opens.
				File book = new File(CBookInfo.GetZipFileName((CBookInfo) msg.obj, 4) + "book");
				startActivity(new Intent(MainActivity.this, WellavoActivity.class).setData(Uri.fromFile(book)));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CExitApp.getInstance().addActivity(this);
		new AnalyticsGoogle().sendOpen(this);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// mkdirs also creates missing parents and does nothing when a folder already exists.
		for (String dir : new String[] { CMetaData.DIR_ZIP, CMetaData.DIR_BOOK, CMetaData.DIR_IMAGE }) {
			new File(dir).mkdirs();
		}
		dop = new CDataOperator(this);
		// Replaces the shared shelf list on each create, reading at most 1000 rows.
		albooks_shujia = dop.query(0, 1000, null);
		setContentView(R.layout.layout_wode_wodeshoucang);
		lv = (ListView) findViewById(R.id.lv_wode_wodeshoucang);
		pb = (ProgressBar) findViewById(R.id.pb_shujia);
		// It is the first start when no row has Flag=1.
		final boolean firstStart = dop.queryFirstStartAPP(" where Flag=1") == 0;
		// The server fetch and the database work stay off the main thread; only setting the
		// adapter goes back onto it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (firstStart) {
					ArrayList<CBookInfo> albooks = CGetDataFromURL.GetBooks(CMetaData.LanMuID_TuiJian, "20", "1", "");
					for (CBookInfo bi : albooks) {
						dop.insertShouCang(bi);
					}
					// The flag is written only when books came back, so a failed fetch is tried
					// again on the next start.
					if (!albooks.isEmpty())
						dop.insertFirstStartAPP();
				}
				final ArrayList<CShouCang> alshouCangs = dop.queryShouCang(0, 100, null);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						lv.setAdapter(new CShouCangAdapter(MainActivity.this, handler, alshouCangs));
					}
				});
			}
		}).start();
	}

	// 加入书架并下载（断点续传），解压到 DIR_BOOK
	private void FDownLoadBook(CBookInfo bi) {
		if (!CBookInfo.IsExist(albooks_shujia, bi))
			albooks_shujia.add(bi);
		// each book downloads under its own key: its index in albooks_shujia
		int position = 0;
		// Finds the index of the first shelf book with the same BookNum; this relies on bi being
		// in the list after the step above.
		while (!albooks_shujia.get(position).getBookNum().equals(bi.getBookNum()))
			position++;
		// A second tap on a book whose download is already running starts nothing.
		if (hpdownloader.containsKey(position))
			return;
		dop.insert(bi);
		CAsyncDownLoadForResumeBroken task = new CAsyncDownLoadForResumeBroken(this, pb, bi, position);
		// Registered under its index before it runs, so a tap arriving meanwhile is caught by the
		// check above.
		hpdownloader.put(position, task);
		task.execute(CBookInfo.GetZipFileName(bi, 2), CBookInfo.GetZipFileName(bi, 1));
	}
}
