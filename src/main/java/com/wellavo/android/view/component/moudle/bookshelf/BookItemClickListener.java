/*
 * Handles taps on bookshelf items: a book with book.xml present is marked status 1 and opened,
 * otherwise a download from coverPath starts unless the item is already at status 2. Each status
 * change is written to the item and through BookStatusUtil.
 */
package com.wellavo.android.view.component.moudle.bookshelf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.wellavo.android.util.BookStatusUtil;
import com.wellavo.android.util.StringUtil;

import java.io.File;

class BookItemClickListener implements
			AdapterView.OnItemClickListener {

		final BookShelfUIComponent component;

		BookItemClickListener(BookShelfUIComponent component){
			this.component = component;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			
			BookShelfItem item = (BookShelfItem) parent
					.getItemAtPosition(position);
			
			// The book counts as ready only when book/book.xml exists under the item's filePath.
			File bookXmlFile = new File(item.filePath+"/book/book.xml");
			if(bookXmlFile.exists()){//是否下载完成
				
				//更新书籍状态
				BookStatusUtil.setBookStatus((Activity) component.context, item.filePath, 1);
				item.status = 1;
				component.openBook(item);
			}else if(item.status != 2 && !StringUtil.isEmpty(item.coverPath)){
				//更新状态
				item.status = component.getItemStatus(item);
				// A status 1 without book.xml is reset to 0 before the persisted status becomes 2,
				// so the in-memory item stays at 0.
				if(item.status == 1){
					//书籍已下载完成
					BookStatusUtil.setBookStatus((Activity) component.context, item.filePath, 0);
					item.status = 0;
				}
				
				//启动下载
				BookStatusUtil.setBookStatus((Activity) component.context, item.filePath, 2);
				//开始下载书籍文件
				DownloadTask task = new DownloadTask(component
						, item,(Activity) component.context);
					task.execute(item.coverPath);
				
			}
			
		}

	}
