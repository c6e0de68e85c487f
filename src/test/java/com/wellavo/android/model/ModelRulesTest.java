/*
 * Checks BookData.getEntryValue: with a duplicated key the first entry wins ("images/p1.jpg", not
 * "images/other.jpg"), and a missing key gives an empty string rather than null.
 */
package com.wellavo.android.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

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
}
