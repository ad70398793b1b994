/*
 * Animates one human figure walking across the canvas: each retrievePNG call advances one frame,
 * moves the figure by that frame's step and returns the image id to draw. Its modes (normal,
 * touch, attacked, dying) work by pointing pngListKiri/Kanan and stepXlist/stepYlist at a
 * different set and resetting no and loop. The list and step setters must run before drop places
 * the figure, because retrievePNG indexes those arrays.
 */
package com.cymeto.lwp.zombiefree;

public class ObjekManusia extends ObjekParentZombieManusia implements
		Comparable<ObjekZombie> {
	protected int[] pngListKiri, pngListKanan;
	protected int[] pngListNormalKiri, pngListNormalKanan;
	protected int[] pngListTouchKiri, pngListTouchKanan;
	protected int[] pngListTewasKiri, pngListTewasKanan;
	protected int[] pngListMayatKiri, pngListMayatKanan;
	protected int[] pngListDiserang;
	protected float[] stepXlist, stepYlist;
	protected float[] stepXlistNormal, stepYlistNormal;
	protected float[] stepXlistTouch, stepYlistTouch;
	protected byte no;
	protected int loop;
	protected int loopNormal = 0, loopTouch = 0;
	public float posisiY1life, posisiY2life;
	public float strength = 100, maxStrength = 200;
	public float defaultStrength = 100,defaultStrengthSetengah = 50;
	
	public String nama = "ivan";
	public boolean arahKanan = true;
	public boolean arahBawah = false;
	public boolean onTouch = false;
	public boolean onField = false;
	public boolean haveDrawn = false;
	public boolean onDiserang = false;
	public boolean onDimakan = false;
	public boolean haveSlowdown = false;
	public boolean stop = false;
	public boolean onStopMove = false;
	
	public float posisiX = 0f, posisiY = 0f;
	
	
	public void setStrength(float strength,float maxStrength){
		this.strength = strength;
		this.defaultStrength = strength;
		this.maxStrength = maxStrength;
		this.defaultStrengthSetengah = strength * 0.50f;
	}

	public ObjekManusia() {
		arahBawah = Math.random() < 0.5;
	}

	public void updateList(int[] listGambarKiri, int[] listGambarKanan) {
		pngListNormalKiri = listGambarKiri;
		pngListNormalKanan = listGambarKanan;
		pngListKiri = pngListNormalKiri;
		pngListKanan = pngListNormalKanan;
		// Picks a random start frame from 0 to length-2, since the cast truncates; 8 frames give 0
		// to 6. A loop of -1 makes retrievePNG wrap forever.
		no = (byte)(Math.random()*(listGambarKiri.length-1));
		loopNormal = -1;
		loop = loopNormal;
		stop = false;
	}

	/**
	 * Works on copies, so the caller's arrays stay unchanged; only entries whose X step is
	 * positive are scaled by step, in both X and Y.
	 */
	public void setStepList(float[] stepXlist, float[] stepYlist) {
		this.stepXlistNormal = stepXlist.clone();
		this.stepYlistNormal = stepYlist.clone();
		for (int i = 0; i < stepXlist.length; i++) {
			if (stepXlistNormal[i] > 0) {
				stepXlistNormal[i] = stepXlistNormal[i] * step;
				stepYlistNormal[i] = stepYlistNormal[i] * step;
			}
		}
		this.stepXlist = stepXlistNormal;
		this.stepYlist = stepYlistNormal;
	}

	public void updateListTouch(int[] listGambarKiri, int[] listGambarKanan,
			int loopTouch) {
		pngListTouchKiri = listGambarKiri;
		pngListTouchKanan = listGambarKanan;
		this.loopTouch = loopTouch;
	}

	public void updateListDiserang(int[] listDiserang, int[] listTewasKiri,
			int[] listTewasKanan, int[] listMayatKiri, int[] listMayatKanan) {
		pngListDiserang = listDiserang;
		pngListTewasKiri = listTewasKiri;
		pngListTewasKanan = listTewasKanan;
		pngListMayatKiri = listMayatKiri;
		pngListMayatKanan = listMayatKanan;
	}

	/**
	 * Unlike setStepList, this scales the passed arrays in place and keeps them, so calling it
	 * twice with the same arrays scales them twice.
	 */
	public void setStepListTouch(float[] stepXlist, float[] stepYlist) {
		for (int i = 0; i < stepXlist.length; i++) {
			stepXlist[i] = stepXlist[i] * step;
			stepYlist[i] = stepYlist[i] * step;
		}
		this.stepXlistTouch = stepXlist;
		this.stepYlistTouch = stepYlist;
	}

	/**
	 * Keeps the figure's distance from the bottom and its offset from the centre when the canvas
	 * changes to lebar x tinggi; e.g. a height going from 800 to 600 moves posisiY up by 200.
	 */
	public void updateCanvas(int lebar, int tinggi) {
		posisiY = posisiY - (canvasHeight - tinggi);
		posisiX = posisiX + 0.5f * (lebar - canvasWidth);
		posisiY1life = posisiY + 5.0f * densityLayar;
		posisiY2life = posisiY + 10.0f * densityLayar;
	}

	/**
	 * Returns true only for a point inside the touch area offset from posisiX/posisiY, while the
	 * figure is on the field and neither attacked nor being eaten.
	 */
	public boolean touch(int x, int y) {
		boolean hasil = true;
		if (onField && !onDiserang && !onDimakan
				&& x > posisiX + touchAreaX1
				&& x < posisiX + touchAreaX2
				&& y > posisiY + touchAreaY1
				&& y < posisiY + touchAreaY2) {

			// A touch toggles between the touch animation and the normal one; no is set to -1 so
			// the next retrievePNG shows frame 0. An attacked or dying figure ignores touches.
			if (onTouch == false) {
				onTouch = true;
				loop = loopTouch;
				no = -1;
				pngListKiri = pngListTouchKiri;
				pngListKanan = pngListTouchKanan;
				stepXlist = stepXlistTouch;
				stepYlist = stepYlistTouch;
			} else {
				stop = false;
				onTouch = false;
				no = -1;
				loop = loopNormal;
				pngListKiri = pngListNormalKiri;
				pngListKanan = pngListNormalKanan;
				stepXlist = stepXlistNormal;
				stepYlist = stepYlistNormal;
			}

		} else {
			hasil = false;
		}
		return hasil;
	}

	public void drop(int x, int y) {
		// Portrait, e.g. 1080x1920: a drop above y 960 puts the figure's bottom at y 1344, while a
		// lower drop puts y 80% of the way down the figure.
		if (canvasHeight > canvasWidth) {
			//PORTRAIT
			if (y < (canvasHeight * 0.50f)) {
				posisiY = (canvasHeight * 0.70f) - height;
			} else {
				// set posisi awal
				posisiY = y + (0.20f * height) - height;
			}
		} else {
			// Landscape
			if (y < (canvasHeight - (0.5f * canvasWidth))) {
				// Landscape, e.g. 1920x1080: the cutoff is 1080 - 960 = 120, and a drop above it
				// puts the figure's bottom at mid-height.
				posisiY = (canvasHeight * 0.5f) - height;
			} else {
				// set posisi awal
				posisiY = y + (0.20f * height) - height;
			}
		}
		posisiX = x - (0.5f * width);

		if (x >= (0.5f * canvasWidth)) {
			arahKanan = false;
		} else {
			arahKanan = true;
		}

		// Resets every mode to normal, full default strength and a random vertical direction.
		no = -1;
		loop = loopNormal;
		pngListKiri = pngListNormalKiri;
		pngListKanan = pngListNormalKanan;
		stepXlist = stepXlistNormal;
		stepYlist = stepYlistNormal;
		onDiserang = false;
		onDimakan = false;
		haveSlowdown = false;
		onField = true;
		strength = defaultStrength;
		posisiY1life = posisiY + 5.0f * densityLayar;
		posisiY2life = posisiY + 10.0f * densityLayar;
		arahBawah = Math.random() < 0.5;
		stop = false;		
	}

	public void diserang() {
		onDiserang = true;
		// An attack ends any touch animation, so the death branch takes over when it stops.
		onTouch = false;
		pngListKiri = pngListDiserang;
		pngListKanan = pngListDiserang;
		stepXlist = stepListKosong100;
		stepYlist = stepListKosong100;
		// With loop 0 the attacked frames play once; when stop is set, retrievePNG switches to the
		// dying set.
		loop = 0;
		no = -1;
	}

	public void slowdown() {
		// Applies only once until the next drop clears the flag; it copies the arrays so the
		// shared normal and touch step arrays keep full speed.
		if (!haveSlowdown) {
			float[] sX = stepXlist.clone();
			float[] sY = stepYlist.clone();
			for (int i = 0; i < stepXlist.length; i++) {
				sX[i] *= 0.60f;
				sY[i] *= 0.60f;
			}
			stepXlist = sX;
			stepYlist = sY;
			haveSlowdown = true;
		}
	}

	public int[] getListMayat() {
		return arahKanan ? pngListMayatKanan : pngListMayatKiri;
	}

	private void cekArah() {

		// Crossing either side bound moves X a canvas width beyond batasKiri and marks the figure,
		// and manusiaOnField, as off the field; Y bounces between the top and bottom bounds.
		if (posisiX < batasKiri) {
			posisiX = batasKiri - canvasWidth;
			onField = false;
			manusiaOnField = false;
		} else if (posisiX + width > batasKanan) {
			posisiX = batasKiri + canvasWidth;
			onField = false;
			manusiaOnField = false;
		}

		if (posisiY < batasAtas) {
			arahBawah = true;
		} else if (posisiY + height > batasBawah) {
			arahBawah = false;
		}

	}

	public int retrieveCurrentPNG() {
		return arahKanan ? pngListKanan[no] : pngListKiri[no];
	}

	public int retrievePNG() {

		cekArah();

		if (onField) {
			posisiY1life = posisiY + 5.0f * densityLayar;
			posisiY2life = posisiY + 10.0f * densityLayar;
		}

		// Membuat Animasi
		no = (byte) (no + 1);

		// A loop of -1 wraps forever, 0 holds the last frame and sets stop, and a positive count
		// wraps and counts down; e.g. loop 2 gives three passes, then holds.
		if (no > pngListKiri.length - 1) {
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

		if (onTouch && stop) {
			stop = false;
			onTouch = false;
			no = 0;
			loop = loopNormal;
			pngListKiri = pngListNormalKiri;
			pngListKanan = pngListNormalKanan;
			stepXlist = stepXlistNormal;
			stepYlist = stepYlistNormal;
		}

		// A finished attacked animation starts the dying set with a random facing; loop 15 gives
		// 16 passes before it holds and sets stop.
		if (onDiserang && stop) {
			arahKanan = Math.random()<0.5;
			stop = false;
			no = 0;
			loop = 15;			
			pngListKiri = pngListTewasKiri;
			pngListKanan = pngListTewasKanan;
			stepXlist = stepListKosong100;
			stepYlist = stepListKosong100;
			onDimakan = true;
			onDiserang = false;
		}

		// Steps are read at the frame index, so each step array needs at least as many entries as
		// the matching image array.
		if (arahBawah) {
			posisiY = posisiY + stepYlist[no];
		} else {
			posisiY = posisiY - stepYlist[no];
		}

		int png;
		if (arahKanan) {

			posisiX = posisiX + stepXlist[no];
			png = pngListKanan[no];
		} else {

			posisiX = posisiX - stepXlist[no];
			png = pngListKiri[no];
		}

		return png;
	}

	@Override
	// comparing ke-urutan dari atas ke bawah
	public int compareTo(ObjekZombie compareZombie) {
		// Orders by Y so figures higher on screen sort first.
		return Float.compare(this.posisiY, compareZombie.posisiY);
	}

}
