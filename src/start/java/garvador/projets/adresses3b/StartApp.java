/*
 * A Robolectric run that starts main logged in as the sample account and prints each list row. It
 * then draws the window's decor view into an ARGB bitmap and saves it as target/screenshot.png.
 */
package garvador.projets.adresses3b;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): main as the sample account's user, until the list has loaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
	@Test
	public void run() throws Exception {
		AppTestSupport.startLoaded();
		for (String row : AppTestSupport.rows())
			System.out.println("ROW  " + row);
		View screen = main.mostCurrent.getWindow().getDecorView();
		// The decor view covers the whole configured screen, 360 × 640 dp at xxhdpi (3×), so the
		// bitmap is 1080 × 1920 px.
		Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			// PNG is lossless, so the quality argument 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
