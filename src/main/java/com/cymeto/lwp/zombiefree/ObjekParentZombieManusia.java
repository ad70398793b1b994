package com.cymeto.lwp.zombiefree;

public abstract class ObjekParentZombieManusia extends ObjekParent {
	/**
	 * Sprite size in pixels and the distances derived from it, shared by every zombie, survivor
	 * and corpse; set by setUkuran.
	 */
	public static float width, height, widthSetengah, width30persen, width15persen, width40persenKuadrat;
	/**
	 * Factor the step lists are scaled by.
	 */
	public static float step = 1f;
	/**
	 * Walking bounds in pixels, set by updateBatas.
	 */
	public static float batasKiri, batasAtas, batasKanan, batasBawah;
	/**
	 * Touch box in pixels from a figure's top left, set by setTouchArea.
	 */
	public static float touchAreaX1, touchAreaY1, touchAreaX2, touchAreaY2;
	public static boolean manusiaOnField = false;
	/**
	 * Zero steps: a figure given this list stands still.
	 */
	public static final float[] stepListKosong100 = new float[100];

	/**
	 * Sizes are density-independent units; sprites are decoded at the screen's density, so
	 * setUkuran(100f, 100f) matches a 100 dp sprite.
	 */
	public static void setUkuran(float lebar, float tinggi) {
		width = lebar * densityLayar;
		height = tinggi * densityLayar;
		widthSetengah = 0.5f * width;
		width30persen = 0.3f * width;
		width15persen = 0.15f * width;
		width40persenKuadrat = (0.4f * width) * (0.4f * width);
		step = densityLayar;
	}

	/**
	 * Arguments are fractions of the canvas, e.g. (0, 0.55, 1, 1) keeps walkers in the lower 45%.
	 */
	public static void updateBatas(float kiri, float atas, float kanan, float bawah) {
		batasKiri = kiri * canvasWidth;
		batasAtas = atas * canvasHeight;
		batasKanan = kanan * canvasWidth;
		batasBawah = bawah * canvasHeight;
	}

	/**
	 * Arguments are fractions of the sprite width and height.
	 */
	public static void setTouchArea(float x1, float y1, float x2, float y2) {
		touchAreaX1 = x1 * width;
		touchAreaY1 = y1 * height;
		touchAreaX2 = x2 * width;
		touchAreaY2 = y2 * height;
	}
}
