/*
 * Activity that builds a full-screen book reader screen: a FrameLayout stacks a content layout
 * under a root RelativeLayout, and navigation image buttons, an optional back button, a bookmark
 * panel, an overlay and a gallery strip are added on top. onCreate must run first, because it
 * creates rootLayout and textLayoutParams, which later calls use. reloadLayout then drives the
 * build: setupButtons creates and adds the buttons, layoutButtons places one of two button sets
 * and hands it to BookController, then the overlay and the gallery follow. Static ScreenMetrics
 * flags (dualLayout, rtl, layoutMode) choose which button set is placed and in what order the
 * gallery pages run.
 */
package com.wellavo.android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellavo.android.BookMark.MarkViewLayout;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.util.DeviceUtil;
import com.wellavo.android.model.BookData;
import com.wellavo.android.model.ButtonData;
import com.wellavo.android.model.PageLink;
import com.wellavo.android.util.DeviceUtil;
import com.wellavo.android.util.ViewUtil;
import com.wellavo.android.util.StringUtil;
import com.wellavo.android.view.gallary.GalleryFactory;
import com.wellavo.android.view.gallary.base.AbstractGalley;
import com.wellavo.android.view.layout.WellavoRelativeLayout;
import com.wellavo.listener.ReaderListener;

import java.util.ArrayList;

public class WellavoLayoutActivity extends Activity {

	/**
	 * Smallest button edge in dp; layoutButton enforces it on each axis separately, and the back
	 * button uses twice this value.
	 */
	public static int minButtonSize = 30;

	/**
	 * Button data is filled by setupButtons according to each entry's type; layoutButtonsMode1
	 * uses the plain set and layoutButtonsMode2 uses the Alt set.
	 */
	protected ButtonData galleryData;
	protected ButtonData homeData;
	protected ButtonData leftData;
	protected ButtonData rightData;
	protected ButtonData galleryDataAlt;
	protected ButtonData homeDataAlt;
	protected ButtonData leftDataAlt;
	protected ButtonData rightDataAlt;
	protected ReaderListener pageConfig;
	protected ReaderListener pageConfigAlt;
	protected ReaderListener pageCallback;
	protected ReaderListener pageConfigAlt2;
	protected AbstractGalley galley;
	protected ImageButton galleryButton;
	protected ImageButton homeButton;
	protected ImageButton leftButton;
	protected ImageButton rightButton;

	protected ImageButton galleryButtonAlt;
	protected ImageButton homeButtonAlt;
	protected ImageButton leftButtonAlt;
	protected ImageButton rightButtonAlt;

	private FrameLayout contentFrame;
	private FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
	private TextView blackView;
	private ImageButton backButton;
	/**
	 * Fixed view ids; homeButtonId is also the anchor that the back button aligns its top to.
	 */
	protected int homeButtonAltId = 9910001;
	protected int homeButtonId = 9910002;
	protected int galleryId = 9910021;

	private MarkViewLayout markViewLayout;

	public RelativeLayout rootLayout;
	public View overlayView;

	protected WellavoRelativeLayout contentLayout;
	/**
	 * Params of blackView, created in onCreate; setLayoutBounds changes this same object in place.
	 */
	RelativeLayout.LayoutParams textLayoutParams;

	BookData bookInfo = null;

	protected boolean isShelves = false;

	/**
	 * Returns null for a disabled entry, so addButton, hideButton and layoutButton all skip null.
	 * The background is the given resource when there is no normal image, a bitmap scaled to the
	 * entry's size when there is only a normal image, and a state drawable when there is also a
	 * pressed image; the button always starts GONE.
	 */
	private ImageButton createButton(ButtonData info,int sourceId) {

		ImageButton btn = null;
		if (info.isEnabled()) {

			btn = new ImageButton(this);
			String img = info.getNormalImage();
			String pressedImg = info.getPressedImage();

			if (StringUtil.isEmpty(img)) {
				btn.setBackgroundResource(sourceId);
			} else {
				if (StringUtil.isEmpty(pressedImg)) {
					btn
							.setBackgroundDrawable(new BitmapDrawable(
									BitmapLoader.loadBitmap(img, this, info
											.getWidth(), info.getHeight())));
				} else {
					btn.setBackgroundDrawable(ViewUtil.createStateDrawable(
							img, pressedImg, this));
				}
			}

			btn.setVisibility(View.GONE);
		}

		return btn;
	}

