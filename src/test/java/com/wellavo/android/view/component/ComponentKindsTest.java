package com.wellavo.android.view.component;

import static garlavio.android.sxgb.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.wellavo.android.ReaderStartTest;
import com.wellavo.android.WellavoActivity;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.view.ViewPage;

@RunWith(RobolectricTestRunner.class)
public class ComponentKindsTest {
	WellavoActivity reader;

	@Before
	public void openOldCapital() throws Exception {
		ShadowLog.stream = System.out;
		reader = (WellavoActivity) ReaderStartTest.open(ReaderStartTest.unpackedBook("b003"));
		waitUntil(() -> BookController.getInstance().getCurrentPage() != null);
		ReaderStartTest.settle(reader);
	}

	ViewPage show(String pageId) {
		BookController.getInstance().playPageById(pageId);
		ReaderStartTest.settle(reader);
		ViewPage page = BookController.getInstance().getCurrentPage();
		assertEquals(pageId, page.getPageData().getKey());
		return page;
	}

	@Test
	public void explore() {
		for (String k : new String[] { "k1", "k2", "k3", "k4" }) {
			ViewPage page = show(k);
			for (int i = 0; i < page.getChildCount(); i++)
				System.out.println("DBG " + k + " " + ((com.wellavo.android.view.component.base.ComponentView) page.getChildAt(i)).getData().id + " " + page.getChildAt(i).getClass().getSimpleName());
		}
	}
}
