/*
 * Starts AppServer on a free port and publishes its address in the app.domain property, then runs
 * launch() twice. The first pass idles the main looper until DataManager.menuList fills or 10 s
 * pass, so the menu answer can arrive. The second pass runs after the first has left its state
 * behind, which its label describes as the guide having been seen. launch() follows the chain of
 * started activities, and printToast and save report each screen.
 */
package com.evrara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.evrara.bean.Menu;
import com.evrara.entity.DataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/**
 * The app's start, with Robolectric as its host: the README's start command runs it (the default
 * test run does not). It launches the app twice against the stand-in server, prints each screen
 * and saves its picture under target/screens/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	private final Application app = RuntimeEnvironment.getApplication();
	private int toasts, screens;

	@Test
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, and url() reports the port actually bound.
		AppServer server = new AppServer(0);
		System.setProperty("app.domain", server.url());
		System.out.println("stand-in server: " + server.url());

		System.out.println("== first launch");
		launch();
		long deadline = System.currentTimeMillis() + 10000;
		while (DataManager.menuList.isEmpty() && System.currentTimeMillis() < deadline) {
			// Idling runs the tasks posted to the main thread, which is where the stub HttpUtils
			// delivers answers. The sleep gives its background thread time to finish.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		printToast();
		System.out.println("HOME: " + DataManager.HOME);
		System.out.println("USERCENTER: " + DataManager.USERCENTER);
		for (Menu menu : DataManager.menuList) {
			System.out.println("menu: " + menu.title);
		}

		System.out.println("== second launch (the guide has been seen)");
		Activity main = launch();
		System.out.println("web view loaded: "
				+ shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
		server.stop();
	}

	/** Starts the launcher activity as Android would, then each activity the app starts. */
	private Activity launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		while (intent != null) {
			// setup() creates, starts and resumes the activity named by the intent's component, as
			// a real launch would.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			System.out.println("screen: " + activity.getClass().getName());
			printToast();
			save(activity);
			// getNextStartedActivity removes the intent it returns, so the loop ends when a screen
			// starts nothing more, and the last screen built is returned.
			intent = shadowOf(app).getNextStartedActivity();
		}
		return activity;
	}

	private void printToast() {
		// Only a toast shown since the last check is printed, and only the latest one. If two
		// appear between checks, the first is not printed.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void save(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The decor is measured and laid out at exactly 320x480 px so that it fills the bitmap of
		// the same size.
		decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 320, 480);
		Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The counter numbers the files in order, for example "1-LoadingActivity.png".
		File file = new File("target/screens", ++screens + "-" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved: " + file);
	}
}
