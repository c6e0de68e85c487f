package com.wellavo.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import com.wellavo.android.model.image.CarouselData;

public class ModelRulesTest {
	static PageLink link(String key, String value) {
		PageLink l = new PageLink();
		l.key = key;
		l.value = value;
		return l;
	}

	@Test
	public void entryValueIsTheFirstEntryOfTheKeyOrEmpty() {
		BookData book = new BookData();
		ArrayList<PageLink> entries = new ArrayList<PageLink>();
		entries.add(link("p1", "images/p1.jpg"));
		entries.add(link("p2", "images/p2.jpg"));
		entries.add(link("p1", "images/other.jpg"));
		book.setEntries(entries);
		assertEquals("images/p1.jpg", book.getEntryValue("p1"));
		assertEquals("images/p2.jpg", book.getEntryValue("p2"));
		assertEquals("", book.getEntryValue("p9"));
	}

	@Test
	public void carouselListsAreMadeOnceAndKept() {
		CarouselData carousel = new CarouselData();
		ArrayList images = carousel.getItems();
		assertTrue(images.isEmpty());
		images.add("images/a.jpg");
		assertSame(images, carousel.getItems());
		ArrayList pressed = carousel.getChildren2();
		pressed.add("images/a_down.jpg");
		assertEquals(1, carousel.getChildren2().size());
	}
}
