package garlavio.android.sxgb.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class CZipUtil {
	/**
	 * 解压zip文件到目录 outPath（不存在则创建）；bOverWrite 为 false 时已存在的文件不被覆盖。
	 */
	public static void UnZipFolder(String zipPath, String outPath, boolean bOverWrite) throws Exception {
		File outDir = new File(outPath);
		// The output folder must exist before the first entry is written.
		outDir.mkdirs();
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
		try {
			ZipEntry entry;
			byte[] buf = new byte[1024];
			// getNextEntry moves past any unread rest of the entry before, so a skipped entry
			// needs no reading.
			while ((entry = zis.getNextEntry()) != null) {
				File target = new File(outDir, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parent folders are made here too, as an entry's folders may not be listed before
				// it.
				target.getParentFile().mkdirs();
				if (target.exists() && !bOverWrite)
					continue;
				FileOutputStream fos = new FileOutputStream(target);
				int len;
				// read returns -1 at the end of the current entry, not the whole archive.
				while ((len = zis.read(buf)) != -1) {
					fos.write(buf, 0, len);
				}
				fos.close();
			}
		} finally {
			zis.close();
		}
	}
}
