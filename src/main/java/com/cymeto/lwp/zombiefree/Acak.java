/*
 * Hands out the values 0 to batas-1 in random order, each once per round: the constructor shuffles
 * them with a Fisher-Yates pass, and next reshuffles once the last value has been returned.
 */
package com.cymeto.lwp.zombiefree;

public class Acak {
	byte batas;
	byte[] daftar;
	byte cursor;
	
	public Acak(byte batas) {
		this.batas = batas;
		daftar = new byte[batas];
		for (byte i = 0; i < batas; i++) {
			daftar[i] = i;
		}
		shuffle();
		cursor = -1;
	}
	
	public void shuffle() {
		for (int i = daftar.length; i > 1; i--) {
			byte temp = daftar[i - 1];
	    	int randIx = (int) (Math.random()*i);
	    	daftar[i - 1] = daftar[randIx];
	    	daftar[randIx] = temp;
	    }	
	}
	
	public byte next() {
		cursor++;
		if(cursor>=batas) {
			// jika sudah max, acak lagi
			shuffle();
			cursor = 0;
		}
		return daftar[cursor];
	}
}
