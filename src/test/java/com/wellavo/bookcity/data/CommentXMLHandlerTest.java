/*
 * Parses a small comment list with a namespace-aware SAX parser into a CommentXMLHandler, which
 * fills the given list and keeps the total and average level in its own fields. Those three then
 * go into a CommentListInfo, and the test checks the parsed fields. The second comment uses
 * upper-case tags and leaves most fields out.
 */
package com.wellavo.bookcity.data;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentXMLHandlerTest {

	/**
	 * Two comments: the first in lower case with every field, the second in upper case with only
	 * an id and its content.
	 */
	static final String XML = "<result><total>2</total><avglevel>4</avglevel><list>"
			+ "<comment><commentid>7</commentid><objectid>B001</objectid><usernickname>Li</usernickname>"
			+ "<content>Good book</content><commentdt>2012-05-01</commentdt><commentlevel>3.5</commentlevel></comment>"
			+ "<COMMENT><COMMENTID>8</COMMENTID><CONTENT>So so</CONTENT></COMMENT>"
			+ "</list></result>";

	@Test
	public void parsesCommentsTotalAndAverageInAnyCase() throws Exception {
		ArrayList<CommentModel> list = new ArrayList<CommentModel>();
		CommentXMLHandler handler = new CommentXMLHandler(list);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// With namespace awareness on, the handler's callbacks receive filled-in local names.
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(XML)));
		// The total and average are read from the handler only after parse() returns.
		CommentListInfo info = new CommentListInfo(list, handler.total, handler.avgLevel);

		assertEquals(2, info.getSum());
		assertEquals(4, info.getAvgLevel());
		assertEquals(2, info.getCommentList().size());
		CommentModel first = info.getCommentList().get(0);
		assertEquals("7", first.mID);
		assertEquals("B001", first.mBookID);
		assertEquals("Li", first.mUserName);
		assertEquals("Good book", first.mContent);
		assertEquals("2012-05-01", first.mDate);
		assertEquals(3.5, first.mGrade, 0);
		assertEquals("So so", info.getCommentList().get(1).mContent);
		// A comment without a grade keeps a null grade rather than 0.
		assertEquals(null, info.getCommentList().get(1).mGrade);
	}
}
