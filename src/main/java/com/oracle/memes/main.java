/*
 * Launcher activity that only starts book with the extra chap set to 1, then finishes so Back does
 * not return here.
 */
package com.oracle.memes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: a tap on the app's icon opens the book at chapter 1.
 */
public class main extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, book.class).putExtra("chap", 1));
		finish();
	}
}