	/**
	 * Adds a created button, with the id given unless it is 0; a disabled button (null) is left
	 * out.
	 */
	private void addButton(ImageButton btn, int id) {
		if (btn != null) {
			if (id != 0)
				btn.setId(id);
			rootLayout.addView(btn);
		}
	}

	/**
	 * Creates the bookmark panel once, 260 px wide and half the screen height but no more than 500
	 * px; for example, a screen height of 800 gives 400 and a height of 1280 gives 500. The panel
	 * is aligned to the right edge and centred vertically.
	 */
	private void ensureMarkView() {

		if (markViewLayout == null) {
			markViewLayout = new MarkViewLayout(this);

			int bottom = 500;

			if (ScreenMetrics.screenHeight / 2 <= 500) {
				bottom = ScreenMetrics.screenHeight / 2;
			}

			int right = 260;

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					right, bottom);

			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);

			rootLayout.addView(markViewLayout, lp);
		}

	}

	private void hideButton(ImageButton btn) {

		if (btn != null) {
			btn.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs only when AppConfig.showOverlay is set and createOverlayView returns a view. The view
	 * goes to the top when the layout alignment is "top" and to the bottom otherwise; it is added
	 * with addContentView so it sits above contentFrame, and it is registered with BookController.
	 */
	private void addOverlayView(RelativeLayout rl) {

		if (AppConfig.showOverlay) {

			overlayView = createOverlayView();

			if (overlayView != null) {

				String position = BookController.getInstance().getBookData()
						.getLayout().alignment;
				FrameLayout.LayoutParams ol = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);

				if ("top".equals(position)) {
					ol.gravity = Gravity.TOP | Gravity.CENTER;
				} else {
					ol.gravity = Gravity.BOTTOM | Gravity.CENTER;
				}

				addContentView(overlayView, ol);

				BookController.getInstance().setOverlayView(overlayView);

				overlayView.bringToFront();

			}

		}
	}

	/**
	 * When buttons are not centred, xMargin and yMargin are the gaps between the screen and the
	 * centred page, clamped at 0; for example, a 1080 px screen and a 960 px page give xMargin 60.
	 */
	private void layoutButton(ButtonData bd, ImageButton btn) {

		int xMargin = 0, yMargin = 0;

		// Offset by the gap between the screen and the centred page
		if (!AppConfig.centerButtons) {

			float cw = DeviceUtil.dpToPxX(BookController.getInstance().getCurrentPage().getPageData().getWidth());
			xMargin = (int) (DeviceUtil.getScreenWidth(this) - cw) / 2;

			if (xMargin < 0) {
				xMargin = 0;
			}

			float ch = DeviceUtil.dpToPxY(BookController.getInstance().getCurrentPage().getPageData().getHeight());
			yMargin = (int) (DeviceUtil.getScreenHeight(this) - ch) / 2;

			if (yMargin < 0) {
				yMargin = 0;
			}
		}

		if (bd != null && btn != null) {

			// The right edge (left plus width) is kept, and the left is derived from it, so a
			// width raised to the minimum grows leftward. For example, a right edge at 50 px with
			// a width forced to 60 px gives -10, which is clamped to 0.
			float cssLeft = DeviceUtil.dpToPxX(bd.getLeft() + bd.getWidth());
			float border = DeviceUtil.dpToPxX(bd.getWidth());
			int width = (int) DeviceUtil.dpToPxX(bd.getWidth());

			if (width < DeviceUtil.dpToPx(this, minButtonSize)) {
				width = DeviceUtil.dpToPx(this, minButtonSize);
			}

			int left = (int) (cssLeft - width);

			if (left < 0) {
				left = 0;
			}

			// The top edge is kept as given, so a height raised to the minimum grows downward.
			float contentLeft = DeviceUtil.dpToPxY(bd.getTop());
			int height = (int) DeviceUtil.dpToPxY(bd.getHeight());

			if (height < DeviceUtil.dpToPx(this, minButtonSize)) {
				height = DeviceUtil.dpToPx(this, minButtonSize);
			}

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.leftMargin = xMargin + left;
			lp.topMargin = (int) (yMargin + contentLeft);

			btn.setLayoutParams(lp);
			// Positioning leaves the button GONE; this method never makes it visible.
			btn.setVisibility(View.GONE);
		}
	}

	/**
	 * Unknown types are ignored. A repeated type overwrites the field, but the earlier button
	 * stays in rootLayout.
	 */
	protected void setupButtons(ArrayList<ButtonData> buttons) {

		if (buttons == null || buttons.size() == 0) {
			return;
		}

		for (ButtonData bd : buttons) {

			String type = bd.getType();

			if (ButtonData.TYPE_GALLERY.equals(type)) {

				galleryData = bd;
				galleryButton = createButton(bd,R.drawable.btngarally);
				addButton(galleryButton, 0);

			} else if (ButtonData.TYPE_HOME.equals(type)) {

				homeData = bd;
				homeButton = createButton(bd,R.drawable.home);
				addButton(homeButton, this.homeButtonId);

			} else if (ButtonData.TYPE_LEFT.equals(type)) {

				leftData = bd;
				leftButton =  createButton(bd,R.drawable.left);
				addButton(leftButton, 0);

			} else if (ButtonData.TYPE_RIGHT.equals(type)) {

				rightData = bd;
				rightButton =  createButton(bd,R.drawable.right);
				addButton(rightButton, 0);

			} else if (ButtonData.TYPE_GALLERY_ALT.equals(type)) {

				galleryDataAlt = bd;
				galleryButtonAlt =  createButton(bd,R.drawable.btngarally);
				addButton(galleryButtonAlt, 0);

			} else if (ButtonData.TYPE_HOME_ALT.equals(type)) {

				homeDataAlt = bd;
				homeButtonAlt =  createButton(bd,R.drawable.home);
				addButton(homeButtonAlt, this.homeButtonAltId);

			} else if (ButtonData.TYPE_LEFT_ALT.equals(type)) {

				leftDataAlt = bd;
				leftButtonAlt =  createButton(bd,R.drawable.left);
				addButton(leftButtonAlt, 0);

			} else if (ButtonData.TYPE_RIGHT_ALT.equals(type)) {

				rightDataAlt = bd;
				rightButtonAlt =  createButton(bd,R.drawable.right);
				addButton(rightButtonAlt, 0);
			}
		}

		// The back button reads homeData, so a home entry must exist when showBackButton is set;
		// otherwise the NullPointerException reaches the caller, which in reloadLayout is caught
		// and logged.
		if (ScreenMetrics.showBackButton) {

			// 居中显示，warning这里没有考虑画布最小边界为screenHeight的情况
			int top = 0;

			if (!AppConfig.centerButtons) {

				float cw = DeviceUtil.dpToPxY(BookController.getInstance().getCurrentPage().getPageData().getHeight());
				top = (int) (DeviceUtil.getScreenHeight(this) - cw) / 2;

				if (top < 0) {
					top = 0;
				}
			}

			backButton = new ImageButton(this);
			backButton.setBackgroundResource(R.drawable.back);
			// The width is twice the home height, at least twice minButtonSize, and the height is
			// half the width; for example, a width of 60 dp gives a height of 30 dp.
			int size = (int) DeviceUtil.dpToPxX(homeData.getHeight() * 2);

			if (size < DeviceUtil.dpToPx(this, minButtonSize * 2)) {
				size = DeviceUtil.dpToPx(this, minButtonSize * 2);
			}

			int height = size / 2;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, height);
			lp.addRule(RelativeLayout.ALIGN_TOP, this.homeButtonId);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rootLayout.addView(backButton, lp);

			backButton.setOnClickListener(new BackButtonListener(this));
		}
		
		layoutButtons();
	}

	/**
	 * Mutates the shared blackView params without requesting a layout pass itself.
	 */
	public void setLayoutBounds(int left, int top, int width, int height) {

		textLayoutParams.leftMargin = left;
		textLayoutParams.topMargin = top;
		textLayoutParams.width = width;
		textLayoutParams.height = height;
	}

	/**
	 * The list is refreshed before the panel slides from one screen height above its place down to
	 * it over 300 ms.
	 */
	public void showMarkView() {

		ensureMarkView();
		markViewLayout.refreshList();

		// Slide the bookmark panel in from above the screen
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
				-ScreenMetrics.screenHeight, 0.0F);
		animation.setDuration(300L);
		animation.setRepeatCount(0);
		markViewLayout.setAnimation(animation);
		animation.startNow();
		markViewLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Requires an earlier showMarkView, because markViewLayout is created only lazily there.
	 */
	public void closeMarkView() {
		markViewLayout.close();
	}

	/**
	 * Hook for subclasses; the default null means no overlay is added.
	 */
	protected View createOverlayView() {
		
		return null;
	}

	/**
	 * All eight buttons are hidden first, so only the plain set can be placed. Left and right are
	 * placed only in layoutMode 0; otherwise they stay GONE. The plain set is then bound to
	 * BookController.
	 */
	public void layoutButtonsMode1() {

		hideButton(rightButton);
		hideButton(leftButton);
		hideButton(homeButton);
		hideButton(galleryButton);

		hideButton(rightButtonAlt);
		hideButton(leftButtonAlt);
		hideButton(homeButtonAlt);
		hideButton(galleryButtonAlt);

		if (ScreenMetrics.layoutMode == 0) {
			layoutButton(rightData, rightButton);
		}

		if (ScreenMetrics.layoutMode == 0) {
			layoutButton(leftData, leftButton);
		}

		layoutButton(homeData, homeButton);
		layoutButton(galleryData, galleryButton);

		BookController.getInstance().bindNavButtons(leftButton, rightButton,
				galleryButton, homeButton);
	}

	/**
	 * Mirrors layoutButtonsMode1 but places and binds the Alt set.
	 */
	public void layoutButtonsMode2() {

		hideButton(rightButton);
		hideButton(leftButton);
		hideButton(homeButton);
		hideButton(galleryButton);

		hideButton(rightButtonAlt);
		hideButton(leftButtonAlt);
		hideButton(homeButtonAlt);
		hideButton(galleryButtonAlt);

		if (ScreenMetrics.layoutMode == 0) {
			layoutButton(rightDataAlt, rightButtonAlt);
		}

		if (ScreenMetrics.layoutMode == 0) {
			layoutButton(leftDataAlt, leftButtonAlt);
		}

		layoutButton(homeDataAlt, homeButtonAlt);
		layoutButton(galleryDataAlt, galleryButtonAlt);

		BookController.getInstance().bindNavButtons(leftButtonAlt,
				rightButtonAlt, galleryButtonAlt, homeButtonAlt);
	}

	/**
	 * A dual layout with rtl uses the plain set, a dual layout without rtl uses the Alt set, and a
	 * single layout always uses the plain set. Any exception, for example from a missing current
	 * page, is logged and swallowed.
	 */
	public void layoutButtons() {

		try {

			if (ScreenMetrics.dualLayout) {

				if (ScreenMetrics.rtl) {

					layoutButtonsMode1();

				} else {

					layoutButtonsMode2();

				}
			} else {

				layoutButtonsMode1();
			}

		} catch (Exception e) {

			Log.e("wellavo", "布局按钮出错");
		}
	}

	/**
	 * Rebuilds buttons, overlay and gallery. Any exception is logged and aborts the rest, so a
	 * failure in setupButtons skips the gallery.
	 */
	public void reloadLayout() {
		try {
			// The page callback is told about the request before anything is rebuilt.
			if (pageCallback != null) {
				pageCallback.onPageRequest();
			}

			setupButtons(BookController.getInstance().getBookData().getPageItems());
			addOverlayView(contentLayout);
			setupGallery();
		} catch (Exception e) {
			Log.e("wellavo", "reloadLayout", e);
		}
	}

	/**
	 * In dual layout, the page range is ordered before the gallery is created, so the thumbnails
	 * follow the reading direction.
	 */
	public void setupGallery() {

		if (ScreenMetrics.dualLayout) {
			swapPageRange();
		}

		galley = GalleryFactory.create(this);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The gallery's bottom margin equals its own height, and the indicator sits 30 px lower;
		// for example, a height of 200 gives margins of 200 and 170.
		lp.bottomMargin = galley.getLayoutParams().height;
		galley.setId(galleryId);
		BookController.getInstance().setGallery(galley);
		galley.refresh();

		// indicator view
		RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(
				DeviceUtil.dpToPx(this, 128.0F), DeviceUtil.dpToPx(this, 50.0F));
		ip.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ip.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ip.bottomMargin = galley.getLayoutParams().height - 30;

		// The indicator, then the shadow, then the gallery are added in that order, so the gallery
		// is drawn above the other two.
		rootLayout.addView(galley.getIndicatorView(), ip);
		rootLayout.addView(galley.getShadowView());
		rootLayout.addView(galley, lp);
	}

	/**
	 * Reads start and end from the second entry of bookInfo. The range is made descending when rtl
	 * is set and ascending otherwise; for example, 3 and 10 with rtl become start 10 and end 3.
	 */
	public void swapPageRange() {

		// 对页范围，缩略图顺序调整

		ScreenMetrics.pageRangeStart = Integer.valueOf(((PageLink) bookInfo.getEntries().get(1)).startPage);
		ScreenMetrics.pageRangeEnd = Integer.valueOf(((PageLink) bookInfo.getEntries().get(1)).endPage);

		if (ScreenMetrics.rtl && ScreenMetrics.pageRangeStart < ScreenMetrics.pageRangeEnd) {

			int t = ScreenMetrics.pageRangeStart;
			ScreenMetrics.pageRangeStart = ScreenMetrics.pageRangeEnd;
			ScreenMetrics.pageRangeEnd = t;

		}

		if (!ScreenMetrics.rtl && ScreenMetrics.pageRangeStart > ScreenMetrics.pageRangeEnd) {

			int t = ScreenMetrics.pageRangeStart;
			ScreenMetrics.pageRangeStart = ScreenMetrics.pageRangeEnd;
			ScreenMetrics.pageRangeEnd = t;

		}
	}

	public void refreshGallery() {
		if (galley != null) {
			galley.refresh();
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		contentFrame = new FrameLayout(this);

		// contentLayout is added to the frame before rootLayout, so every button and panel on
		// rootLayout is drawn over the content.
		contentLayout = new WellavoRelativeLayout(this);
		contentLayout.setDrawingCacheEnabled(true);
		contentLayout.buildDrawingCache();

		rootLayout = new RelativeLayout(this);

		fullScreenParams.gravity = Gravity.CENTER;

		contentFrame.addView(contentLayout, fullScreenParams);
		contentFrame.addView(rootLayout, fullScreenParams);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature must come before setContentView, which throws if the order is
		// reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		setContentView(contentFrame);

		// blackView starts hidden at 100 by 100 px; setLayoutBounds later resizes it through
		// textLayoutParams.
		blackView = new TextView(this);
		blackView.setBackgroundColor(Color.BLACK);
		blackView.setVisibility(View.GONE);
		textLayoutParams = new RelativeLayout.LayoutParams(100, 100);

		rootLayout.addView(blackView, textLayoutParams);
		rootLayout.setGravity(Gravity.CENTER_VERTICAL);

	}
}
