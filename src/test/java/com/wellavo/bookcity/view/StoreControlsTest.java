/*
 * Exercises the store's small controls on their own, built directly under Robolectric without
 * opening any store screen. Star views are checked through starRes, which reads the resource each
 * star's background was created from. Toasts show that a step failed or was rejected.
 */
package com.wellavo.bookcity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellavo.bookcity.data.CommentModel;
import com.wellavo.bookcity.view.component.CommentView;
import com.wellavo.bookcity.view.component.StarActionLayout;
import com.wellavo.bookcity.view.component.StarLayout;
import com.wellavo.bookcityphone.R;

@RunWith(RobolectricTestRunner.class)
public class StoreControlsTest {

	/**
	 * Uses Robolectric's shadow to get the drawable resource id behind child i's background.
	 */
	static int starRes(ViewGroup stars, int i) {
		return shadowOf(stars.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void commentRowShowsNameDateTextAndStars() {
		CommentModel c = new CommentModel();
		c.mUserName = "Li";
		c.mDate = "2012-05-01";
		c.mContent = "Good book";
		// A grade of 3.5 out of five stars gives full stars at 0–2, a half star at 3 and an empty
		// star at 4.
		c.mGrade = 3.5;
		CommentView row = new CommentView(RuntimeEnvironment.getApplication(), c);
		assertEquals("评论人：Li", ((TextView) row.findViewById(R.id.tv_commenter)).getText().toString());
		assertEquals("2012-05-01", ((TextView) row.findViewById(R.id.tv_date_comment_item)).getText().toString());
		assertEquals("Good book", ((TextView) row.findViewById(R.id.tv_content_comment_item)).getText().toString());
		StarLayout stars = (StarLayout) row.findViewById(R.id.ll_star_comment_item);
		assertEquals(R.drawable.fullstar, starRes(stars, 2));
		assertEquals(R.drawable.halfstar, starRes(stars, 3));
		assertEquals(R.drawable.emptystar, starRes(stars, 4));

		// a lower grade on the same row clears the stars above it
		c.mGrade = 1.0;
		// setView reuses the row's existing star layout.
		row.setView(c);
		assertEquals(R.drawable.fullstar, starRes(stars, 0));
		assertEquals(R.drawable.emptystar, starRes(stars, 1));
	}

	@Test
	public void gradeAboveTheTotalShowsATipAndKeepsTheStars() {
		// Starts with two of the stars lit.
		StarLayout stars = new StarLayout(RuntimeEnvironment.getApplication(), 2.0);
		// 6.0 is over the total, so the tip is shown and the earlier two lit stars stay: index 1
		// is full and index 2 is empty.
		stars.setStar(6.0);
		assertEquals("评分超过了总星级", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.fullstar, starRes(stars, 1));
		assertEquals(R.drawable.emptystar, starRes(stars, 2));
	}

	@Test
	public void starInputReadsBackTheStarsTapped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StarActionLayout input = new StarActionLayout(activity, 3);
		// The starting value reads back as given.
		assertEquals(3.0, input.getValue(), 0);
		// Star width follows the display width with integer division, for example 617 × 50 / 617 =
		// 50 on a 617-pixel display.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth() * 50 / 617,
				input.getChildAt(0).getLayoutParams().width);
		// The value follows the tapped child: index 4 reads back 5.0, and index 1 afterwards reads
		// back 1.0.
		input.getChildAt(4).performClick();
		assertEquals(5.0, input.getValue(), 0);
		input.getChildAt(1).performClick();
		assertEquals(1.0, input.getValue(), 0);
		// a half grade shows a half star that does not count
		assertEquals(2.0, new StarActionLayout(activity, 2.5).getValue(), 0);
	}

	@Test
	public void loadMoreListAsksItsListenerAndDropsItsFooter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyListView list = new MyListView(activity);
		list.init(activity);
		// Calling init twice still leaves a single footer, as the count of 1 below shows.
		list.init(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		assertEquals(1, list.getFooterViewsCount());
		final int[] asked = { 0 };
		// With no listener set this refresh is not counted, so the counter ends at 1 rather than
		// 2.
		list.onRefresh();
		list.setonRefreshListener(() -> asked[0]++);
		list.onRefresh();
		assertEquals(1, asked[0]);
		// A failed completion shows the retry toast.
		list.onRefreshComplete(false, 0);
		assertEquals("加载失败，请重试", ShadowToast.getTextOfLatestToast());
		list.removeFooter();
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void inputValidation() {
		assertTrue(com.wellavo.bookcity.util.InputValidationUtil.isEmailValid("li_wei@mail.example.com"));
		// An address whose domain has no dot is rejected.
		assertFalse(com.wellavo.bookcity.util.InputValidationUtil.isEmailValid("li.wei@example"));
		assertTrue(com.wellavo.bookcity.util.InputValidationUtil.isNicknameValid("李伟"));
		// A nickname containing a space is rejected, and so is one 21 characters long.
		assertFalse(com.wellavo.bookcity.util.InputValidationUtil.isNicknameValid("li wei"));
		assertFalse(com.wellavo.bookcity.util.InputValidationUtil.isNicknameValid("abcdefghijklmnopqrstu"));
		assertTrue(com.wellavo.bookcity.util.InputValidationUtil.isPasswordValid("secret1"));
		// A five-digit password is rejected while "secret1" passes.
		assertFalse(com.wellavo.bookcity.util.InputValidationUtil.isPasswordValid("12345"));
	}
}
