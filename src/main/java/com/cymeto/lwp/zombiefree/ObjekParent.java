/*
 * Canvas size and screen density, shared statically by all drawn objects.
 */
package com.cymeto.lwp.zombiefree;

public abstract class ObjekParent {
	public static float canvasWidth = 0;
	public static float canvasHeight = 0;
	public static float densityLayar = 1.0f;
}
