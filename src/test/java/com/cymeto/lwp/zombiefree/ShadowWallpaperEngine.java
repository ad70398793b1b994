package com.cymeto.lwp.zombiefree;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stands in for Android's wallpaper host, which Robolectric does not have: it gives an engine a
 * surface that draws into a Bitmap of the screen size, and answers isVisible() and isPreview()
 * as the run sets them. Register it with @Config(shadows = ShadowWallpaperEngine.class).
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
	public boolean visible, preview;
	public Bitmap screen;
	/** Frames posted to the surface so far. */
	public int frames;

	private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
			SurfaceHolder.class.getClassLoader(), new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
				if (method.getName().equals("lockCanvas")) return new Canvas(screen);
				if (method.getName().equals("unlockCanvasAndPost")) frames++;
				return null;
			});

	@Implementation
	protected SurfaceHolder getSurfaceHolder() {
		return holder;
	}

	@Implementation
	protected boolean isVisible() {
		return visible;
	}

	@Implementation
	protected boolean isPreview() {
		return preview;
	}

	/** Gives the engine a width × height surface and shows it, as the host does. */
	public static ShadowWallpaperEngine show(WallpaperService.Engine engine, int width, int height) {
		ShadowWallpaperEngine host = Shadow.extract(engine);
		host.screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		engine.onSurfaceChanged(host.holder, PixelFormat.RGBA_8888, width, height);
		host.visible = true;
		engine.onVisibilityChanged(true);
		return host;
	}

	/** A tap as the launcher delivers it: finger down, the tap command, finger up. */
	public static void tap(WallpaperService.Engine engine, int x, int y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		engine.onCommand(WallpaperManager.COMMAND_TAP, x, y, 0, null, false);
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Runs n frames of the engine's loop, one per 166 ms of the main looper. */
	public static void run(int n) {
		for (int i = 0; i < n; i++) ShadowLooper.idleMainLooper(166, TimeUnit.MILLISECONDS);
	}
}
