package garlavio.android.sxgb.tools;

import android.util.Log;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public final class CFileOperator {
	/**
	 * Compares the size the server gives for strUrl with the local file: FileSize is the server's
	 * Content-Length (0 when it cannot be had), DownSize the local length (0 when absent), and the
	 * file is complete when both are equal and above 0.
	 */
	public static CResumeBrokenDownKey FFileIsComplete(String strUrl, String strLocalPath) {
		long fileSize = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
			conn.setConnectTimeout(10 * 1000);
			// HEAD asks for the headers only, so the size is known without downloading the body.
			conn.setRequestMethod("HEAD");
			if (conn.getResponseCode() == 200)
				fileSize = Math.max(0, conn.getContentLength());
			conn.disconnect();
		} catch (Exception e) {
			Log.v("yhm", "CFileOperator.FFileIsComplete():" + e.getMessage());
		}
		File file = new File(strLocalPath);
		long downSize = file.exists() ? file.length() : 0;
		// A size of 0 from the server is never complete. Server and local sizes both 1048576 give
		// complete; local 500 gives not complete.
		return new CResumeBrokenDownKey(downSize > 0 && downSize == fileSize, fileSize, downSize);
	}
}
