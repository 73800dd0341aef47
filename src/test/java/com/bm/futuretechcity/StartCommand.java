/*
 * Starts the app through startApp, then clicks each of the four tab buttons in turn. After each
 * click it runs the main looper repeatedly so replies from background threads land, logs the
 * current page's class and visible text, and renders the whole main window to a numbered PNG.
 */
package com.bm.futuretechcity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bm.futuretechcity.ui.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): LoadingActivity through the splash into MainActivity under Robolectric, the
 * host; prints the text each tab page shows and saves a screenshot of each in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand extends AppTest {

	private static final int[] TABS = { R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4 };

	@Test
	public void run() throws Exception {
		MainActivity main = startApp();
		for (int i = 0; i < TABS.length; i++) {
			main.findViewById(TABS[i]).performClick();
			// Forty rounds of idle plus a 50 ms sleep give replies about two seconds of wall time
			// before the page is captured.
			for (int n = 0; n < 40; n++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			View root = main.getWindow().getDecorView();
			System.out.println("==== tab " + (i + 1) + ": " + currentPage(main).getClass().getSimpleName());
			System.out.println(texts(currentPage(main).getWindow().getDecorView()));
			// The bitmap is sized from MainActivity's decor view, so the tab bar is in the picture
			// too. Opening the output file fails if target/ does not exist.
			Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bm));
			FileOutputStream out = new FileOutputStream("target/tab" + (i + 1) + ".png");
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}
}
