/* Stand-in for vudroid's PDF codec context (see org.vudroid.core.DocumentViewNew). */
package org.vudroid.pdfdroid.codec;

public class PdfContext {
}
