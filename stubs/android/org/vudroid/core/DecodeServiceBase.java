/* Stand-in for vudroid's decode service (see DocumentViewNew): it decodes nothing. */
package org.vudroid.core;

import org.vudroid.pdfdroid.codec.PdfContext;

public class DecodeServiceBase {
	public DecodeServiceBase(PdfContext context) {
	}
}
