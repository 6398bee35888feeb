/*
 * Saves each screen as it looks after clicking through the guide, the loaded news page, the opened
 * slide menu and the yellow pages. Before each capture it waits for loading to finish. The fixed
 * screen size gives every picture the same dimensions, and native graphics mode makes drawing
 * produce real pixels.
 */
package com.zalrorix.portals_package574;

import static com.zalrorix.portals_package574.AppTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import portalserver.PortalServer;

/**
 * The start (not a test): runs PortalsActivity under Robolectric with the server stand-in, as on
 * a first run, writes each screen to target/screens as PNG and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Starts PortalServer directly, not through startServer.
		PortalServer.start();
		PortalsActivity activity = Robolectric.buildActivity(PortalsActivity.class)
				.setup().get();
		show(activity, "1-guide");
		activity.findViewById(R.id.startBtn).performClick();
		// After the guide, the loading view must be gone and the content must no longer show the
		// loading text before the news page can be captured.
		waitFor(() -> activity.findViewById(R.id.loadingview).getVisibility() == View.GONE);
		waitFor(() -> !texts(activity.findViewById(R.id.content)).contains(
				activity.getString(R.string.loading)));
		show(activity, "2-news");
		click(activity.findViewById(R.id.BtnSlide));
		waitFor(() -> true);
		show(activity, "3-menu");
		tapMenu(activity, "2");
		waitFor(() -> !texts(activity.findViewById(R.id.content)).contains(
				activity.getString(R.string.loading)));
		show(activity, "4-yellow-pages");
	}

	private static void show(PortalsActivity activity, String name) throws Exception {
		// An always-true wait lets pending main-thread work run before drawing.
		waitFor(() -> true);
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the size of the decor view, which the configured screen size fixes.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		// MenuItem picks its background while drawing, so the first pass settles it
		root.draw(new Canvas(bitmap));
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// mkdirs() returns false when the directory already exists, and the write goes ahead
		// either way.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== " + name + " (target/screens/" + name + ".png)");
		for (String text : texts(root)) {
			// Blank texts are not printed.
			if (!text.trim().isEmpty()) {
				System.out.println("  " + text);
			}
		}
	}
}
