/*
 * Drives one animated zombie on the wallpaper canvas. It holds a frame list and a per-frame step
 * list for each mode (normal, touch, chase, attack, eat), and switches modes by pointing the
 * shared active references at one of those sets. retrievePNG is called once per frame: it advances
 * the frame index, applies loop counts, moves the position by that frame's step and returns a
 * drawable id. The touch and chase lists and their steps must be set before touch or setKejar
 * runs, since those methods assign them. compareTo sorts zombies by vertical position.
 */
package com.cymeto.lwp.zombiefree;

public class ObjekZombie extends ObjekParentZombieManusia implements Comparable<ObjekZombie>{
	//charLogic
	protected int loop;
	/**
	 * Index of the current frame. Values of -1 make the next retrievePNG start at 0, because it
	 * increments before reading. Being a byte, it caps a frame list at 127 entries.
	 */
	protected byte no;
	protected int[] pngListKiri;
	protected int[] pngListKanan;
	protected int[] pngListNormalKiri;
	protected int[] pngListNormalKanan;
	protected float[] stepXlist;
	protected float[] stepYlist;

	public float attack;
	public float widthAttack;
	public float widthSpeed;
	public float posisiYtextAttack;
	public float posisiY1attack;
	public float posisiY2attack;
	public float posisiYtextSpeed;
	public float posisiY1speed;
	public float posisiY2speed;
	
	//properties
	protected int loopNormal = 0;
	protected int loopTouch = 0;
	protected int loopKejar = -1;

	public float posisiX;
	public float posisiY;
	public boolean isLoopX;
	public boolean isLoopY;

	public boolean arahKanan = true;
	public boolean arahBawah = false;
	public boolean onTouch = false;
	public boolean onAksiRandom = false;
	public boolean onKejar = false;
	public boolean stop = false;
	public boolean onStopMove = false;
	public boolean onSerang = false;
	public boolean onMakan = false;

	public float radius;
	public float radius2;
	public float radiusSetengah;
	/**
	 * The position is a fraction of the free range. For example, canvasWidth 480, width 80 and 0.5
	 * give posisiX 200. The starting direction on each axis is random.
	 */
	public ObjekZombie(float posisiXpersen, float posisiYpersen, boolean isLoopX, boolean isLoopY){
		this.posisiX = (canvasWidth-width)*posisiXpersen;
		this.posisiY = (canvasHeight-height)*posisiYpersen;
		this.isLoopX = isLoopX;
		this.isLoopY = isLoopY;
		arahKanan = Math.random()<0.5;
		arahBawah = Math.random()<0.5;
	}
	
	/**
	 * radius is the distance threshold that cekKejar uses to start a chase.
	 */
	public void setRadius(float berapaWidth){
		radius = width*berapaWidth;
		radius2 = 2*radius;
		radiusSetengah = 0.5f*radius;
	}
	
	public void setAttackLevel(float attack){
		this.attack = attack;
		// For example, attack 2 with width 80 gives widthAttack 40.
		widthAttack = this.attack/4*width;
	}
	
	public void updateList(int[] listGambarKiri,  int[] listGambarKanan){
		this.pngListNormalKiri = listGambarKiri;
		this.pngListNormalKanan = listGambarKanan;
		this.pngListKiri = pngListNormalKiri;
		this.pngListKanan = pngListNormalKanan;
		// Truncation picks a start index from 0 to length-2. With 3 frames, no is 0 or 1, so the
		// first frame shown is 1 or 2. A loop of -1 means repeat forever.
		this.no = (byte)(Math.random()*(listGambarKiri.length-1));
		this.loop = loopNormal = -1;
		this.stop = false;
	}
	
	protected float[] stepXlistNormal;
	protected float[] stepYlistNormal;
	/**
	 * The inputs are cloned, so shared step tables stay unscaled. Only entries with a positive X
	 * step are scaled. They also get per-instance jitter, varX in [0,2) and varY in [0,1). Zero
	 * entries stay still.
	 */
	public void setStepList(float[] stepXlist, float[] stepYlist){

		this.stepXlistNormal = stepXlist.clone();
		this.stepYlistNormal = stepYlist.clone();
		float varX = (float) (2*Math.random());
		float varY = (float) Math.random();
		for(int i=0; i<stepXlist.length;i++){
			if(stepXlistNormal[i]>0){
				stepXlistNormal[i] = stepXlistNormal[i]*step+varX;
				stepYlistNormal[i] = stepYlistNormal[i]*step+varY;
			}
		}
		this.stepXlist = stepXlistNormal;
		this.stepYlist = stepYlistNormal;
	}
	//touch char
	//touch
	protected int []pngListTouchKiri;
	protected int []pngListTouchKanan;
	protected float[]stepXlistTouch;
	protected float[]stepYlistTouch;
	
