package com.norberex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberex.template.StartClientActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (not part of the test suite; run it with `mvn -B test -Dtest=StartApp`): Robolectric is the host.
 * It launches StartClientActivity, and then each activity and service that the app starts, runs the main looper and
 * waits for the app's threads, until the home screen starts nothing more. It prints what the home screen shows and
 * saves a screenshot of it as target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void run() throws Exception {
		startServer();
		Application app = RuntimeEnvironment.getApplication();
		Activity current = Robolectric.buildActivity(StartClientActivity.class).setup().get();
		// Each turn sleeps 50 ms and advances the looper 100 ms: 60 quiet turns are at least 3 s on both clocks.
		for (int quietTurns = 0; quietTurns < 60;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Each call pops one queued service, so several are started over successive turns.
			Intent service = shadowOf(app).getNextStartedService();
			if (service != null) {
				System.out.println("host: starting service " + service.getComponent().getClassName());
				// The flags are 0 and the start id is 1.
				Robolectric.buildService(serviceClass(service), service).create().startCommand(0, 1);
			}
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next != null) {
				System.out.println("host: starting " + next.getComponent().getClassName());
				// The earlier activity is left running as it is, and only the newest one is polled
				// from here on.
				current = Robolectric.buildActivity(activityClass(next), next).setup().get();
			}
			// Only a new activity resets the count; starting a service alone does not.
			quietTurns = next != null ? 0 : quietTurns + 1;
			Thread.sleep(50);
		}

		View screen = current.getWindow().getDecorView();
		// A fixed 320 by 470 size, matching the bitmap the screenshot is drawn into.
		screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 320, 470);
		System.out.println("home screen " + current.getClass().getSimpleName() + " shows:");
		printTexts(screen);
		Bitmap shot = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative, so this needs the project root as working directory.
		FileOutputStream out = new FileOutputStream("target/home.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/home.png");
	}

	private static void printTexts(View view) {
		// isShown skips views that are hidden themselves or sit under a hidden parent; empty texts
		// are skipped too.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			printTexts(((ViewGroup) view).getChildAt(i));
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends android.app.Service> serviceClass(Intent intent) throws ClassNotFoundException {
		return (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
	}
}
