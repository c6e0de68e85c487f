/*
 * SAX handler that turns comment XML into CommentModel objects and appends them to the list given
 * at construction. startElement clears the text buffer and, on a COMMENT tag, starts a new model.
 * characters accumulates text, and endElement trims it and stores it into the current model by tag
 * name, appending the model when its COMMENT element closes. TOTAL and AVGLEVEL end tags set the
 * public total and avgLevel fields, which are read after parsing. Field tags must sit inside a
 * COMMENT element, since curModel is null before the first one.
 */
package com.wellavo.bookcity.data;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * <p>Title: CommentXMLHandler.java</p>
 * <p>Description: 解析XML实体（获取数据）</p>
 */
public class CommentXMLHandler  implements ContentHandler {
	/**
	 * Text collected since the last start tag; it is reset in startElement but not in endElement.
	 */
	private String val = "";
	private CommentModel curModel;
	private String tagName = null;
	private ArrayList<CommentModel> mModelList;
	public int total = 0;
	public int avgLevel = 0;
	
	public CommentXMLHandler(ArrayList<CommentModel> modelList) {
		this.mModelList = modelList;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String temp = new String(ch, start, length);
		// Appends rather than assigns because a parser may split one element's text across several
		// calls.
		val += temp;
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Upper-casing with Locale.ENGLISH makes tag matching case-insensitive and independent of
		// the device locale.
		tagName = localName.toUpperCase(Locale.ENGLISH);
		val = val.trim();
		if(tagName.equals("COMMENT")) {
			mModelList.add(curModel);
		} else if (tagName.equals("CONTENT")) {//评论内容
			curModel.mContent = val;
		} else if(tagName.equals("COMMENTID")) {//评论ID
			curModel.mID = val;
		} else if (tagName.equals("OBJECTID")) {//图书ID
			curModel.mBookID = val;
		} else if (tagName.equals("USERNICKNAME")) {//用户昵称
			curModel.mUserName = val;
		} else if(tagName.equals("COMMENTDT")) {//评论日期
			curModel.mDate = val;
		} else if(tagName.equals("COMMENTLEVEL")) {//评论星级
			// Parses decimal text such as "4.5"; non-numeric text throws NumberFormatException out
			// of the parse.
			curModel.mGrade = Double.parseDouble(val);
		} else if (tagName.equals("COMMENTDT")) {//评论时间
			curModel.mDate = val;
		} else if (tagName.equals("TOTAL")) {//评论总数
			total = Integer.parseInt(val);
		} else if (tagName.equals("AVGLEVEL")) {//评论平均级别
			// AVGLEVEL must be whole-number text: a value like "3.5" makes Integer.parseInt throw
			// NumberFormatException.
			avgLevel = Integer.parseInt(val);
		}
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
	}

	@Override
	public void setDocumentLocator(Locator locator) {

	}

	@Override
	public void skippedEntity(String name) throws SAXException {

	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		tagName = localName.toUpperCase(Locale.ENGLISH);
		val = "";
		if (tagName.toUpperCase(Locale.ENGLISH).equals("COMMENT")) {
			curModel = new CommentModel();
		}
	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {

	}

}
