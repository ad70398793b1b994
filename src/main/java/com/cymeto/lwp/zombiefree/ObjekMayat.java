/*
 * Plays a corpse animation at a fixed spot: retrievePNG advances one frame per call, and once its
 * loop passes are used up it holds the last frame and sets stop, which clearMayat checks to remove
 * it.
 */
package com.cymeto.lwp.zombiefree;

public class ObjekMayat extends ObjekParentZombieManusia implements
		Comparable<ObjekMayat> {

	protected int[] pngList;
	protected byte no;
	protected int loop;

	public float posisiX, posisiY;
	public boolean stop = false;

	public ObjekMayat(float x, float y, int[] listGambar, int loop) {
		posisiX = x;
		posisiY = y;
		pngList = listGambar;
		no = -1;
		this.loop = loop;
		stop = false;
	}

	public void updateCanvas(int lebar, int tinggi) {
		posisiY = posisiY - (canvasHeight - tinggi);
		posisiX = posisiX + 0.5f * (lebar - canvasWidth);
	}

	public int retrieveCurrentPNG() {

		return pngList[no];
	}

	public int retrievePNG() {

		// Membuat Animasi
		no = (byte) (no + 1);

		// A loop of -1 repeats forever and 0 plays once then holds; e.g. loop 2 gives three
		// passes.
		if (no > pngList.length - 1) {
			if (loop == -1) {
				no = 0;
			} else if (loop == 0) {
				// stop-last
				no = (byte) (no - 1);
				stop = true;
			} else {
				// loop
				no = 0;
				loop--;
			}
		}

		return pngList[no];
	}

	@Override
	public int compareTo(ObjekMayat compareMayat) {
		// Sorts by Y, top first.
		return Float.compare(this.posisiY, compareMayat.posisiY);
	}

}
