/*
 * Handler that, on any message, recomputes each shelf item's status through the component and
 * starts a DownloadTask from coverPath for each item whose status comes back as 2; the message
 * contents are not read.
 */
package com.wellavo.android.view.component.moudle.bookshelf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class ShelfRefreshHandler extends Handler {
		final BookShelfUIComponent component;

		ShelfRefreshHandler(BookShelfUIComponent component){
			this.component = component;
		}
		/**
		 * 遍历刷新回调
		 */
		@Override
		public void handleMessage(Message msg) {
			for (BookShelfItem item : component.bookList) {
				// 更新item状态
				item.status = component.getItemStatus(item);
				if(item.status==2){
					//启动下载
					DownloadTask task = new DownloadTask(component
					, item,(Activity) component.context);
					task.execute(item.coverPath);
				}
			}
		}
	}
