package garlavio.android.sxgb.tools;

import java.io.Serializable;

/**
 * Download state of a book zip: whether it is complete, its full size and the bytes on disk.
 * Serializable, because CBookInfo carries it through a Bundle.
 */
public class CResumeBrokenDownKey implements Serializable {
	/**
	 * Fixed, so a change to the class alone does not make copies already serialized unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private boolean FileIsComplete;
	private long FileSize;
	private long DownSize;

	public CResumeBrokenDownKey(boolean _FileIsComplete, long _FileSize, long _DownSize) {
		FileIsComplete = _FileIsComplete;
		FileSize = _FileSize;
		DownSize = _DownSize;
	}

	public boolean getFileIsComplete() {
		return FileIsComplete;
	}

	public long getFileSize() {
		return FileSize;
	}

	public long getDownSize() {
		return DownSize;
	}
}
