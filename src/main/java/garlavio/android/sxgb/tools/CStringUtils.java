/*
 * Derives an unpacking folder name from an archive's name or path.
 */
package garlavio.android.sxgb.tools;

public final class CStringUtils {
	// 由压缩包的名称或路径得到解压目录名：去掉路径和扩展名，例如 "a/b001.zip" -> "b001"
	public static String FgetDirNameFromPath(String strPath) {
		// With no '/', lastIndexOf gives -1 and the whole string is kept.
		String name = strPath.substring(strPath.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name that starts with its only dot whole, e.g. "a/.cfg" gives ".cfg".
		return (dot > 0) ? name.substring(0, dot) : name;
	}
}
