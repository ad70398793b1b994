/*
 * Keeps corpse objects in a fixed-size array filled from index 0 up to cursor, with cursor at -1
 * when empty. Adding past capacity evicts the oldest entry, clearMayat removes entries whose
 * animation has stopped, and updateCanvas passes a resize to each live entry.
 */
package com.cymeto.lwp.zombiefree;

public class MayatManager {

	public ObjekMayat[] listMayat;
	public int cursor;

	public MayatManager(int maxMayat) {
		listMayat = new ObjekMayat[maxMayat];
		cursor = -1;
		for (int i = 0; i < listMayat.length; i++) {
			listMayat[i] = null;
		}
	}

	public void addMayat(ObjekMayat mayat) {
		// When full, the entry at index 0 is dropped and the rest shift down one, so the new entry
		// takes the last slot.
		if (cursor >= listMayat.length - 1) {
			// jika max
			ObjekMayat[] listTemp = new ObjekMayat[listMayat.length];
			for (int i = 0; i < listMayat.length - 1; i++) {
				listTemp[i] = listMayat[i + 1];
			}
			listMayat = listTemp.clone();
			cursor--;
		}

		cursor++;
		listMayat[cursor] = mayat;
	}

	public void clearMayat() {
		for (int i = 0; i <= cursor; i++) {
			if (listMayat[i].stop) {
				// jika terelebih dahulu maka hapus dari daftar
				if (i != cursor) {
					// jika masih ada bukan yang terakhir
					for (int j = i; j < cursor; j++) {
						listMayat[j] = listMayat[j + 1];
					}
					listMayat[cursor] = null;
					cursor--;
				} else {
					// jika yang terakhir!!!
					listMayat[i] = null;
					cursor--;
				}
			}
		}
	}

	public void updateCanvas(int lebar, int tinggi) {
		for (int i = 0; i <= cursor; i++) {
			listMayat[i].updateCanvas(lebar, tinggi);
		}
	}
}
