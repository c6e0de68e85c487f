/*
 * Stand-in for MuPDF's viewer screen (the MuPDF Android viewer is served by no registry here).
 * It renders no page: it shows which file it was asked to open.
 */
package com.artifex.mupdf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("PDF: " + getIntent().getData());
		setContentView(text);
	}
}
