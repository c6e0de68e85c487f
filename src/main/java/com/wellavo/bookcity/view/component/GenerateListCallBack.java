/*
 * Single-method contract for any structure that supplies a BookListInfo on request.
 */
package com.wellavo.bookcity.view.component;

import com.wellavo.bookcity.data.BookListInfo;

/**
 * <p>Title: GenerateListCallBack.java</p>
 * <p>Description: 需要返回列表的结构都必须实现此接口</p>
 */
public interface GenerateListCallBack {
	public BookListInfo getListInfo();
}
