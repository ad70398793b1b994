/*
 * Tests the figures' rules without a running engine. Before each test, canvas sets the shared
 * static canvas size, density, sprite size, walking bounds and touch box. The factories give each
 * frame list small distinct numbers, so a value from retrievePNG tells which list and pass
 * produced it. Zombies get zero steps, so only the rules move them, while the survivor walks 2
 * then 6 px per frame. These statics are shared by all tests, so the canvas change made in the
 * drop test is undone by the next canvas call.
 */
package com.cymeto.lwp.zombiefree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** The figures' rules, on a 480×800 portrait canvas at density 1. */
public class ObjekRulesTest {

	@Before
	public void canvas() {
		// At density 1, setUkuran(100, 100) gives 100 px sprites, so widthSetengah is 50 and
		// width40persenKuadrat is 1600. The walking top is 0.55 · 800 = 440, and the touch box
		// spans x 30–70 px and the full height of a figure.
		ObjekParent.canvasWidth = 480;
		ObjekParent.canvasHeight = 800;
		ObjekParent.densityLayar = 1;
		ObjekParentZombieManusia.setUkuran(100f, 100f);
		ObjekParentZombieManusia.updateBatas(0f, 0.55f, 1f, 1f);
		ObjekParentZombieManusia.setTouchArea(0.3f, 0f, 0.7f, 1f);
	}

	/** A zombie with zero steps, so only the rules move it. */
	static ObjekZombie zombie(float x, float y, boolean loopX) {
		ObjekZombie z = new ObjekZombie(0, 0, loopX, false);
		z.posisiX = x;
		z.posisiY = y;
		// Frame numbers never repeat across lists: 1–4 walk, 5–6 touch, 7–10 chase, 11–13 attack,
		// 14–16 eat.
		z.updateList(new int[] { 1, 2 }, new int[] { 3, 4 });
		z.setStepList(new float[] { 0, 0 }, new float[] { 0, 0 });
		z.updateListTouch(new int[] { 5 }, new int[] { 6 }, 2);
		z.setStepListTouch(new float[] { 0 }, new float[] { 0 });
		z.updateListKejar(new int[] { 7, 8 }, new int[] { 9, 10 });
		z.setStepListKejar(new float[] { 0, 0 }, new float[] { 0, 0 });
		z.updateListSerang(new int[] { 11 }, new int[] { 12 }, new int[] { 13 });
		z.updateListMakan(new int[] { 14 }, new int[] { 15 }, new int[] { 16 });
		z.setAttackLevel(2f);
		// The chase test treats this as a 200 px reach, two sprite widths here.
		z.setRadius(2f);
		return z;
	}

	static ObjekManusia survivor() {
		ObjekManusia m = new ObjekManusia();
		m.updateList(new int[] { 1, 2 }, new int[] { 3, 4 });
		// Steps of 2 and 6 px, which slowdown scales to 60 %: 1.2 and 3.6.
		m.setStepList(new float[] { 2, 6 }, new float[] { 0, 0 });
		m.updateListDiserang(new int[] { 5, 6 }, new int[] { 7 }, new int[] { 8 }, new int[] { 9 }, new int[] { 10 });
		m.setStrength(70f, 70f);
		return m;
	}

	@Test
	public void acakHandsOutEachValueOnceAPass() {
		// Acak(5) hands out 0–4, each exactly once in every pass of five calls, checked over three
		// passes.
		Acak acak = new Acak((byte) 5);
		for (int pass = 0; pass < 3; pass++) {
			Set<Byte> seen = new HashSet<>();
			for (int i = 0; i < 5; i++) {
				byte value = acak.next();
				assertTrue(value >= 0 && value < 5 && seen.add(value));
			}
		}
	}

