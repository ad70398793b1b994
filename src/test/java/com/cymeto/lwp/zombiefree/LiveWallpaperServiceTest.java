/*
 * Drives the real service's engine through ShadowWallpaperEngine and checks both the engine's
 * fields and the pixels drawn into host.screen. Each test creates the service, takes its
 * NekoEngine, gives it a surface with show, pins the zombies with place, then advances frames with
 * run and taps with tap. The shadow's screen bitmap, frame counter and visible and preview flags
 * are the state the checks read. show must come before run or tap, so the engine has a surface and
 * is visible. Pixel checks count exact colour matches in row bands, so they rely on the
 * placeholder art drawing exactly those colours.
 */
package com.cymeto.lwp.zombiefree;

import static com.cymeto.lwp.zombiefree.ShadowWallpaperEngine.run;
import static com.cymeto.lwp.zombiefree.ShadowWallpaperEngine.show;
import static com.cymeto.lwp.zombiefree.ShadowWallpaperEngine.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** One test for each thing the wallpaper does, each through the service's own engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperServiceTest {
	// The placeholder art's colours.
	static final int BACKGROUND = Color.rgb(50, 60, 75), FOREGROUND = Color.rgb(90, 60, 30),
			NURSE_WALK = Color.rgb(255, 160, 210), MAN_WALK = Color.rgb(160, 230, 120),
			SURVIVOR = Color.rgb(60, 130, 255), CORPSE = Color.rgb(120, 40, 20), WHITE = Color.WHITE;

	/**
	 * Rebuilt for every test by start; the engine has no surface until show is called.
	 */
	ServiceController<LiveWallpaperService> service;
	LiveWallpaperService.NekoEngine engine;

	@Before
	public void start() {
		service = Robolectric.buildService(LiveWallpaperService.class).create();
		// onCreateEngine is called directly, as the wallpaper host would call it, and the cast
		// exposes the NekoEngine fields the tests read and set.
		engine = (LiveWallpaperService.NekoEngine) service.get().onCreateEngine();
	}

	/** Puts the zombies side by side at height y, so no outcome depends on their random start. */
	void place(float y) {
		// Zombie i goes to x = 10 + 90·i, so the zombies stand at 10, 100, 190 and so on; the
		// rotation test relies on zombie 0 starting at x = 10.
		for (int i = 0; i < engine.zombies.length; i++) {
			engine.zombies[i].posisiX = 10 + 90 * i;
			engine.zombies[i].posisiY = y;
		}
	}

	/**
	 * Only exact matches count, over the full width and rows top (inclusive) to bottom
	 * (exclusive), so tests compare with 0 or > 0 rather than exact totals.
	 */
	static int count(Bitmap screen, int color, int top, int bottom) {
		int n = 0;
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < screen.getWidth(); x++)
				if (screen.getPixel(x, y) == color) n++;
		return n;
	}

	@Test
	public void showsTheWallpaperWhileVisible() {
		ShadowWallpaperEngine host = show(engine, 480, 800);
		place(500);
		// clone copies only the array of references, so these are the same zombie objects and
		// their positions after run are the ones checked.
		ObjekZombie[] zombies = engine.zombies.clone();
		run(8);
		// Every zombie must have left its placed x, so each one walked during the eight frames.
		for (int i = 0; i < zombies.length; i++) assertNotEquals(10 + 90 * i, zombies[i].posisiX, 0.01);
		Bitmap screen = host.screen;
		assertEquals(BACKGROUND, screen.getPixel(240, 10));
		assertEquals(FOREGROUND, screen.getPixel(240, 799));
		assertTrue(count(screen, WHITE, 30, 56) > 20);
		// Row 440 is 0.55 · 800, the top of the walking bounds at this size (compare the rotation
		// test's batasAtas check); no walking frame may appear above it.
		assertEquals(0, count(screen, NURSE_WALK, 0, 440) + count(screen, MAN_WALK, 0, 440));
		assertTrue(count(screen, NURSE_WALK, 440, 800) > 0);
		assertTrue(count(screen, MAN_WALK, 440, 800) > 0);
		// A new engine starts with a full stock of three.
		assertEquals("Food stock: 3", engine.strFoodStock);
		int frames = host.frames;
		assertTrue(frames >= 8);

		// Both the shadow flag and the callback change, as on a device; after hiding, five more
		// loop steps post no frame.
		host.visible = false;
		engine.onVisibilityChanged(false);
		run(5);
		assertEquals(frames, host.frames);
	}

	@Test
	public void tapOnAZombieSelectsItUntilTappedAgain() {
		ShadowWallpaperEngine host = show(engine, 480, 800);
		place(500);
		ObjekZombie zombie = engine.zombies[2];
		// Zombie 2 stands at x = 190, y = 500, so this tap lands on it rather than on its
		// neighbours at 100 and 280.
		tap(engine, 240, 550);
		assertTrue(zombie.onTouch);
		run(1);
		// Attack and Speed bars above it, its radius ellipse around its feet.
		assertTrue(count(host.screen, Color.GREEN, 460, 505) > 0);
		// A pixel away from every figure that is not background shows that the radius ellipse is
		// drawn.
		assertNotEquals(BACKGROUND, host.screen.getPixel(340, 650));

		// A second tap on the same zombie deselects it, and the next frame has neither bars nor
		// ellipse.
		tap(engine, 240, 550);
		assertFalse(zombie.onTouch);
		run(1);
		assertEquals(0, count(host.screen, Color.GREEN, 460, 505));
		assertEquals(BACKGROUND, host.screen.getPixel(340, 650));

		// Left alone, the attack frames end by themselves.
		tap(engine, 240, 550);
		run(20);
		assertFalse(zombie.onTouch);
	}

	@Test
	public void droppedSurvivorIsChasedEatenAndLeavesACorpse() {
		ShadowWallpaperEngine host = show(engine, 480, 800);
		place(500);
		// No zombie is under (240, 300), so the tap drops the survivor instead of selecting a
		// zombie.
		tap(engine, 240, 300);
		ObjekManusia survivor = engine.manusia;
		assertTrue(survivor.onField);
		run(1);
		assertTrue(count(host.screen, SURVIVOR, 0, 800) > 0);
		// Moving every zombie onto the survivor starts the chase, the attack and the meal at once,
		// instead of after a random walk.
		for (ObjekZombie z : engine.zombies) {
			z.posisiX = survivor.posisiX;
			z.posisiY = survivor.posisiY;
		}
		boolean slowed = false, eaten = false;
		// Runs until onFeeding clears, capped at 200 frames so a stuck chase fails the assertions
		// instead of hanging. slowed and eaten record whether each state was seen at all, since
		// each lasts only some frames.
		for (int i = 0; i < 200 && engine.onFeeding; i++) {
			run(1);
			slowed |= survivor.haveSlowdown;
			for (ObjekZombie z : engine.zombies) eaten |= z.onMakan;
		}
		assertTrue(slowed && eaten);
		assertFalse(survivor.onField);
		// The dropped survivor used one unit of stock: 3 becomes 2.
		assertEquals(2, engine.foodStock);
		assertEquals("Food stock: 2", engine.strFoodStock);
		run(1);
		assertTrue(count(host.screen, CORPSE, 0, 800) > 0);
		// 721 frames after the first corpse frame, the manager has removed the corpse, leaving
		// cursor at −1.
		run(721);
		assertEquals(-1, engine.mayatManager.cursor);
		assertEquals(0, count(host.screen, CORPSE, 0, 800));
	}

	@Test
	public void survivorRunningOffScreenCostsAUnit() {
		show(engine, 480, 800);
		place(-10000); // too far to chase
		tap(engine, 60, 300);
		// The survivor is never caught, so only leaving the canvas can end feeding here; the
		// 200-frame cap only guards against hanging.
		for (int i = 0; i < 200 && engine.onFeeding; i++) run(1);
		assertFalse(engine.onFeeding);
		// It ran away from the nearer, left edge and left by the right one.
		assertTrue(engine.manusia.posisiX >= 480);
		// Losing the survivor still takes a unit from the stock of three.
		assertEquals("Food stock: 2", engine.strFoodStock);
	}

	@Test
	public void tapWithNoStockDropsNobodyAndWarns() {
		show(engine, 480, 800);
		place(500);
		engine.foodStock = 0;
		// With an empty stock, the tap drops no survivor and shows a toast with the waiting time
		// instead.
		tap(engine, 240, 300);
		assertFalse(engine.manusia.onField);
		assertEquals("Next survivor on 180 minutes later", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stockRegrowsEveryFullThreeHoursUpToThree() {
		ShadowWallpaperEngine host = show(engine, 480, 800);
		engine.foodStock = 0;
		host.visible = false;
		engine.onVisibilityChanged(false);
		// Seven hidden hours hold two full three-hour periods, so two units regrow once the
		// wallpaper is visible again.
		ShadowSystemClock.advanceBy(Duration.ofHours(7));
		host.visible = true;
		engine.onVisibilityChanged(true);
		assertEquals("Food stock: 2", engine.strFoodStock);
		// The running check, every 90 s: 1 h 59 min since the last regrowth is not a full period.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(119));
		run(1);
		assertEquals(2, engine.foodStock);
		// Nine more hours would give three or more units, but the stock stops at three.
		ShadowSystemClock.advanceBy(Duration.ofHours(9));
		run(1);
		assertEquals("Food stock: 3", engine.strFoodStock);
	}

	@Test
	public void settingsScreenHidesTheLabelAndTheWarning() {
		ShadowWallpaperEngine host = show(engine, 480, 800);
		LiveWallpaperSettings settings = Robolectric.setupActivity(LiveWallpaperSettings.class);
		ListView list = settings.getListView();
		// populateItems makes the ListView build its rows, which performItemClick needs. Clicking
		// the first two preferences then turns off the label and the warning, as the checks below
		// show.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		run(2);
		assertEquals(0, count(host.screen, WHITE, 30, 56));

		place(500);
		engine.foodStock = 0;
		tap(engine, 240, 300);
		// No toast at all, even though the stock is empty.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rotationReloadsTheBackgroundAndKeepsFiguresInPlace() {
		ShadowWallpaperEngine host = show(engine, 480, 800);
		place(500);
		tap(engine, 240, 300);
		// A corpse is added by hand at (100, 700), so the rotation check covers corpses too.
		engine.mayatManager.addMayat(new ObjekMayat(100, 700, engine.manusia.getListMayat(), 720));
		ObjekZombie zombie = engine.zombies[0];
		float manusiaY = engine.manusia.posisiY;
		// Showing again with the sides swapped acts as a rotation. x gains 160, half the width
		// change, which keeps its distance from the centre. y loses 320, the whole height change,
		// which keeps its distance from the bottom. So zombie 0 moves from (10, 500) to (170,
		// 180), and the corpse from x 100 to 260.
		host = show(engine, 800, 480);
		assertEquals(800, engine.background.getWidth());
		assertEquals(480, engine.background.getHeight());
		assertEquals(10 + 160, zombie.posisiX, 0.01);
		assertEquals(500 - 320, zombie.posisiY, 0.01);
		assertEquals(manusiaY - 320, engine.manusia.posisiY, 0.01);
		assertEquals(100 + 160, engine.mayatManager.listMayat[0].posisiX, 0.01);
		assertEquals(0.55f * 480, ObjekParentZombieManusia.batasAtas, 0.01);
		assertEquals(800, ObjekParentZombieManusia.batasKanan, 0.01);
		// The foreground's top sits 0.8 of its height above the bottom edge, so its lowest fifth
		// hangs below the screen.
		assertEquals(480 - 0.8f * engine.fgDepan.getHeight(), engine.posisiYfgdepan, 0.01);
		run(1);
		// The reloaded background spans the new width, so a top pixel at x = 790 is background.
		assertEquals(BACKGROUND, host.screen.getPixel(790, 10));
	}

	@Test
	public void destroyingAPreviewRecyclesAndStopsTheService() {
		ShadowWallpaperEngine host = show(engine, 480, 800);
		// In preview mode, onDestroy recycles both bitmaps and stops the service, and the three
		// later loop steps post no frame.
		host.preview = true;
		run(1);
		int frames = host.frames;
		engine.onDestroy();
		run(3);
		assertEquals(frames, host.frames);
		assertTrue(engine.background.isRecycled() && engine.fgDepan.isRecycled());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
