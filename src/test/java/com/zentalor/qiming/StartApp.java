/*
 * Drives the app the way a user would on first launch and records what each screen shows. One test
 * method starts a local BackendServer and points Cfg.API_URL at it. It then builds each activity
 * from the intent the previous one started: splash, guide, main tabs. show prints the visible
 * texts depth-first and renders the decor view into a PNG. idle sleeps, then drains the main
 * looper, so replies from the server thread get delivered.
 */
package com.zentalor.qiming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalor.qiming.activity.FirstStartGuideActivity;
import com.zentalor.qiming.activity.GreetActivity;
import com.zentalor.qiming.activity.MainTabActivity;
import com.zentalor.qiming.setting.Cfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start command (README, Start): the backend stand-in from stubs/ on a free port, then the app
 * under Robolectric pointed at it, from ProvidenceApplication and GreetActivity through the
 * first-run guide to the main tabs. Prints the texts on each screen and saves a screenshot of each
 * under target/. Not a test of the suite (its name keeps it out); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer server = BackendServer.start(0);
		// This is set before any activity is built, since the app takes the server address from
		// this static field.
		Cfg.API_URL = "http://127.0.0.1:" + server.getPort() + "/index.php";
		System.out.println("backend stand-in: " + Cfg.API_URL);
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		try {
			// visible() attaches the window so the views get a size; without it show would ask
			// createBitmap for a 0×0 bitmap, which it refuses.
			GreetActivity greet = Robolectric.buildActivity(GreetActivity.class).setup().visible().get();
			show(greet, "greet");
			// Three seconds of virtual time lets the splash's delayed start happen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

			Intent next = shadowOf(greet).getNextStartedActivity();
			FirstStartGuideActivity guide = Robolectric.buildActivity(FirstStartGuideActivity.class, next)
					.setup().visible().get();
			ViewPager pager = (ViewPager) guide.findViewById(R.id.vPager);
			// Jumps to the final page, index count − 1, for example 3 of 4.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			idle(500);
			show(guide, "guide");
			// only the last page answers a tap
			for (int i = 0; i < pager.getChildCount(); i++) {
				// Every attached page view is clicked, because the pager's child order does not
				// tell which one is the last page.
				pager.getChildAt(i).performClick();
			}

			next = shadowOf(guide).getNextStartedActivity();
			MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().visible().get();
			final ListView list = (ListView) main.findViewById(R.id.index_no_scroll_listview);
			// Polls up to 500 times, about five seconds, until the list holds more than its two
			// header rows, that is, until the server's first page has arrived.
			for (int i = 0; i < 500 && list.getAdapter().getCount() <= 2; i++) {
				idle(10);
			}
			idle(1000);
			show(main, "main");
		} finally {
			// The server stops even when a step throws, so its port is freed.
			server.stop();
		}
	}

	private static void idle(long ms) throws InterruptedException {
		// This is a real sleep, not looper time: it gives the server thread a chance to answer
		// before the posted results run.
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Prints the screen's texts and saves target/start-<name>.png. */
	private static void show(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		System.out.println("== " + a.getClass().getSimpleName());
		printTexts(root);
		// Measures at the window's current size so that the view tree is sized before it is drawn.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The path is relative to the working directory, and FileOutputStream does not create
		// target/, so that directory must already exist.
		File file = new File("target/start-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	private static void printTexts(View v) {
		// INVISIBLE and GONE views are skipped together with their whole subtree, matching what is
		// on screen.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditTexts and Buttons are TextViews too, so their text is printed as well; empty texts
		// are skipped.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