	@Test
	public void corpsesStayTheirPassesAndTheOldestGoesWhenFull() {
		ObjekMayat a = new ObjekMayat(0, 0, new int[] { 9 }, 2), b = new ObjekMayat(0, 0, new int[] { 9 }, 2),
				c = new ObjekMayat(0, 0, new int[] { 9 }, 2);
		// A corpse with count 2 returns its frame for three calls and sets stop on the fourth.
		for (int i = 0; i < 3; i++) {
			assertEquals(9, a.retrievePNG());
			assertFalse(a.stop);
		}
		a.retrievePNG();
		assertTrue(a.stop);

		// When full, a manager of capacity 2 drops its oldest corpse and shifts the rest down: a
		// goes, b moves to slot 0, c to slot 1.
		MayatManager manager = new MayatManager(2);
		manager.addMayat(a);
		manager.addMayat(b);
		manager.addMayat(c);
		assertSame(b, manager.listMayat[0]);
		assertSame(c, manager.listMayat[1]);
		b.stop = true;
		// clearMayat removes stopped corpses and moves later ones forward; once none are left,
		// cursor is −1.
		manager.clearMayat();
		assertSame(c, manager.listMayat[0]);
		assertNull(manager.listMayat[1]);
		c.stop = true;
		manager.clearMayat();
		assertEquals(-1, manager.cursor);
		assertNull(manager.listMayat[0]);
	}

	@Test
	public void zombieTouchPlaysItsPassesThenWalksAgain() {
		ObjekZombie z = zombie(100, 500, false);
		z.arahKanan = false;
		// At x = 100, the zombie's touch box covers x 130 to 170, so 125 misses and 150 hits.
		assertFalse(z.touch(125, 550)); // left of the touch box's 30 %
		assertTrue(z.touch(150, 550));
		// Touch frame 5 comes three times, then walking frame 1, and onTouch is clear again.
		for (int i = 0; i < 3; i++) assertEquals(5, z.retrievePNG());
		assertEquals(1, z.retrievePNG());
		assertFalse(z.onTouch);

		// A touched zombie starts no chase.
		assertTrue(z.touch(150, 550));
		z.cekKejar(110, 500);
		assertFalse(z.onKejar);
	}

	@Test
	public void zombieChasesBitesAttacksEatsAndGivesUp() {
		ObjekZombie z = zombie(100, 500, false);
		z.cekKejar(100 + 250, 500); // Manhattan distance past the 200 radius
		assertFalse(z.onKejar);
		assertEquals(0, z.cekKejar(100 + 150, 500), 0);
		assertTrue(z.onKejar);
		// Vertical distance counts double: 30² + 4·20² is past (0.4·100)², 30² + 4·10² is not.
		assertEquals(0, z.cekKejar(130, 520), 0);
		// 30² + 4·10² = 1300, under 1600, so the target is in range. cekKejar returns 2, the
		// attack level, and turns the zombie toward the target, right and down.
		assertEquals(2, z.cekKejar(130, 510), 0);
		assertTrue(z.arahKanan && z.arahBawah);

		// Target just above: the upward attack and eating frames.
		z.cekKejar(110, 490);
		assertFalse(z.arahBawah);
		// With the target above, setSerang and setMakan take the third list of each, giving frames
		// 13 and 16.
		z.setSerang(110, 490);
		assertEquals(13, z.retrievePNG());
		z.setMakan(110, 490);
		assertTrue(z.onMakan && !z.onSerang);
		assertEquals(16, z.retrievePNG());
		assertFalse(z.touch(150, 550)); // eating ignores touches

		// batalKejar ends both the chase and the meal, so the next frame comes from the walking
		// lists.
		z.batalKejar();
		assertFalse(z.onKejar || z.onMakan);
		int png = z.retrievePNG();
		assertTrue(png >= 1 && png <= 4);
	}

	@Test
	public void zombiesBounceOffOrWrapAroundTheSideBounds() {
		// bounce starts 5 px past the left bound facing left, and turns right. wrap starts more
		// than a sprite width past the left edge and reappears at the right edge, x = 480.
		ObjekZombie bounce = zombie(-5, 500, false), wrap = zombie(-101, 500, true);
		bounce.arahKanan = false;
		bounce.retrievePNG();
		assertTrue(bounce.arahKanan);
		wrap.retrievePNG();
		assertEquals(480, wrap.posisiX, 0.01);
	}

