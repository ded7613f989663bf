/*
 * Test helpers that repeat how the phone starts the app: the package manager's launch intent picks
 * the launcher activity, Robolectric runs it, and the intent it starts is used to build the
 * activity a user would see. BookTest relies on launch and start; screen, the one test here, draws
 * that activity's whole window into target/screen.png.
 */
package com.oracle.memes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (mvn -B test -Dtest=Launch): does the phone's part, from the launcher's
 * intent to the activity that it starts, and writes what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	// Starts the launcher's activity and gives the intent of the one that it started.
	static Intent launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// getNextStartedActivity gives the intent the launcher passed to startActivity, or null if
		// it started none.
		return shadowOf(Robolectric.buildActivity(activity(intent), intent).setup().get()).getNextStartedActivity();
	}

	// Starts the activity that the launcher started, with its intent, as the system would.
	static Activity start() throws Exception {
		Intent intent = launch();
		Activity shown = Robolectric.buildActivity(activity(intent), intent).setup().get();
		// Runs tasks the activity posted while starting, such as ad loads, so callers see the
		// settled screen.
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
		return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
	}

	@Test
	public void screen() throws Exception {
		Activity shown = start();
		System.out.println("On screen: " + shown.getClass().getName());
		View screen = shown.getWindow().getDecorView();
		// setup has laid the window out, so the decor view has a real size to copy.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
