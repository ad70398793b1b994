/*
 * Runs an animated wallpaper in which five zombies wander the lower part of the screen and a tap
 * drops a survivor for them to chase, attack and eat. Frames are drawn on a handler loop at about
 * six frames a second. Each engine builds its sprites and bitmaps in its constructor and copies
 * the canvas size into shared statics. Once it becomes visible, it posts a runnable that advances
 * the game through cekFeeding, draws every layer and reposts itself while still visible. Taps
 * arrive through onCommand, which uses the down position recorded by onTouchEvent. A food stock
 * capped at 3 limits drops; it grows by one for every three hours of elapsed real time and is
 * checked on visibility and every 90 seconds of uptime.
 */
package com.cymeto.lwp.zombiefree;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.util.Arrays;

public class LiveWallpaperService extends WallpaperService {
	/**
	 * The showFoodStock and showFoodStockWarning flags are read from the preferences file with
	 * this name, in private mode.
	 */
	public static final String SHARED_PREFS_NAME = "nekoSettings";
	/**
	 * Static, so every engine this service creates shares one Handler; each engine removes only
	 * its own runnable, so more than one engine can be scheduled on it at once.
	 */
	static final Handler lwpHandler = new Handler();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		// Each call returns a new engine with its own zombies, survivor, bitmaps and food stock.
		return new NekoEngine();
	}

	class NekoEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		ObjekManusia manusia;
		ObjekZombie[] zombies = new ObjekZombie[5];
		MayatManager mayatManager;
		
		/**
		 * Position of the last ACTION_DOWN, kept so onCommand can use where the finger landed;
		 * both start at 0, which onCommand treats as not yet recorded.
		 */
		float posisiAwalTouchX, posisiAwalTouchY;
		float selisihTouchZombieX, selisihTouchZombieY;
		SurfaceHolder surfaceHolder;
		
		private SharedPreferences myPrefs;
		/**
		 * A single instance is kept because removeCallbacks matches by object identity, and every
		 * post and removal in this engine must refer to the same runnable.
		 */
		private final Runnable lwpRunnable = new Runnable() {
			public void run() {
				nekoRun();
			}
		};
		
		Bitmap 
			background, fgDepan,
			gambarOrang;
		
		boolean 
			showFoodStock=true, showFoodStockWarning=true,
			onTap;
		
		Canvas canvas = null;
		/**
		 * Shared decode options: the constructor turns inScaled off, and each setGambar decode
		 * loop rewrites inSampleSize.
		 */
		BitmapFactory.Options options = new BitmapFactory.Options();
		/**
		 * 1000f/6 is about 166.67, truncated to 166 ms between frames, roughly six frames a
		 * second.
		 */
		long updateRate = (long)(1000f/6);
		float height=0,width=0;
		float densityLayar, posisiYfgdepan;
		Paint 
			paintFont = new Paint(), 	paintFontStroke = new Paint(),
			paintLife = new Paint(),	paintLifeBack = new Paint(),
			paintRadius = new Paint(), 	paintRadiusStroke = new Paint(),
			paintFontLeft = new Paint(), paintFontStrokeLeft = new Paint();

		float posisiXteks, posisiYteks;
		/**
		 * Number of survivors that can still be dropped; it starts full, and the clamps below keep
		 * it within 0 to 3.
		 */
		byte foodStock = 3;
		
		/**
		 * cekIntervalFoodStockUp holds seconds of uptime since mStartFoodStockUp. lastFoodStockUp
		 * uses elapsedRealtime, which keeps counting in deep sleep, so regrowth also accrues while
		 * the device sleeps.
		 */
		long 
			cekIntervalFoodStockUp = 0,
			lastFoodStockUp, mStartFoodStockUp;
		Acak randMakanan = new Acak((byte)2);
		/**
		 * strFoodStock is the cached label drawn on each frame and is rebuilt whenever foodStock
		 * changes; its initial ": 3" matches the starting stock.
		 */
		String
			strKalimatFoodStock = getResources().getString(R.string.foodStock),
			strFoodStock = strKalimatFoodStock + ": 3";
		/**
		 * onFeeding is true from a successful drop until the survivor is eaten or leaves the
		 * field; while it is set, taps cannot drop another survivor.
		 */
		boolean onFeeding=false, gantiMakanan=false, onZombieTouch=false;
		
		NekoEngine() { 
			// Without this, onTouchEvent receives nothing, and onCommand always falls back to the
			// launcher's tap coordinates.
			setTouchEventsEnabled(true);
			// Resources decode at their stored pixel size, so the explicit scaling below starts
			// from known dimensions.
			options.inScaled = false;
			// Display size is read before prepareObjects, which copies it into the shared statics
			// and scales the bitmaps to it; onSurfaceChanged later replaces these with the real
			// surface size.
			height = getResources().getDisplayMetrics().heightPixels;
			width = getResources().getDisplayMetrics().widthPixels;
			densityLayar = getResources().getDisplayMetrics().density;

			prepareObjects();
			myPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			myPrefs.registerOnSharedPreferenceChangeListener(this);
			// Called once by hand with a null key so the initial flag values are loaded; the
			// listener ignores the key anyway.
			onSharedPreferenceChanged(myPrefs, null);
			
			// The stock label sits 20 and 50 density-independent units from the top left, e.g. 40
			// and 100 px at density 2.
			posisiXteks = 20 * densityLayar;
			posisiYteks = 50 * densityLayar;
			// Both timers start now, so the first regrowth can come no sooner than three hours
			// after the engine is created.
			lastFoodStockUp = SystemClock.elapsedRealtime();
			mStartFoodStockUp = SystemClock.uptimeMillis();
    	}

		/**
		 * Must run after width, height and densityLayar are set. The shared statics are written
		 * first, then the survivor, corpse manager and zombies are built and the paints
		 * configured. Last, the background and foreground are decoded and scaled to the display.
		 */
		void prepareObjects() {
			ObjekParent.canvasWidth = width;
			ObjekParent.canvasHeight = height;
			ObjekParent.densityLayar = densityLayar;
			ObjekParentZombieManusia.setUkuran(100f, 100f);
			// onSurfaceChanged later calls updateBatas again with 0.9 in place of the last
			// argument 1.
			ObjekParentZombieManusia.updateBatas(0f, 0.55f, 1f, 1f);
			ObjekParentZombieManusia.setTouchArea(0.3f, 0f, 0.7f, 1f);

			manusia = new ObjekManusia();
			mayatManager = new MayatManager(10);
			
			setGambarManusia();
			setGambarZombie();
			
			paintFont.setColor(Color.WHITE);
			paintFont.setTextSize(15*densityLayar);
			paintFont.setAntiAlias(true);
			paintFont.setStyle(Paint.Style.FILL);
			paintFont.setTextAlign(Paint.Align.CENTER);
			
			paintFontStroke.setColor(Color.BLACK);
			paintFontStroke.setTextSize(15*densityLayar);
			paintFontStroke.setAntiAlias(true);
			paintFontStroke.setStyle(Paint.Style.STROKE);
			paintFontStroke.setStrokeWidth(2*densityLayar);
			paintFontStroke.setTextAlign(Paint.Align.CENTER);
			
			paintLife.setColor(Color.GREEN);
			paintLife.setStyle(Paint.Style.FILL);

			paintLifeBack.setColor(Color.GRAY);
			paintLifeBack.setStyle(Paint.Style.FILL);
			paintLifeBack.setStrokeWidth(2*densityLayar);
			
			paintRadius.setColor(Color.argb(50, 100, 100, 100));
			paintRadius.setStyle(Paint.Style.FILL);
			
			paintRadiusStroke.setColor(Color.argb(50, 0, 0, 0));
			paintRadiusStroke.setStyle(Paint.Style.STROKE);
			paintRadiusStroke.setStrokeWidth(1*densityLayar);
			
			// set copies every attribute of paintFont, so it must come after paintFont is
			// configured; only the alignment is then switched to LEFT, for text anchored at its
			// start.
			paintFontLeft.set(paintFont);
			paintFontLeft.setTextAlign(Paint.Align.LEFT);
			
			paintFontStrokeLeft.set(paintFontStroke);
			paintFontStrokeLeft.setTextAlign(Paint.Align.LEFT);
			
			setGambarBackground();
			scaleBackground((int)width, (int)height);
			
			setGambarForeground();
			scaleForeground((int)width, (int)height);
		}

		/**
		 * Creates the five zombies at random positions, sorts them, then gives each its sprite
		 * lists, step lists, attack level and radius. Every zombie must receive all of these
		 * setters before the first frame.
		 */
		void setGambarZombie() {
			// Each zombie starts at a random fraction of the canvas: x in [0, 1), y in [0.55,
			// 1.0), with a random boolean as the third argument.
			for (int x=0; x<zombies.length; x++)
				zombies[x] = new ObjekZombie((float)Math.random(), 0.55f+(float)(Math.random()*0.45), Math.random()<0.5, false);
			// Sorted once before sprites are assigned, so the nurse set goes to positions 0, 2 and
			// 4 of the sorted order and the man set to 1 and 3, not by creation order. Arrays.sort
			// requires ObjekZombie to be Comparable.
			Arrays.sort(zombies);
			
			//////////////////////// var list untuk NURSE
			int[] 
				listGambarNurseKiri = new int[]{
					R.drawable.z_nurse_jalan_kiri1, R.drawable.z_nurse_jalan_kiri1, R.drawable.z_nurse_jalan_kiri2, R.drawable.z_nurse_jalan_kiri2,
						R.drawable.z_nurse_jalan_kiri3, R.drawable.z_nurse_jalan_kiri3, R.drawable.z_nurse_jalan_kiri2, R.drawable.z_nurse_jalan_kiri2}, 
				listGambarNurseKanan = new int[]{
					R.drawable.z_nurse_jalan_kanan1, R.drawable.z_nurse_jalan_kanan1, R.drawable.z_nurse_jalan_kanan2, R.drawable.z_nurse_jalan_kanan2,
						R.drawable.z_nurse_jalan_kanan3, R.drawable.z_nurse_jalan_kanan3, R.drawable.z_nurse_jalan_kanan2, R.drawable.z_nurse_jalan_kanan2, },
				listGambarNurseKejarKiri = new int[]{
					R.drawable.z_nurse_kejar_kiri1, R.drawable.z_nurse_kejar_kiri2, R.drawable.z_nurse_kejar_kiri3, R.drawable.z_nurse_kejar_kiri2
				}, listGambarNurseKejarKanan = new int[]{
					R.drawable.z_nurse_kejar_kanan1, R.drawable.z_nurse_kejar_kanan2, R.drawable.z_nurse_kejar_kanan3, R.drawable.z_nurse_kejar_kanan2
				}, listGambarNurseSerangKanan = new int[]{
					R.drawable.z_nurse_serang_kanan1, R.drawable.z_nurse_serang_kanan2, R.drawable.z_nurse_serang_kanan3, R.drawable.z_nurse_serang_kanan2
				}, listGambarNurseSerangKiri = new int[]{
					R.drawable.z_nurse_serang_kiri1, R.drawable.z_nurse_serang_kiri2, R.drawable.z_nurse_serang_kiri3, R.drawable.z_nurse_serang_kiri2
				}, listGambarNurseSerangAtas = new int[]{
					R.drawable.z_nurse_serang_atas1, R.drawable.z_nurse_serang_atas2
				}, listGambarNurseMakanKanan = new int[]{
					R.drawable.z_nurse_makan_kanan1, R.drawable.z_nurse_makan_kanan2
				}, listGambarNurseMakanKiri = new int[]{
					R.drawable.z_nurse_makan_kiri1, R.drawable.z_nurse_makan_kiri2
				}, listGambarNurseMakanAtas = new int[]{
					R.drawable.z_nurse_makan_atas1, R.drawable.z_nurse_makan_atas2
				};
			
			// The walk image lists repeat each image twice, so each pose holds for two frames;
			// these step lists run parallel to those eight frames, with non-zero steps only at
			// frames 2 and 6, so one cycle spans about 1.3 s at 166 ms a frame.
			float[]
				listStepXNurse = new float[]{0,0,2,0, 0,0,2,0},
				listStepYNurse = new float[]{0,0,0.5f,0, 0,0,0.5f,0},
				listStepXNurseKejar = new float[]{1f, 3f, 1f, 3f},
				listStepYNurseKejar = new float[]{0.5f, 2f, 0.5f, 2f};
			
			float attackLevelNurse = 2f, radiusNurse = 2f;
			//////////////////////// /var list untuk NURSE
			
			//////////////////////// var list untuk MAN
			int[]
				listGambarManKiri = new int[]{
					R.drawable.z_man_jalan_kiri1, R.drawable.z_man_jalan_kiri1, R.drawable.z_man_jalan_kiri2, R.drawable.z_man_jalan_kiri2,
						R.drawable.z_man_jalan_kiri3, R.drawable.z_man_jalan_kiri3, R.drawable.z_man_jalan_kiri2, R.drawable.z_man_jalan_kiri2}, 
				listGambarManKanan = new int[]{
					R.drawable.z_man_jalan_kanan1, R.drawable.z_man_jalan_kanan1, R.drawable.z_man_jalan_kanan2, R.drawable.z_man_jalan_kanan2,
						R.drawable.z_man_jalan_kanan3, R.drawable.z_man_jalan_kanan3, R.drawable.z_man_jalan_kanan2, R.drawable.z_man_jalan_kanan2, }, 
				listGambarManKejarKiri = new int[]{
					R.drawable.z_man_kejar_kiri1, R.drawable.z_man_kejar_kiri2, R.drawable.z_man_kejar_kiri3, R.drawable.z_man_kejar_kiri2
				}, listGambarManKejarKanan = new int[]{
					R.drawable.z_man_kejar_kanan1, R.drawable.z_man_kejar_kanan2, R.drawable.z_man_kejar_kanan3, R.drawable.z_man_kejar_kanan2
				}, listGambarManSerangKanan = new int[]{
					R.drawable.z_man_serang_kanan1, R.drawable.z_man_serang_kanan2,
				}, listGambarManSerangKiri = new int[]{
					R.drawable.z_man_serang_kiri1, R.drawable.z_man_serang_kiri2
				}, listGambarManSerangAtas = new int[]{
					R.drawable.z_man_serang_atas1, R.drawable.z_man_serang_atas2
				}, listGambarManMakanKanan = new int[]{
					R.drawable.z_man_makan_kanan1, R.drawable.z_man_makan_kanan2
				}, listGambarManMakanKiri = new int[]{
					R.drawable.z_man_makan_kiri1, R.drawable.z_man_makan_kiri2
				}, listGambarManMakanAtas = new int[]{
					R.drawable.z_man_makan_atas1, R.drawable.z_man_makan_atas2
				};
			
			float[]
				listStepXMan = new float[]{0,0,2,0, 0,0,2,0},
				listStepYMan = new float[]{0,0,0.5f,0, 0,0,0.5f,0},
				listStepXManKejar = new float[]{1.5f,5f,1.5f,5f}, 
				listStepYManKejar = new float[]{1f,3f,1f,3f};
			
			// Against the nurse values, the man set has a lower attack level (1 vs 2), a larger
			// radius (2.5 vs 2) and larger chase steps (1.5 and 5 vs 1 and 3).
			float attackLevelMan = 1f, radiusMan = 2.5f; 
			//////////////////////// /var list untuk MAN
			
			//////////////////////// var list untuk TOUCH
			float[]
				listStepXTouch = new float[]{0,0,0, 0,0,0, 0,0},
				listStepYTouch = new float[]{0,0,0, 0,0,0, 0,0};
			//////////////////////// /var list untuk TOUCH
			
			zombies[0].updateList(listGambarNurseKiri, listGambarNurseKanan);
			zombies[0].setStepList(listStepXNurse, listStepYNurse);
			
			// The touch state reuses the serang image lists, paired with the all-zero touch steps.
			zombies[0].updateListTouch(listGambarNurseSerangKiri, listGambarNurseSerangKanan, 3);
			zombies[0].setStepListTouch(listStepXTouch, listStepYTouch);

			zombies[0].updateListKejar(listGambarNurseKejarKiri, listGambarNurseKejarKanan);
			zombies[0].setStepListKejar(listStepXNurseKejar, listStepYNurseKejar);
			
			zombies[0].updateListSerang(listGambarNurseSerangKiri, listGambarNurseSerangKanan, listGambarNurseSerangAtas);
			
			zombies[0].updateListMakan(listGambarNurseMakanKiri, listGambarNurseMakanKanan, listGambarNurseMakanAtas);
			zombies[0].setAttackLevel(attackLevelNurse);
			zombies[0].setRadius(radiusNurse);
			
			// Positions 1 and 3 get the man lists with the same call sequence as position 0.
			zombies[1].updateList(listGambarManKiri, listGambarManKanan);
			zombies[1].setStepList(listStepXMan, listStepYMan);
			zombies[1].updateListTouch(listGambarManSerangKiri, listGambarManSerangKanan, 3);
			zombies[1].setStepListTouch(listStepXTouch, listStepYTouch);
			zombies[1].updateListKejar(listGambarManKejarKiri, listGambarManKejarKanan);
			zombies[1].setStepListKejar(listStepXManKejar, listStepYManKejar);
			zombies[1].updateListSerang(listGambarManSerangKiri, listGambarManSerangKanan, listGambarManSerangAtas);
			zombies[1].updateListMakan(listGambarManMakanKiri, listGambarManMakanKanan, listGambarManMakanAtas);
			zombies[1].setAttackLevel(attackLevelMan);
			zombies[1].setRadius(radiusMan);
			
			zombies[2].updateList(listGambarNurseKiri, listGambarNurseKanan);
			zombies[2].setStepList(listStepXNurse, listStepYNurse);
			zombies[2].updateListTouch(listGambarNurseSerangKiri, listGambarNurseSerangKanan, 3);
			zombies[2].setStepListTouch(listStepXTouch, listStepYTouch);
			zombies[2].updateListKejar(listGambarNurseKejarKiri, listGambarNurseKejarKanan);
			zombies[2].setStepListKejar(listStepXNurseKejar, listStepYNurseKejar);
			zombies[2].updateListSerang(listGambarNurseSerangKiri, listGambarNurseSerangKanan, listGambarNurseSerangAtas);
			zombies[2].updateListMakan(listGambarNurseMakanKiri, listGambarNurseMakanKanan, listGambarNurseMakanAtas);
			zombies[2].setAttackLevel(attackLevelNurse);
			zombies[2].setRadius(radiusNurse);
			
			zombies[3].updateList(listGambarManKiri, listGambarManKanan);
			zombies[3].setStepList(listStepXMan, listStepYMan);
			zombies[3].updateListTouch(listGambarManSerangKiri, listGambarManSerangKanan, 3);
			zombies[3].setStepListTouch(listStepXTouch, listStepYTouch);
			zombies[3].updateListKejar(listGambarManKejarKiri, listGambarManKejarKanan);
			zombies[3].setStepListKejar(listStepXManKejar, listStepYManKejar);
			zombies[3].updateListSerang(listGambarManSerangKiri, listGambarManSerangKanan, listGambarManSerangAtas);
			zombies[3].updateListMakan(listGambarManMakanKiri, listGambarManMakanKanan, listGambarManMakanAtas);
			zombies[3].setAttackLevel(attackLevelMan);
			zombies[3].setRadius(radiusMan);
			
			zombies[4].updateList(listGambarNurseKiri, listGambarNurseKanan);
			zombies[4].setStepList(listStepXNurse, listStepYNurse);
			zombies[4].updateListTouch(listGambarNurseSerangKiri, listGambarNurseSerangKanan, 3);
			zombies[4].setStepListTouch(listStepXTouch, listStepYTouch);
			zombies[4].updateListKejar(listGambarNurseKejarKiri, listGambarNurseKejarKanan);
			zombies[4].setStepListKejar(listStepXNurseKejar, listStepYNurseKejar);
			zombies[4].updateListSerang(listGambarNurseSerangKiri, listGambarNurseSerangKanan, listGambarNurseSerangAtas);
			zombies[4].updateListMakan(listGambarNurseMakanKiri, listGambarNurseMakanKanan, listGambarNurseMakanAtas);
			zombies[4].setAttackLevel(attackLevelNurse);
			zombies[4].setRadius(radiusNurse);
		}

		/**
		 * Sets the survivor's sprites: a four-frame run with x steps 2, 6, 2, 6 and no y step, a
		 * long diserang sequence, and single images for the death pose and the corpse.
		 */
		void setGambarManusia() {
			int[] listGambarManusiaKiri = new int[]{
					R.drawable.h_casual_lari_kiri1, R.drawable.h_casual_lari_kiri2, R.drawable.h_casual_lari_kiri3, R.drawable.h_casual_lari_kiri2
				}, listGambarManusiaKanan = new int[]{
					R.drawable.h_casual_lari_kanan1, R.drawable.h_casual_lari_kanan2, R.drawable.h_casual_lari_kanan3, R.drawable.h_casual_lari_kanan2
				};
			float[] listManusiaStepX = new float[]{2,6,2,6}, listManusiaStepY = new float[]{0,0,0,0};
			
			manusia.updateList(listGambarManusiaKiri, listGambarManusiaKanan);
			manusia.setStepList(listManusiaStepX, listManusiaStepY);
			
			// 32 entries: images 1 and 2 alternate twice, then 3 and 4 twice, then 5 and 6
			// alternate for the remaining 24 entries, so the last pair plays longest.
			int[] listGambarManusiaDiserang = new int[]{
					R.drawable.h_casual_dimakan1, R.drawable.h_casual_dimakan2, R.drawable.h_casual_dimakan1, R.drawable.h_casual_dimakan2,
						R.drawable.h_casual_dimakan3, R.drawable.h_casual_dimakan4, R.drawable.h_casual_dimakan3, R.drawable.h_casual_dimakan4, 
						R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, 
						R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, 
						R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, 
						R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, 
						R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, 
						R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, R.drawable.h_casual_dimakan5, R.drawable.h_casual_dimakan6, 
				}, listGambarManusiaMatiKiri = new int[]{
					R.drawable.h_casual_tewas_kiri1
				}, listGambarManusiaMatiKanan = new int[]{
					R.drawable.h_casual_tewas_kanan1
				}, listGambarMayatKiri = new int[]{
					R.drawable.h_casual_mayat_kiri1
				}, listGambarMayatKanan = new int[]{
					R.drawable.h_casual_mayat_kanan1
				};
			
			manusia.updateListDiserang(listGambarManusiaDiserang, listGambarManusiaMatiKiri, listGambarManusiaMatiKanan, listGambarMayatKiri, listGambarMayatKanan);
			// Both strength arguments are 70; the health bar divides strength by maxStrength, so a
			// fresh survivor draws a full bar.
			manusia.setStrength(70f, 70f);
			manusia.nama = "Survivor";
		}

		/**
		 * Any change to any key rereads both flags; a missing key defaults to true.
		 */
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			showFoodStock = prefs.getBoolean("showFoodStock", true);
			showFoodStockWarning = prefs.getBoolean("showFoodStockWarning", true);
		}
		
		/**
		 * Resets inSampleSize to 1 so an earlier reduction does not carry over. It then doubles it
		 * after each OutOfMemoryError (1, 2, 4 …, each step cutting the pixel count to a quarter)
		 * until the decode returns a bitmap.
		 */
		void setGambarForeground() {
			options.inSampleSize = 1;
			do {
				try {
					fgDepan = BitmapFactory.decodeResource(getResources(), R.raw.fg1, options);
				} catch (OutOfMemoryError e) {
					options.inSampleSize*=2;
					fgDepan = null;
				}
			} while (fgDepan==null);
		}
		
		/**
		 * Same retry scheme as the foreground. onSurfaceChanged calls it again to get an uncropped
		 * copy, because scaleBackground replaces background with a cropped one.
		 */
		void setGambarBackground() {
			options.inSampleSize = 1;
			do {
				try {
					background = BitmapFactory.decodeResource(getResources(), R.raw.background1, options);
				} catch (OutOfMemoryError e) {
					options.inSampleSize*=2;
					background = null;
				}
			} while (background==null);
		}
		
		/**
		 * Counts whole three-hour periods of elapsed real time since the last regrowth. For
		 * example, 7 hours is 25,200,000 ms, and 25,200,000/1000/60/60/3 gives 2; a stock of 1
		 * plus 2 reaches the cap of 3.
		 */
		void cekFoodStockUp() {
			byte bykStock = (byte) ((SystemClock.elapsedRealtime()-lastFoodStockUp)/1000/60/60/3);
			if (bykStock>0) {
				foodStock+=bykStock;
				if (foodStock > 3)
					foodStock = 3;
				strFoodStock = strKalimatFoodStock + ": " + String.valueOf(foodStock);
				
				// Reset only when stock is added, so time short of a full period keeps counting;
				// anything beyond whole periods is dropped, e.g. after 7 hours the extra hour is
				// lost.
				lastFoodStockUp = SystemClock.elapsedRealtime();
			}
			// Restarts the 90-second uptime check whether or not stock was added.
			mStartFoodStockUp = SystemClock.uptimeMillis();
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// The pending frame is removed first so that no queued nekoRun runs after destruction.
			lwpHandler.removeCallbacks(lwpRunnable);
			myPrefs.unregisterOnSharedPreferenceChangeListener(this);
			// Only a preview engine recycles its bitmaps and stops the service; any exception in
			// this block is ignored.
			if (isPreview()) {
				try {
					gambarOrang.recycle();
					background.recycle();
					fgDepan.recycle();
					stopSelf();
					System.gc();
				} catch (Exception ex) {
					;
				}
			}
		}
				
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// When shown, stock is caught up first so the first frame shows the current count, and
			// a frame is posted at once. When hidden, the pending frame is dropped, which ends the
			// loop because nekoRun reposts only while visible.
			if (visible) {
				cekFoodStockUp();
				lwpHandler.post(lwpRunnable);
			} else {
				lwpHandler.removeCallbacks(lwpRunnable);
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}
		
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Drawing stops before the surface goes away; a preview engine also stops the service.
			lwpHandler.removeCallbacks(lwpRunnable);
			if (isPreview()) {
				stopSelf();
			}
		}

		/**
		 * The parameters shadow the fields, so this.width here is still the previous width.
		 * Objects and the background are rebuilt only when the width changes; the foreground
		 * offset is recomputed on every call.
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			
			if (this.width != width) {
				// Reloaded from the resource because the current background is already cropped to
				// the old size; the foreground is not reloaded and keeps its first scaling.
				setGambarBackground();
				scaleBackground(width, height);
				
				for (int x=0; x<zombies.length; x++)
					zombies[x].updateCanvas(width, height);
				
				manusia.updateCanvas(width, height);
				mayatManager.updateCanvas(width, height);
				
				ObjekParent.canvasWidth = width;
				ObjekParent.canvasHeight = height;
				ObjekParentZombieManusia.updateBatas(0, 0.55f, 1f, 0.9f);
			}
			
			// Landscape keeps only 80% of the foreground above the bottom edge; e.g. height 1080
			// and a 500 px foreground give 680, leaving 100 px below the screen. Portrait lines
			// its bottom up with the screen's.
			if (width>height) {
				posisiYfgdepan = height - (0.8f*fgDepan.getHeight());
			} else {
				posisiYfgdepan = height - fgDepan.getHeight();
			}
			
			// Stored last so the width comparison above sees the previous value.
			this.width = width;
			this.height = height;
		}
		
		/**
		 * Scales to a square on the longer side, then crops to the screen. Portrait 1080×1920:
		 * 1920×1920, cropped from x = 420 to keep the centred 1080 columns. Landscape 1920×1080:
		 * 1920×1920, cropped from y = 840 to keep the bottom 1080 rows.
		 */
		void scaleBackground(int width, int height) {
			if (height>width) {
				background = Bitmap.createScaledBitmap(background, height, height, false);
				background = Bitmap.createBitmap(background, (int)(0.5f*(height-width)), 0, width, height);
			} else {
				background = Bitmap.createScaledBitmap(background, width, width, false);
				background = Bitmap.createBitmap(background, 0, width-height, width, height);
			}
			background.setDensity(getResources().getDisplayMetrics().densityDpi);
		}
		
		/**
		 * Keeps the foreground's aspect ratio using integer arithmetic, which truncates. Portrait
		 * uses the enlarged height as the target width. E.g. at density 2 and height 1920, the
		 * target becomes 2016 wide, and a 1000×400 source becomes 2016×806; drawn from x = 0, its
		 * right part lies off screen.
		 */
		void scaleForeground(int width, int height) {
			int fgHeight = fgDepan.getHeight(), fgWidth = fgDepan.getWidth();
			if (height>width) {
				height += 48*densityLayar; // tambah sedikit
				fgDepan = Bitmap.createScaledBitmap(fgDepan, height, (fgHeight * height / fgWidth), false);
			} else {
				fgDepan = Bitmap.createScaledBitmap(fgDepan, width, (fgHeight * width / fgWidth), false);
			}
			fgDepan.setDensity(getResources().getDisplayMetrics().densityDpi);
		}
		
		@Override
		public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
	        // Only tap commands are handled; any other action returns null with no effect.
	        if (action.equals(WallpaperManager.COMMAND_TAP)) {
        		onTap = true;
	        	// The down position from onTouchEvent is preferred; a stored 0 counts as
	        	// unrecorded and leaves the launcher's coordinate.
	        	if (posisiAwalTouchX>0) x = (int) posisiAwalTouchX; 
	        	if (posisiAwalTouchY>0) y = (int) posisiAwalTouchY;
	        	
	        	boolean zombieOnTouch = false;
	        	// Scans from the end of the array and stops at the first hit, so only one zombie
	        	// claims a tap.
	        	for (int i=zombies.length-1; i>=0; i--) {
	        		if (zombies[i].touch(x, y)) {
	        			zombieOnTouch = true;
	        			break;
	        		}
	        	}
	        	
	        	// A survivor is dropped only when none is active, no zombie took the tap, and
	        	// stock remains.
	        	if (!onFeeding && !zombieOnTouch && !manusia.onField) {
		        	if (foodStock>0) {
	        			manusia.drop(x, y);
		        		ObjekParentZombieManusia.manusiaOnField = true;
		        		onFeeding = true;
	        		} else {
	        			if (showFoodStockWarning) {
	        				// sisa menit sampai stok berikutnya (tiap 3 jam)
	        				long selisihTerakhir = SystemClock.elapsedRealtime()-lastFoodStockUp;
	        				// 180 minutes matches the three-hour regrowth period; e.g. 50 minutes
	        				// since the last regrowth gives 130.
	        				int selisihMenit = 180-(int)(selisihTerakhir/1000/60);
	        				Toast.makeText(getApplicationContext(), "Next survivor on " + selisihMenit + " minutes later", Toast.LENGTH_SHORT).show();
	        			}
	        		}	        		
		        }
	        }
            
	        return null;
	    }
		
		@Override
		public void onTouchEvent(MotionEvent event) {
			// Records where the finger went down, for onCommand to use as the tap position.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				posisiAwalTouchX = event.getX(); 
				posisiAwalTouchY = event.getY();
			}
			
	        if (event.getAction() == MotionEvent.ACTION_UP) {
	        	if (isPreview()) {
	        		float selisihX = Math.abs(posisiAwalTouchX-event.getX());
	        		float selisihY = Math.abs(posisiAwalTouchY-event.getY());
        			// In a preview, a release counts as a tap when the finger moved less than 10
        			// px on both axes and lifted above the lowest 20% of the display.
        			if (selisihX<10 && selisihY<10 && event.getY()<(0.8f*getResources().getDisplayMetrics().heightPixels))
        				onTap = true;
        			else
        				onTap = false;
	        	}
	        	onTap = false;
	        }

			super.onTouchEvent(event);
		}
		
		/**
		 * Runs once per frame before drawing and advances the feeding. Zombies in chase reduce the
		 * survivor's strength until it is attacked, then switch to serang or makan. Once it has
		 * been eaten and stops, it is turned into a corpse and one unit of stock is used.
		 */
		void cekFeeding() {
			if (onFeeding) {
				if (manusia.onField) {
					for (int i=0; i<zombies.length; i++) {
						// Only a positive value from cekKejar has an effect; before the attack
						// begins it is subtracted from strength, e.g. 70 minus values 2 and 1 from
						// two zombies leaves 67 after one frame.
						float nilai = zombies[i].cekKejar(manusia.posisiX, manusia.posisiY);
						if (nilai > 0) {
							// Once the survivor is under attack, contributing zombies call
							// setSerang; once eating has begun they call setMakan at its position
							// instead of draining strength.
							if (manusia.onDiserang || manusia.onDimakan) {
								if (!manusia.onDimakan) {
									zombies[i].setSerang(manusia.posisiX, manusia.posisiY);
								} else {
									zombies[i].setMakan(manusia.posisiX, manusia.posisiY);
								}
							} else {
								manusia.strength -= nilai;
							}
						}
					}
					
					// Strength of exactly 0 is not below 0, so diserang fires only after strength
					// goes negative, and is then clamped to 0. Below defaultStrengthSetengah,
					// slowdown is called on every frame.
					if (manusia.strength < 0) {
						manusia.strength = 0;
						manusia.diserang();
					} else if (manusia.strength < manusia.defaultStrengthSetengah) {
						manusia.slowdown();
					}
					
					// Ends the feeding: flags are cleared, every chase is cancelled, a corpse is
					// left at the survivor's position, and one unit of stock is used.
					if (manusia.onDimakan && manusia.stop) {
						manusia.onField = false;
						manusia.onDiserang = false;
						onFeeding = false;
						for (int i=0; i<zombies.length; i++)
							zombies[i].batalKejar();
						mayatManager.addMayat(new ObjekMayat(manusia.posisiX, manusia.posisiY, manusia.getListMayat(), 12*60));
						foodStock--; if (foodStock<0) foodStock = 0;
						strFoodStock = strKalimatFoodStock + ": " + String.valueOf(foodStock);
					}
				} else {
					// The survivor left the field without being eaten; the chase is cancelled and
					// a unit of stock is still used.
					for (int i=0; i<zombies.length; i++)
						zombies[i].batalKejar();
					onFeeding = false;
					
					foodStock--; if (foodStock<0) foodStock = 0;
					strFoodStock = strKalimatFoodStock + ": " + String.valueOf(foodStock);
				}
			}
		}
		
		/**
		 * One frame: game logic first, then the layers back to front (background, corpses, zombie
		 * selection ellipses, zombies interleaved with the survivor and stat bars, label,
		 * foreground), then reschedule, re-sort and the periodic stock check.
		 */
		void nekoRun() {
			cekFeeding();
			surfaceHolder = getSurfaceHolder();
			
			try {
				canvas = surfaceHolder.lockCanvas();
				if (canvas!=null) {
					canvas.drawBitmap(background, 0, 0, null);
					
					// Corpses at indices 0 through cursor inclusive are drawn; each sprite is
					// decoded from its resource on every frame with default options, not the
					// shared options object.
					for (int i=0; i<=mayatManager.cursor; i++) {
						gambarOrang = BitmapFactory.decodeResource(getResources(), mayatManager.listMayat[i].retrievePNG());
						canvas.drawBitmap(gambarOrang, mayatManager.listMayat[i].posisiX, mayatManager.listMayat[i].posisiY, null);
					}
					
					for (int i=0; i<zombies.length; i++) {
						// A selected zombie gets a translucent ellipse, stroke then fill in the
						// same box: left at posisiX + widthSetengah − radius, radius2 wide, top at
						// posisiY + height − radiusSetengah, radius tall.
						if (zombies[i].onTouch) {
							canvas.drawOval(new RectF(zombies[i].posisiX+ObjekParentZombieManusia.widthSetengah-zombies[i].radius, zombies[i].posisiY+ObjekParentZombieManusia.height-zombies[i].radiusSetengah, 
									zombies[i].posisiX+ObjekParentZombieManusia.widthSetengah-zombies[i].radius+zombies[i].radius2, 
									zombies[i].posisiY+ObjekParentZombieManusia.height-zombies[i].radiusSetengah+zombies[i].radius), paintRadiusStroke);
							
							canvas.drawOval(new RectF(zombies[i].posisiX+ObjekParentZombieManusia.widthSetengah-zombies[i].radius, zombies[i].posisiY+ObjekParentZombieManusia.height-zombies[i].radiusSetengah, 
									zombies[i].posisiX+ObjekParentZombieManusia.widthSetengah-zombies[i].radius+zombies[i].radius2, 
									zombies[i].posisiY+ObjekParentZombieManusia.height-zombies[i].radiusSetengah+zombies[i].radius), paintRadius);
						}
					}
					
					// Zombies are painted in array order. The survivor is painted just before the
					// first zombie whose posisiY exceeds its own, so that zombie overlaps it, and
					// haveDrawn stops a second paint in the same frame.
					for (int i=0; i<zombies.length; i++) {
						if (manusia.onField && !manusia.haveDrawn && manusia.posisiY<zombies[i].posisiY) {
							gambarOrang = BitmapFactory.decodeResource(getResources(), manusia.retrievePNG());
							canvas.drawBitmap(gambarOrang, manusia.posisiX, manusia.posisiY, null);
							// Each label is drawn twice, black stroke then white fill, to give
							// outlined text.
							canvas.drawText(manusia.nama, manusia.posisiX + ObjekParentZombieManusia.widthSetengah, manusia.posisiY, paintFontStroke);
							canvas.drawText(manusia.nama, manusia.posisiX + ObjekParentZombieManusia.widthSetengah, manusia.posisiY, paintFont);
							
							if (!manusia.onDiserang && !manusia.onDimakan) {
								// Health bar: outline, grey back, then a green fill of width ×
								// strength / maxStrength, e.g. 35 of 70 fills half. It is hidden
								// once the survivor is under attack or being eaten.
								canvas.drawRect(manusia.posisiX, manusia.posisiY1life, manusia.posisiX+ObjekParentZombieManusia.width, manusia.posisiY2life, paintFontStroke);
								canvas.drawRect(manusia.posisiX, manusia.posisiY1life, manusia.posisiX+ObjekParentZombieManusia.width, manusia.posisiY2life, paintLifeBack);
								canvas.drawRect(manusia.posisiX, manusia.posisiY1life, manusia.posisiX+ObjekParentZombieManusia.width*manusia.strength/manusia.maxStrength, manusia.posisiY2life, paintLife);
							}
							
							manusia.haveDrawn = true;
						}
						
						// The selected zombie shows Attack and Speed bars, filled to widthAttack
						// and widthSpeed over a full-width grey back.
						if (zombies[i].onTouch) {
							canvas.drawText("Attack", zombies[i].posisiX, zombies[i].posisiYtextAttack, paintFontStrokeLeft);
							canvas.drawText("Attack", zombies[i].posisiX, zombies[i].posisiYtextAttack, paintFontLeft);
							canvas.drawRect(zombies[i].posisiX, zombies[i].posisiY1attack, zombies[i].posisiX+ObjekParentZombieManusia.width, zombies[i].posisiY2attack, paintFontStroke);
							canvas.drawRect(zombies[i].posisiX, zombies[i].posisiY1attack, zombies[i].posisiX+ObjekParentZombieManusia.width, zombies[i].posisiY2attack, paintLifeBack);
							canvas.drawRect(zombies[i].posisiX, zombies[i].posisiY1attack, zombies[i].posisiX+zombies[i].widthAttack, zombies[i].posisiY2attack, paintLife);

							canvas.drawText("Speed", zombies[i].posisiX, zombies[i].posisiYtextSpeed, paintFontStrokeLeft);
							canvas.drawText("Speed", zombies[i].posisiX, zombies[i].posisiYtextSpeed, paintFontLeft);
							canvas.drawRect(zombies[i].posisiX, zombies[i].posisiY1speed, zombies[i].posisiX+ObjekParentZombieManusia.width, zombies[i].posisiY2speed, paintFontStroke);
							canvas.drawRect(zombies[i].posisiX, zombies[i].posisiY1speed, zombies[i].posisiX+ObjekParentZombieManusia.width, zombies[i].posisiY2speed, paintLifeBack);
							canvas.drawRect(zombies[i].posisiX, zombies[i].posisiY1speed, zombies[i].posisiX+zombies[i].widthSpeed, zombies[i].posisiY2speed, paintLife);
						}
						
						gambarOrang = BitmapFactory.decodeResource(getResources(), zombies[i].retrievePNG());
						canvas.drawBitmap(gambarOrang, zombies[i].posisiX, zombies[i].posisiY, null);
					}
					
					// If no zombie was lower than the survivor, it is painted after all of them,
					// on top.
					if (manusia.onField && !manusia.haveDrawn) {
						gambarOrang = BitmapFactory.decodeResource(getResources(), manusia.retrievePNG());
						canvas.drawBitmap(gambarOrang, manusia.posisiX, manusia.posisiY, null);
						canvas.drawText(manusia.nama, manusia.posisiX + ObjekParentZombieManusia.widthSetengah, manusia.posisiY, paintFontStroke);
						canvas.drawText(manusia.nama, manusia.posisiX + ObjekParentZombieManusia.widthSetengah, manusia.posisiY, paintFont);

						if (!manusia.onDiserang && !manusia.onDimakan) {
							canvas.drawRect(manusia.posisiX, manusia.posisiY1life, manusia.posisiX+ObjekParentZombieManusia.width, manusia.posisiY2life, paintFontStroke);
							canvas.drawRect(manusia.posisiX, manusia.posisiY1life, manusia.posisiX+ObjekParentZombieManusia.width, manusia.posisiY2life, paintLifeBack);
							canvas.drawRect(manusia.posisiX, manusia.posisiY1life, manusia.posisiX+ObjekParentZombieManusia.width*manusia.strength/manusia.maxStrength, manusia.posisiY2life, paintLife);
						}
					}
					// Cleared so the next frame can place the survivor again.
					manusia.haveDrawn = false;
					
					if (showFoodStock) {
						canvas.drawText(strFoodStock, posisiXteks, posisiYteks, paintFontStrokeLeft);
						canvas.drawText(strFoodStock, posisiXteks, posisiYteks, paintFontLeft);
					}
					
					// Drawn last so it covers every sprite that passes behind it.
					canvas.drawBitmap(fgDepan, 0, posisiYfgdepan, null);

					mayatManager.clearMayat();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Posting in finally releases the surface even if drawing throws.
				if (canvas!=null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			
			// Removing before reposting keeps at most one frame pending, even if
			// onVisibilityChanged already posted one; frames repost only while visible.
			lwpHandler.removeCallbacks(lwpRunnable);
			if (isVisible()) {
				lwpHandler.postDelayed(lwpRunnable, updateRate);
			}
			
			// Sorted after drawing, so the new order is used by the next frame's painting and by
			// the hit scan in onCommand.
			Arrays.sort(zombies);
			// Whole seconds of uptime since the last check; above 90, cekFoodStockUp runs and
			// restarts this timer.
			cekIntervalFoodStockUp = (SystemClock.uptimeMillis()-mStartFoodStockUp)/1000;
			if (cekIntervalFoodStockUp>90) {
				// 1.5 menit
				cekFoodStockUp();
			}
		}
	}
}
