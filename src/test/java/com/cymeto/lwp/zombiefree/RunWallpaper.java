package com.cymeto.lwp.zombiefree;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: runs the wallpaper in the host's stand-in and writes its frames under
 * target/wallpaper/. mvn -B test -Dtest=RunWallpaper [-Dtaps=240,300,60,500] [-Dframes=60] [-Dsize=480x800]
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunWallpaper {

	@Test
	public void run() throws IOException {
		String[] size = System.getProperty("size", "480x800").split("x");
		int width = Integer.parseInt(size[0]), height = Integer.parseInt(size[1]);
		int frames = Integer.parseInt(System.getProperty("frames", "60"));
		// x,y pairs, e.g. 240,300,60,500 for two taps.
		String taps = System.getProperty("taps", "");
		String[] xy = taps.isEmpty() ? new String[0] : taps.split(",");
		int tapCount = xy.length / 2;

		// The display is the surface's size, as on a device; the engine scales the foreground to it.
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp");
		LiveWallpaperService.NekoEngine engine =
				(LiveWallpaperService.NekoEngine) Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		ShadowWallpaperEngine host = ShadowWallpaperEngine.show(engine, width, height);
		File folder = new File("target/wallpaper");
		folder.mkdirs();
		CharSequence toast = null;
		for (int frame = 0; frame < frames; frame++) {
			// Taps are spread evenly over the run.
			for (int t = 0; t < tapCount; t++) {
				if (frame == (t + 1) * frames / (tapCount + 1)) {
					int x = Integer.parseInt(xy[2 * t].trim()), y = Integer.parseInt(xy[2 * t + 1].trim());
					ShadowWallpaperEngine.tap(engine, x, y);
					System.out.println("frame " + frame + ": tap at " + x + "," + y);
				}
			}
			ShadowWallpaperEngine.run(1);
			File file = new File(folder, String.format("frame%03d.png", frame));
			try (FileOutputStream out = new FileOutputStream(file)) {
				host.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(file + "  " + engine.strFoodStock);
			if (ShadowToast.getTextOfLatestToast() != toast) {
				toast = ShadowToast.getTextOfLatestToast();
				System.out.println("toast: " + toast);
			}
		}
	}
}
