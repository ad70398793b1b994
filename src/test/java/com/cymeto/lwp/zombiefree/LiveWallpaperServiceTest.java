package com.cymeto.lwp.zombiefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	@Test
	public void serviceStartsAnEngineWithItsBitmapsAndLabel() {
		LiveWallpaperService.NekoEngine engine = (LiveWallpaperService.NekoEngine)
				Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		assertNotNull(engine.background);
		assertNotNull(engine.fgDepan);
		assertEquals("Food stock: 3", engine.strFoodStock);
	}
}