	/**
	 * loopTouch is how many extra passes the touch animation plays before retrievePNG stops it.
	 */
	public void updateListTouch(int[] listGambarKiri,  int[] listGambarKanan, int loopTouch){
		this.pngListTouchKiri = listGambarKiri;
		this.pngListTouchKanan = listGambarKanan;
		this.loopTouch = loopTouch;
	}
	
	public void setStepListTouch(float[] stepXlist, float[] stepYlist){
		this.stepXlistTouch = stepXlist.clone();
		this.stepYlistTouch = stepYlist.clone();
		for(int i=0; i<stepXlist.length;i++){
			stepXlistTouch[i] = stepXlistTouch[i]*step;
			stepYlistTouch[i] = stepYlistTouch[i]*step;
		}
	}
	//end touch char
	
	//char kejar
	//kejar
	protected int[] pngListKejarKiri;
	protected int[] pngListKejarKanan;
	protected float[]stepXlistKejar;
	protected float[]stepYlistKejar;
	public void updateListKejar(int[] pngListKejarKiri,  int[] pngListKejarKanan){
		this.pngListKejarKiri = pngListKejarKiri;
		this.pngListKejarKanan = pngListKejarKanan;
	}
	
	public void setStepListKejar(float[] stepXlist, float[] stepYlist){
		this.stepXlistKejar = stepXlist.clone();
		this.stepYlistKejar = stepYlist.clone();
		float totalStep=0;
		for(int i=0; i<stepXlist.length;i++){
			stepXlistKejar[i] = stepXlistKejar[i]*step;
			stepYlistKejar[i] = stepYlistKejar[i]*step;
			totalStep += stepXlistKejar[i];
		}
		// This is the mean scaled X step times 15. For example, steps {2,4} with step 1 give a
		// mean of 3 and widthSpeed 45.
		widthSpeed = totalStep/stepXlist.length*15;
	}
	//end Kejar
	
	//serang
	protected int[] pngListSerangKiri;
	protected int[] pngListSerangKanan;
	protected int[] pngListSerangAtas;
	public void updateListSerang(int[] listGambarKiri,  int[] listGambarKanan, int [] listGambarAtas){
		this.pngListSerangKiri = listGambarKiri;
		this.pngListSerangKanan = listGambarKanan;
		this.pngListSerangAtas = listGambarAtas;
	}
	
	//makan
	protected int[] pngListMakanKiri;
	protected int[] pngListMakanKanan;
	protected int[] pngListMakanAtas;
	public void updateListMakan(int[] listGambarKiri,  int[] listGambarKanan, int [] listGambarAtas){
		this.pngListMakanKiri = listGambarKiri;
		this.pngListMakanKanan = listGambarKanan;
		this.pngListMakanAtas = listGambarAtas;
	}
	
	/**
	 * The arguments are the new size and the canvas fields still hold the old one. The zombie
	 * keeps its distance from the bottom edge and shifts by half the width change. For example, a
	 * height change from 800 to 600 lowers posisiY by 200.
	 */
	public void updateCanvas(int width, int height){
		this.posisiY = this.posisiY-(canvasHeight-height);
		this.posisiX = this.posisiX+0.5f*(width-canvasWidth);
	}
	
	/**
	 * This is the same hit box as touch, with strict bounds, but it changes no state.
	 */
	public boolean cekTouch(float touchX, float touchY){
		if(touchX>posisiX+touchAreaX1 && touchX<posisiX+touchAreaX2 && touchY>posisiY+touchAreaY1 && touchY<posisiY+touchAreaY2){
			return true;
		}
		return false;
	}	

