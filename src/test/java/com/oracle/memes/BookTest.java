package com.oracle.memes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * What the book does, each started as the launcher starts it and driven by its own views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookTest {

	private book book;

	@Before
	public void open() throws Exception {
		// Fails with a cast error if the launcher ever starts some activity other than book.
		book = (book) Launch.start();
	}

	@Test
	public void opensFullScreenOnThePictureOne() {
		assertTrue(book.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((book.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertShows(R.drawable.cert001);
		assertEquals("Back Share Next", text(R.id.back) + " " + text(R.id.share) + " " + text(R.id.next));
	}

	@Test
	public void nextPagesInOrderStopsOnTheLastAndOnlyInChapterOne() {
		// Starts at 1 because the first picture is already shown; each tap must show the next
		// entry of pics, and one more tap past the end must leave the last one, which the test
		// takes to be cert088.
		for (int page = 1; page < book.pics.length; page++) {
			tap(R.id.next);
			assertShows(book.pics[page]);
		}
		tap(R.id.next);
		assertShows(R.drawable.cert088);

		// A second chapter built straight from an intent with chap 2; there Next must leave the
		// first picture in place.
		book = Robolectric.buildActivity(book.class, new Intent().putExtra("chap", 2)).setup().get();
		tap(R.id.next);
		assertShows(R.drawable.cert001);
	}

	@Test
	public void backPagesBackAndStopsOnTheFirst() {
		tap(R.id.next);
		tap(R.id.back);
		assertShows(R.drawable.cert001);
		tap(R.id.back);
		assertShows(R.drawable.cert001);
	}

	@Test
	public void shareSavesTheShownPictureAndOffersAChooser() throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), "pic_jokes/pic_jokes.png");
		tap(R.id.share);
		byte[] first = Files.readAllBytes(file.toPath());
		// Joins the first two bytes big-endian, masking each to 0..255 so the sign of a Java byte
		// does not leak into the result.
		assertEquals(0x8950, (first[0] & 0xFF) << 8 | first[1] & 0xFF); // PNG
		// The chooser wraps the real send intent, which must carry a file Uri for the same path
		// the picture was saved to.
		Intent chooser = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

		tap(R.id.next);
		tap(R.id.share);
		// Sharing again after Next rewrites the same path, so its bytes must differ from the first
		// picture's.
		assertFalse(Arrays.equals(first, Files.readAllBytes(file.toPath())));

		// A file that can't be opened is not shared.
		file.delete();
		// A directory now sits at the file's path, so opening it for writing fails.
		new File(file, "x").mkdirs();
		// Drops the chooser intents of the earlier shares, so the null below is about this tap
		// alone.
		shadowOf(book).clearNextStartedActivities();
		tap(R.id.share);
		assertNull(shadowOf(book).getNextStartedActivity());
	}

	@Test
	public void pinchZoomsAndStopsAtTwoAndAHalfAndAtOneTimes() {
		ImageView image = book.findViewById(R.id.imageView1);
		float fitted = scale(image);
		// Both fingers sit on y 150, so the span is the x distance: 200 at first, then 250 and
		// 3000, fifteen times the first, which must be clamped to 2.5 times the fitted scale.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 260));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 35, 285));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -1340, 1660));
		assertEquals(2.5f * fitted, scale(image), 0.001f);
		// Back to a span of 200, a shrink by fifteen that must stop at the fitted, unzoomed scale.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 260));
		assertEquals(fitted, scale(image), 0.001f);
	}

	@Test
	public void bannerGoesIntoRow3OnceLoaded() throws Exception {
		book = Robolectric.buildActivity(book.class, Launch.launch()).create().get();
		LinearLayout row3 = book.findViewById(R.id.Row3);
		assertEquals(0, row3.getChildCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(row3.getChildAt(0) instanceof AdView);

		// A refreshed banner stays where it is.
		((AdView) row3.getChildAt(0)).loadAd(new AdRequest.Builder().build());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, row3.getChildCount());
	}

	@Test
	public void everyTwentiethNextShowsAnInterstitial() {
		for (int taps = 1; taps <= 100; taps++) {
			tap(R.id.next);
			// Integer division: 19 taps expect no dialog, 20 one, 40 two, up to five after 100;
			// the count covers every dialog shown so far.
			assertEquals(taps / 20, ShadowDialog.getShownDialogs().size());
		}
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	private CharSequence text(int button) {
		return ((Button) book.findViewById(button)).getText();
	}

	private void tap(int button) {
		book.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The placeholders are solid colours, one for each picture.
	private void assertShows(int picture) {
		assertEquals(colour(book.getDrawable(picture)), colour(((ImageView) book.findViewById(R.id.imageView1)).getDrawable()));
	}

	private static int colour(Drawable drawable) {
		// Casts, so a drawable that is not a BitmapDrawable fails the test with a
		// ClassCastException.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// The fitted and zoomed scales are uniform, so the x scale alone tells the zoom.
		return values[Matrix.MSCALE_X];
	}

	// A touch of one finger for each x, all on one line.
	private static MotionEvent touch(int action, float... x) {
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[x.length];
		for (int i = 0; i < x.length; i++) {
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x[i];
			coords[i].y = 150;
		}
		// Pointer ids come from a fixed two-entry array, of which only the first x.length are
		// read; times are 0, precisions 1, with no meta state, device or flags.
		return MotionEvent.obtain(0, 0, action, x.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
	}
}