	@Test
	public void dropPlacesTheSurvivorAndFacesItAwayFromTheNearerEdge() {
		ObjekManusia m = survivor();
		m.drop(60, 300); // top half: down to the 70 % line
		// 0.7 · 800 − 100 = 460 puts the feet on the line, and x = 60 − 50 = 10 centres the sprite
		// on the tap.
		assertEquals(0.7f * 800 - 100, m.posisiY, 0.01);
		assertEquals(10, m.posisiX, 0.01);
		// x = 60 is nearer the left edge, so it faces right; at x = 400 it faces left.
		assertTrue(m.arahKanan && m.onField);
		m.drop(400, 600); // lower half: feet just below the tap
		assertEquals(600 + 20 - 100, m.posisiY, 0.01);
		assertFalse(m.arahKanan);

		ObjekParent.canvasWidth = 800;
		ObjekParent.canvasHeight = 480;
		// In landscape, the bottom strip is 400 px tall, from y = 80 down. y = 50 lies above it
		// and lands at 0.5 · 480 − 100 = 140; y = 300 lies inside it and lands at 220.
		m.drop(100, 50); // landscape, above the bottom strip as tall as half the width
		assertEquals(0.5f * 480 - 100, m.posisiY, 0.01);
		m.drop(100, 300);
		assertEquals(300 + 20 - 100, m.posisiY, 0.01);
	}

	@Test
	public void survivorSlowsOnceThenIsAttackedDiesAndStops() {
		ObjekManusia m = survivor();
		m.drop(240, 300);
		m.slowdown();
		m.slowdown();
		// The second slowdown has no effect: 2 and 6 become 1.2 and 3.6 once.
		assertArrayEquals(new float[] { 1.2f, 3.6f }, m.stepXlist, 0.001f);

		// Under attack, the survivor stays at its x and plays frames 5 and 6. The third call
		// switches it to being eaten, and stop follows 16 eating frames later.
		m.diserang();
		float x = m.posisiX;
		assertEquals(5, m.retrievePNG());
		assertEquals(6, m.retrievePNG());
		m.retrievePNG(); // the attack frames end: dead and being eaten
		assertTrue(m.onDimakan && !m.onDiserang);
		for (int i = 0; i < 16; i++) {
			assertFalse(m.stop);
			m.retrievePNG();
		}
		assertTrue(m.stop);
		assertEquals(x, m.posisiX, 0.01);
		// drop resets strength, onDimakan and stop, so the same survivor object serves every drop.
		m.drop(240, 300);
		assertEquals(70, m.strength, 0.01);
		assertFalse(m.onDimakan || m.stop);
	}

	@Test
	public void aTouchNeitherSparesNorStallsAnAttackedSurvivor() {
		ObjekManusia touchedFirst = survivor(), attackedFirst = survivor();
		for (ObjekManusia m : new ObjekManusia[] { touchedFirst, attackedFirst }) {
			m.updateListTouch(new int[] { 11 }, new int[] { 12 }, 0);
			m.setStepListTouch(new float[] { 0 }, new float[] { 0 });
			m.drop(240, 300);
		}
		// The drop at (240, 300) puts the figure at x 190, y 460, so (240, 510) lies inside its
		// touch box.
		assertTrue(touchedFirst.touch(240, 510));
		touchedFirst.diserang();
		attackedFirst.diserang();
		attackedFirst.touch(240, 510);
		// In either order of touch and attack, three frames bring the survivor to being eaten.
		for (ObjekManusia m : new ObjekManusia[] { touchedFirst, attackedFirst }) {
			for (int i = 0; i < 3; i++) m.retrievePNG();
			assertTrue(m.onDimakan && !m.onDiserang);
		}
	}
}
