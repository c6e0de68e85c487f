package com.wellavo.listener;

/**
 * Asked by the reader's layout when the book's pages are wanted (again); true when it takes them
 * on.
 */
public interface ReaderListener {
	boolean onPageRequest();
}
