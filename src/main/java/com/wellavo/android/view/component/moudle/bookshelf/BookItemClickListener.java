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
			
			// A book counts as downloaded once its book.xml exists; otherwise a download starts if
			// one isn't running (status 2) and a cover path exists.
			BookShelfItem bookshelfitem = (BookShelfItem) parent
					.getItemAtPosition(position);
			
			File bookXmlFile = new File(bookshelfitem.filePath+"/book/book.xml");
			if(bookXmlFile.exists()){//是否下载完成
				
				//更新书籍状态
				BookStatusUtil.setBookStatus((Activity) component.context, bookshelfitem.filePath, 1);
				bookshelfitem.status = 1;
				component.openBook(bookshelfitem);
			}else if(bookshelfitem.status != 2 && !StringUtil.isEmpty(bookshelfitem.coverPath)){
				//更新状态
				bookshelfitem.status = component.getItemStatus(bookshelfitem);
				// A computed status of 1 without book.xml is reset to 0 before the download state
				// is set.
				if(bookshelfitem.status == 1){
					//书籍已下载完成
					BookStatusUtil.setBookStatus((Activity) component.context, bookshelfitem.filePath, 0);
					bookshelfitem.status = 0;
				}
				
				//启动下载
				BookStatusUtil.setBookStatus((Activity) component.context, bookshelfitem.filePath, 2);
				//开始下载书籍文件
				DownloadTask task = new DownloadTask(component
						, bookshelfitem,(Activity) component.context);
					task.execute(bookshelfitem.coverPath);
				
			}
			
		}

	}