	/**
	 * A tap toggles between the touch animation and normal walking. Taps are ignored while eating.
	 * Either way, chase and attack flags are cleared, and no becomes -1 so the next frame starts
	 * at index 0.
	 */
	public boolean touch(int touchX, int touchY) {
		if(!onMakan && touchX>posisiX+touchAreaX1 && touchX<posisiX+touchAreaX2 && touchY>posisiY+touchAreaY1 && touchY<posisiY+touchAreaY2){
			onKejar = false;
			onSerang = false;
			if(!onTouch){
				onTouch = true;
				loop = loopTouch;
				no = -1;
				pngListKiri = pngListTouchKiri;
				pngListKanan = pngListTouchKanan;
				stepXlist = stepXlistTouch;
				stepYlist = stepYlistTouch;
				// The label and bar heights are frozen relative to where the zombie was tapped,
				// scaled by screen density.
				posisiYtextAttack = posisiY-5*densityLayar;
				posisiY1attack = posisiY;
				posisiY2attack = posisiY+5*densityLayar;
				posisiYtextSpeed = posisiY-30*densityLayar;
				posisiY1speed = posisiY-25*densityLayar;
				posisiY2speed = posisiY-20*densityLayar;
			}else{
				stop = false;
				onTouch = false;
				no = -1;
				loop = loopNormal;
				pngListKiri = pngListNormalKiri;
				pngListKanan = pngListNormalKanan;
				stepXlist = stepXlistNormal;
				stepYlist = stepYlistNormal;
			}
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * When not chasing, a Manhattan distance below radius starts a chase, unless the zombie is
	 * touched. That call returns 0. While chasing, the zombie faces the human and returns attack
	 * inside an ellipse where vertical distance counts double, because of the factor 4 on dy
	 * squared.
	 */
	public float cekKejar(float manusiaX, float manusiaY){
		if(!onKejar){
			if(!onTouch && (Math.abs(posisiX-manusiaX)+Math.abs(posisiY-manusiaY)<radius)){
				setKejar();
			}
		}else{
			if(posisiX<manusiaX){
				arahKanan = true;
			}else{
				arahKanan = false;
			}
			if(posisiY<manusiaY){
				arahBawah = true;
			}else{
				arahBawah = false;
			}
			if((posisiX-manusiaX)*(posisiX-manusiaX)+4*(posisiY-manusiaY)*(posisiY-manusiaY)<width40persenKuadrat){
				return attack;
			}
		}
		return 0;
	}
	
	public void setKejar(){
		onKejar = true;
		loop = loopKejar;
		// The start frame is random, as in updateList. loopKejar starts at -1, so the chase
		// animation repeats.
		no = (byte)(Math.random()*(pngListKejarKiri.length-1));
		pngListKiri = pngListKejarKiri;
		pngListKanan = pngListKejarKanan;
		stepXlist = stepXlistKejar;
		stepYlist = stepYlistKejar;
	}
	
	public void setSerang(float manusiaX, float manusiaY){
		// This is a box test. The zombie must be within width30persen horizontally and
		// width15persen vertically.
		if(!onSerang && Math.abs(posisiX-manusiaX)<width30persen && Math.abs(posisiY-manusiaY)<width15persen){
			pngListKiri = pngListSerangKiri;
			pngListKanan = pngListSerangKanan;
			// A zombie heading up uses the upward frames for both facings. This happens when it is
			// nearly in line horizontally or the human is more than 0.2 width above it.
			if(!arahBawah){
				if(Math.abs(manusiaX-posisiX)<width*0.2f || posisiY-manusiaY>width*0.2f){
					pngListKiri = pngListSerangAtas;
					pngListKanan = pngListSerangAtas;
				}
			}
			if(posisiX<manusiaX){
				arahKanan = true;
			}else{
				arahKanan = false;
			}
			onSerang = true;
			// The shared stepListKosong100 replaces the step lists, and the animation repeats from
			// frame 0.
			stepXlist = stepListKosong100;
			stepYlist = stepListKosong100;
			loop = -1;
			no = -1;
		}
	}
	
	public void setMakan(float manusiaX, float manusiaY){
		if(!onMakan && Math.abs(posisiX-manusiaX)<width30persen && Math.abs(posisiY-manusiaY)<width15persen){
			pngListKiri = pngListMakanKiri;
			pngListKanan = pngListMakanKanan;
			if(!arahBawah){
				if(Math.abs(manusiaX-posisiX)<width*0.2f || posisiY-manusiaY>width*0.2f){
					pngListKiri = pngListMakanAtas;
					pngListKanan = pngListMakanAtas;
				}
			}
			if(posisiX<manusiaX){
				arahKanan = true;
			}else{
				arahKanan = false;
			}
			onMakan = true;
			stepXlist = stepListKosong100;
			stepYlist = stepListKosong100;
			loop = -1;
			no = -1;
			// Eating replaces attacking, so onSerang is cleared. onMakan stays set until
			// batalKejar.
			onSerang = false;
		}
	}
	
	/**
	 * This acts only while chasing. It clears the chase, attack and eat flags, restores the normal
	 * lists and picks a new random direction.
	 */
	public void batalKejar(){
		if(onKejar){
			onKejar = false;
			onSerang = false;
			onMakan = false;
			loop = loopNormal;
			no = (byte)(Math.random()*(pngListNormalKiri.length-1));
			pngListKiri = pngListNormalKiri;
			pngListKanan = pngListNormalKanan;
			stepXlist = stepXlistNormal;
			stepYlist = stepYlistNormal;
			arahKanan = Math.random()<0.5;
			arahBawah = Math.random()<0.5;
		}
	}
	
	//END KEJAR
	
	private void cekArah(){
		//cek apakah perlu loop posisiX
		if(!this.isLoopX){
			//cek ke kiri dulu
			if(this.posisiX<this.batasKiri){
				this.arahKanan = true;
			}else if(this.posisiX+this.width>this.batasKanan){
				this.arahKanan = false;
			}
		}else{
			if(this.posisiX+this.width<this.batasKiri){
				this.posisiX = this.batasKanan;
			}else if(this.posisiX>this.batasKanan){
				this.posisiX = this.batasKiri-this.width;
			}
		}
		
		if(!this.isLoopY){
			//cek ke bawah dulu
			if(this.posisiY<this.batasAtas){
				this.arahBawah = true;
			}else if(this.posisiY+this.height>this.batasBawah){
				this.arahBawah = false;
			}
		}else{
			if(this.posisiY>this.batasBawah){
				this.posisiY =  this.batasAtas-this.height;
			}else if(this.posisiY+this.height<this.batasAtas){
				this.posisiY = this.batasBawah;
			}
		}
	}

	/**
	 * no is not advanced here, so this must not run while no is -1 after a mode switch.
	 */
	public int retrieveCurrentPNG(){
		return arahKanan?this.pngListKanan[no]:this.pngListKiri[no];
	}
	public int retrievePNG(){
		// Bounds are skipped while chasing, so the zombie follows its target past the limits.
		if(!onKejar)cekArah();
		int png;
		no++;
		// With 3 frames and no moving to 3: a loop of -1 wraps to 0; a loop of 0 holds frame 2 and
		// sets stop; a loop of 2 wraps to 0 and leaves 1 pass.
		if(no>pngListKiri.length-1){
			if(loop==-1){
				no = 0;
			}else if(loop==0){
				no--;
				stop = true;
			}else{
				no=0;
				loop--;
			}
		}
		// A finished touch animation switches back to normal walking in the same call, starting at
		// frame 0.
		if(onTouch && stop){
			stop = false;
			onTouch = false;
			no = 0;
			loop = loopNormal;
			pngListKiri = pngListNormalKiri;
			pngListKanan = pngListNormalKanan;
			stepXlist = stepXlistNormal;
			stepYlist = stepYlistNormal;
		}

		// check arah dan berapa langkah
		if(arahBawah){
			this.posisiY = this.posisiY + this.stepYlist[no];
		}else{
			this.posisiY = this.posisiY - this.stepYlist[no];
		}
		if(arahKanan){
			this.posisiX = this.posisiX + this.stepXlist[no];
			png = this.pngListKanan[no];
		}else{
			this.posisiX = this.posisiX - this.stepXlist[no];
			png = this.pngListKiri[no];
		}
		return png;
	}

	/**
	 * Ascending posisiY, so sorting puts zombies higher on the screen first.
	 */
	@Override
	public int compareTo(ObjekZombie compareZombie) {
		return Float.compare(this.posisiY, compareZombie.posisiY);
	}


}
