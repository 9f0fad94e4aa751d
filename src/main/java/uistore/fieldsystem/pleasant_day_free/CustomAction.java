/*
 * Defines an abstract live wallpaper service whose abstract inner engine holds the layout of a
 * 1024 by 1024 scene and the helper routines that concrete engines build on. Most sprites are
 * described by constant screen rectangles (X, Y, ScaleX, ScaleY) paired with texture rectangles
 * (MapX, MapY, MapW, MapH) written as fractions between 0 and 1. Animated parts use parallel
 * per-frame arrays with a size field and an index field. setAllResizer fits the view to the
 * surface and derives mBg_y, mBaseX and mBaseY, while startAction resets the scene and sets the
 * preview position and background colour. Touch handling keeps the last MotionEvent, hit-tests a
 * padded copy of a named content or a plain rectangle, and can open a separate dialog activity
 * after repeated touches; the two draw2D overloads turn arrays of positions, sizes, angles, alphas
 * and texture rectangles into one batch of textured triangles drawn through OpenGL ES 1.0.
 */
package uistore.fieldsystem.pleasant_day_free;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.MotionEvent;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.co.teltetia.real3d_livewallpaper_lib.GraphicUtil;
import jp.co.teltetia.real3d_livewallpaper_lib.MyContent;
import jp.co.teltetia.real3d_livewallpaper_lib.MyWallpaperService;

/**
 * Abstract, so a concrete wallpaper service must extend it and supply the engine; every member
 * below lives in the inner engine class except the static preference name.
 */
public abstract class CustomAction extends MyWallpaperService{

	/**
	 * Static and never assigned in this class, so it is null until other code sets it; prefName
	 * hands this value out as the shared preferences name.
	 */
	public static String SHARED_PREFS_NAME;

	/**
	 * Abstract inner engine, so each instance is tied to an enclosing service instance, and calls
	 * such as getPackageManager, getSystemService and startActivity go to that service.
	 */
	abstract class CustomEngine extends MyEngine {

		/**
		 * Public int slots for texture handles; nothing in this class assigns them, so each starts
		 * at 0.
		 */
		public int 
		 objTexture	
		,bg01Texture
		,bg02Texture
		;
		public boolean choFlag;
		/**
		 * Filled in by onTouchEvent before the superclass handler runs, so this holds the most
		 * recent event or null if no touch has arrived yet.
		 */
		public MotionEvent event;
		public SharedPreferences mPref;
		/**
		 * Only read in setAllResizer, where each unit added here raises mBg_y by about half a unit
		 * on a square surface smaller than 1024.
		 */
		public int mAdjustY;

		/**
		 * These content references start null; nothing in this class assigns them, so a subclass
		 * must fill them before use.
		 */
		public MyContent back_lady;
		public MyContent benchgirl;
		public MyContent cat;
		public MyContent cho;
		public MyContent dog;
		public MyContent dog_tale;
		public MyContent madoboy;
		public MyContent madogirl;
		public MyContent madokirin;
		public MyContent man;
		public MyContent standgirl;
		public MyContent table_lady;

		//####変数定義ここまで
		PackageInfo packageInfo;
		/**
		 * Start at -1, a value outside any 0-based screen coordinate, so they can mark that no
		 * touch has been recorded yet.
		 */
		public int mTouchX = -1;// タッチされたX座標
		public int mTouchY = -1;// タッチされたY座標

		/**
		 * Also start at -1 and are kept apart from mTouchX and mTouchY, so a tap's start point can
		 * be compared later with where the touch ended.
		 */
		public int mTapX = -1;// タップキャンセル判定用X座標
		public int mTapY = -1;// タップキャンセル判定用Y座標

		/**
		 * The full scene size; setAllResizer uses it as the non-square view size and as the
		 * threshold a square surface's larger side must stay under to use its own size.
		 */
		public int mMaxX = 1024;// テクスチャの広さは1024固定
		public int mMaxY = 1024;// テクスチャの広さは1024固定

		/**
		 * mBg_x stays 0 in this class, while setAllResizer writes mBg_y each time the surface size
		 * changes.
		 */
		public int mBg_x	= 0;// テクスチャを描画するX座標
		public int mBg_y = 0;// テクスチャを描画するY座標

		/**
		 * Both are recomputed in setAllResizer from the surface size minus 1024, so they are
		 * negative whenever the surface is smaller than the scene.
		 */
		public float mBaseX = 0f;
		public float mBaseY = 0f;

		// テクスチャ番号
		public static final int bg01Tex = 0;
		public static final int bg02Tex = 1;
		public static final int objTex = 2;
		public static final int bg03Tex = 3;
		/**
		 * Value 4 is skipped here; greenneckless below takes 4, and fusenTex (6) and hatoTex (7)
		 * follow, so the texture numbers in this class run from 0 to 7 without repeats.
		 */
		public static final int kikyuTex = 5;

		/**
		 * A compile-time constant true; since it is final, any branch that tests it has a fixed
		 * outcome.
		 */
		public static final boolean freeVerFlg = true;

		/**
		 * Each sprite block pairs a screen rectangle on the 1024 canvas with a texture rectangle;
		 * uekiMapX, for example, is 441.0 / 1000 = 0.441 of the texture width, and uekiX = -10
		 * starts ten units left of the canvas edge.
		 */
		public static final float uekiX				= -10.0f;  								public static final float uekiMapX				= 441.0f  / 1000; 
		public static final float uekiY				= 648.0f ; 								public static final float uekiMapY				= 0.0f    / 1000;
		public static final float uekiScaleX			= 190.0f;  								public static final float uekiMapW				= 184.0f  / 1000; 
		public static final float uekiScaleY			= 343.0f;  								public static final float uekiMapH				= 335.0f  / 1000; 
		public static final float uekiE     			= 0.8f;			
		
		/**
		 * woodX + woodScaleX = 632 + 392 = 1024, so this block ends exactly at the right edge of
		 * the canvas.
		 */
		public static final float woodX				= 632.0f ; 								public static final float woodMapX				= 0.0f ; 
		public static final float woodY				= 0.0f ; 								public static final float woodMapY				= 0.0f ; 
		public static final float woodScaleX			= 392.0f ; 								public static final float woodMapW				= 0.382f ;  	
		public static final float woodScaleY			= 336.0f ; 								public static final float woodMapH				= 0.328f ;
		public static final float woodE  			    = 1.0f ;							
	
		/**
		 * jimenY + jimenScaleY = 599 + 425 = 1024 and jimenScaleX is 1024, so this block covers
		 * the full width down to the bottom of the canvas.
		 */
		public static final float jimenX				= 0.0f  ;  								public static final float jimenMapX			= 0.0f  ;
		public static final float jimenY				= 599.0f;  								public static final float jimenMapY			= 0.0f  ;  	
		public static final float jimenScaleX		    = 1024.0f;  							public static final float jimenMapW			= 0.8f  ;  	
		public static final float jimenScaleY        	= 425.0f;   							public static final float jimenMapH			= 0.33f;
		public static final float jimenE    			= 0.8f  ;
		        
		/**
		 * shop_leftScaleY of 1024 with shop_leftMapH of 1.0 spans the whole canvas height and the
		 * whole texture height.
		 */
		public static final float shop_leftX				= 0f; 							     public static final float shop_leftMapX				= 0.683f ;
		public static final float shop_leftY				= 0f;    						     public static final float shop_leftMapY				= 0f     ;
		public static final float shop_leftScaleX	        = 326f;    						     public static final float shop_leftMapW				= 0.318f ; 
		public static final float shop_leftScaleY       	= 1024f;    					     public static final float shop_leftMapH				= 1.0f   ;
		public static final float shop_leftE    			= 0.8f;				
				
		/**
		 * The body has a fixed rectangle while the hand uses the frame arrays further down, which
		 * is why two separate E constants are kept for the same figure.
		 */
		public static final float standgirl_bodyX					= 397.0f; 							 public static final float standgirl_bodyMapX				= 0.033f; 
		public static final float standgirl_bodyY					= 588.0f; 							 public static final float standgirl_bodyMapY				= 0.652f; 						
		public static final float standgirl_bodyScaleX	   		    = 60.0f; 					    	 public static final float standgirl_bodyMapW				= 0.117f; 
		public static final float standgirl_bodyScaleY   	        = 171.0f; 							 public static final float standgirl_bodyMapH				= 0.333f; 						
		public static final float standgirl_bodyE    				= 0.8f; 		
		public static final float standgirl_handE    				= 0.8f; 		
		
		public static final float benchX     		    = 246.0f ; 							 public static final float benchMapX				= 0.0f  ; 
		public static final float benchY				= 379.0f ; 							 public static final float benchMapY				= 0.698f; 						
		public static final float benchScaleX	        = 778.0f ; 							 public static final float benchMapW				= 0.546f; 
		public static final float benchScaleY	        = 411.0f ; 							 public static final float benchMapH				= 0.289f; 						
		public static final float benchE    			= 0.8f   ; 		
		
		public static final float benchgirl_bodyX					= 548.0f;  							 public static final float benchgirl_bodyMapX				= 0.47f ; 
		public static final float benchgirl_bodyY					= 609.0f;  							 public static final float benchgirl_bodyMapY				= 0.468f; 						
		public static final float benchgirl_bodyScaleX	    		= 105.0f;  					    	 public static final float benchgirl_bodyMapW				= 0.205f; 
		public static final float benchgirl_bodyScaleY     		= 124.0f;  							 public static final float benchgirl_bodyMapH				= 0.242f; 				
		public static final float benchgirl_bodyE    				= 0.8f;
		public static final float benchgirl_handE    				= 0.8f;
		
		public static final float table_manX  						= 84.0f ;  							 public static final float table_manMapX				= 0.0f  ;  			
		public static final float table_manY						= 694.0f;    						 public static final float table_manMapY				= 0.0f  ;  			
		public static final float table_manScaleX 		    		= 134.0f;    				    	 public static final float table_manMapW				= 0.261f;  			
		public static final float table_manScaleY	          		= 243.0f;     						 public static final float table_manMapH				= 0.435f;  				
		public static final float table_manE    					= 0.8f  ;   					 
				
		public static final float table_ladyX  						= 209.0f ;  							 public static final float table_ladyMapX				= 0.316f;  			
		public static final float table_ladyY							= 681.0f;    							 public static final float table_ladyMapY				= 0.0f  ;  			
		public static final float table_ladyScaleX     		  		= 82.0f;    				    		 public static final float table_ladyMapW				= 0.16f ;  			
		public static final float table_ladyScaleY  	        		= 210.0f;     							 public static final float table_ladyMapH				= 0.41f ;  				
		public static final float table_ladyE    						= 0.8f  ;  		
		
		/**
		 * The seven entries run frame 0, 1, 2, 3 and then back through 2, 1, 0, so stepping the
		 * index from start to end plays the motion out and back and ends where it began.
		 */
		public final float[] table_lady_arm01X					= {215f,220f,209f,230f,209f,220f,215f};
		public final float[] table_lady_arm01Y					= {718f,722f,721f,711f,721f,722f,718f};
		public final float[] table_lady_arm01ScaleX			= {41f,38f,48f,28f,48f,38f,41f};
		public final float[] table_lady_arm01ScaleY			= {54f,45f,46f,54f,46f,45f,54f};

		public final float[] table_lady_arm01MapX				= {0.517f,0.617f,0.748f,0.865f,0.748f,0.617f,0.517f};
		public final float[] table_lady_arm01MapY				= {0f,0f,0f,0f,0f,0f,0f};
		public final float[] table_lady_arm01MapW				= {0.080f,0.093f,0.074f,0.054f,0.074f,0.093f,0.080f};
		public final float[] table_lady_arm01MapH				= {0.100f,0.089f,0.087f,0.100f,0.087f,0.089f,0.100f};
		/**
		 * Taken from arm01X, but every arm01 and arm02 array here has seven entries, so this one
		 * size bounds the index for both arms.
		 */
		public final int   table_ladySize = table_lady_arm01X.length;
		/**
		 * Shared frame index for both arms, starting at the first frame; it must stay below
		 * table_ladySize or the array reads go out of range.
		 */
		public int table_lady_armAnim = 0;		

		/**
		 * The second arm's frames mirror in the same way as the first, so one index keeps both
		 * arms in step.
		 */
		public final float[] table_lady_arm02X					= {240f,211f,219f,226f,219f,211f,240f};
		public final float[] table_lady_arm02Y					= {716f,732f,732f,720f,732f,732f,716f};
		public final float[] table_lady_arm02ScaleX			= {42f,70f,63f,56f,63f,70f,42f};
		public final float[] table_lady_arm02ScaleY			= {66f,50f,47f,49f,47f,50f,66f};

		public final float[] table_lady_arm02MapX				= {0.478f,0.572f,0.730f,0.869f,0.730f,0.572f,0.478f};
		public final float[] table_lady_arm02MapY				= {0.142f,0.158f,0.162f,0.160f,0.162f,0.158f,0.142f};
		public final float[] table_lady_arm02MapW				= {0.082f,0.136f,0.123f,0.109f,0.123f,0.136f,0.082f};
		public final float[] table_lady_arm02MapH				= {0.129f,0.097f,0.091f,0.095f,0.091f,0.097f,0.129f};
		
		public static final float table_lady_arm01E     				= 0.8f   ;  		     
		public static final float table_lady_arm02E     				= 0.8f   ;  		     
				
		public static final float table_groupX						= 87.0f; 							 public static final float table_groupMapX				= 0.0f  ; 
		public static final float table_groupY						= 678.0f; 							 public static final float table_groupMapY				= 0.483f;  						
		public static final float table_groupScaleX	 		   		= 335.0f; 					    	 public static final float table_groupMapW				= 0.327f; 
		public static final float table_groupScaleY          		= 250.0f; 							 public static final float table_groupMapH				= 0.244f; 				
		public static final float table_groupE     					= 0.8f  ;    					     
		
		public static final float tableX 					   		= 132.0f ; 							 public static final float tableMapX					= 0.195f; 
		public static final float tableY							= 752.0f ; 							 public static final float tableMapY					= 0.441f; 						
		public static final float tableScaleX 		       		    = 139.0f ; 					    	 public static final float tableMapW					= 0.271f; 
		public static final float tableScaleY 		   		        = 147.0f ; 							 public static final float tableMapH					= 0.287f;		
		public static final float tableE     						= 0.8f   ;   					     
		
		public static final float chair01X				  			= 216.0f ; 							 public static final float chair01MapX					= 0.536f; 
		public static final float chair01Y							= 731.0f ; 							 public static final float chair01MapY				= 0.348f; 						
		public static final float chair01ScaleX					= 93.0f  ; 					    	 public static final float chair01MapW				= 0.090f; 
		public static final float chair01ScaleY 	    			= 164.0f ; 							 public static final float chair01MapH				= 0.160f; 				
		public static final float chair01E       					= 0.8f   ;    					     
		
		/**
		 * Six blocks with the same layout follow; they differ in position, size and E value, and
		 * all six keep MapW and MapH small (0.024 to 0.045 wide).
		 */
		public static final float kikyu01X					  		= 254.0f ; 							 public static final float kikyu01MapX					= 0.030f; 
		public static final float kikyu01Y							= 270.0f ; 							 public static final float kikyu01MapY					= 0.369f; 						
		public static final float kikyu01ScaleX					= 33.0f  ; 					    	 public static final float kikyu01MapW					= 0.034f; 
		public static final float kikyu01ScaleY 	    			= 51.0f  ; 							 public static final float kikyu01MapH					= 0.049f; 				
		public static final float kikyu01E       					= 0.7f   ;    					     
		
		public static final float kikyu02X					  		= 403.0f ; 							 public static final float kikyu02MapX					= 0.087f; 
		public static final float kikyu02Y							= 138.0f ; 							 public static final float kikyu02MapY					= 0.385f; 						
		public static final float kikyu02ScaleX					= 23.0f  ; 					    	 public static final float kikyu02MapW					= 0.024f; 
		public static final float kikyu02ScaleY 	    			= 35.0f  ; 							 public static final float kikyu02MapH					= 0.034f; 				
		public static final float kikyu02E       					= 0.55f  ;    					     
		
		public static final float kikyu03X					  		= 419.0f ; 							 public static final float kikyu03MapX					= 0.128f; 
		public static final float kikyu03Y							= 271.0f ; 							 public static final float kikyu03MapY					= 0.352f; 						
		public static final float kikyu03ScaleX					= 44.0f  ; 					    	 public static final float kikyu03MapW					= 0.045f; 
		public static final float kikyu03ScaleY 	    			= 67.0f  ; 							 public static final float kikyu03MapH					= 0.066f; 				
		public static final float kikyu03E       					= 0.78f  ;    					     
		
		public static final float kikyu04X					  		= 526.0f ; 							 public static final float kikyu04MapX					= 0.188f; 
		public static final float kikyu04Y							= 220.0f ; 							 public static final float kikyu04MapY					= 0.375f; 						
		public static final float kikyu04ScaleX					= 30.0f  ; 					    	 public static final float kikyu04MapW					= 0.031f; 
		public static final float kikyu04ScaleY 	    			= 45.0f  ; 							 public static final float kikyu04MapH					= 0.045f; 				
		public static final float kikyu04E       					= 0.63f  ;    					     
		
		public static final float kikyu05X					  		= 587.0f ; 							 public static final float kikyu05MapX					= 0.240f; 
		public static final float kikyu05Y							= 329.0f ; 							 public static final float kikyu05MapY					= 0.376f; 						
		public static final float kikyu05ScaleX					= 29.0f  ; 					    	 public static final float kikyu05MapW					= 0.030f; 
		public static final float kikyu05ScaleY 	    			= 44.0f  ; 							 public static final float kikyu05MapH					= 0.044f; 				
		public static final float kikyu05E       					= 0.63f  ;    					     
		
		public static final float kikyu06X					  		= 689.0f ; 							 public static final float kikyu06MapX					= 0.285f; 
		public static final float kikyu06Y							= 282.0f ; 							 public static final float kikyu06MapY					= 0.354f; 						
		public static final float kikyu06ScaleX					= 44.0f  ; 					    	 public static final float kikyu06MapW					= 0.045f; 
		public static final float kikyu06ScaleY 	    			= 67.0f  ; 							 public static final float kikyu06MapH					= 0.065f; 				
		public static final float kikyu06E       					= 0.78f  ;    					     
		
		public static final float madoboyX    						= 683.0f ;							 public static final float madoboyMapX					= 0.869f;  			
		public static final float madoboyY    						= 425.0f ;							 public static final float madoboyMapY					= 0.093f;  			
		public static final float madoboyScaleX 			    	  	= 63.0f  ;    				    		 public static final float madoboyMapW					= 0.061f;  			
		public static final float madoboyScaleY     			     	= 73.0f  ;     						 public static final float madoboyMapH					= 0.071f;  				
		public static final float madoboyE  							= 0.8f   ;  		     
		
		public static final float madogirlX    						= 752.0f ;							 public static final float madogirlMapX				= 0.865f;  			
		public static final float madogirlY    						= 400.0f ;							 public static final float madogirlMapY				= 0.191f;  			
		public static final float madogirlScaleX 			    	  	= 67.0f  ;    				    		 public static final float madogirlMapW				= 0.065f;  			
		public static final float madogirlScaleY     			     	= 84.0f  ;     						 public static final float madogirlMapH				= 0.082f;  				
		public static final float madogirlE  							= 0.8f   ;  		     
		
		public static final float madokirinX    						= 639.0f ;							 public static final float madokirinMapX				= 0.875f;  			
		public static final float madokirinY    						= 448.0f ;							 public static final float madokirinMapY				= 0.026f;  			
		public static final float madokirinScaleX 			    	  	= 48.0f  ;    				    		 public static final float madokirinMapW				= 0.046f;  			
		public static final float madokirinScaleY     			     	= 60.0f  ;     						 public static final float madokirinMapH				= 0.058f;  				
		public static final float madokirinE  							= 0.8f   ;  		     
		
		
		/**
		 * Not final, unlike the geometry arrays, so its five values can be changed while running.
		 */
		public float[] cho_furiko = {30.0f,30.0f,0.0f,-0.80f,1.0f};
		/**
		 * Two entries each, so choAnim must stay at 0 or 1 when indexing these arrays.
		 */
		public final float[] choScaleX = {84.0f,84.0f};
		public final float[] choScaleY = {93.0f,93.0f};
		public final float[] choMapX   = {0.500f,0.582f};
		public final float[] choMapY   = {0.594f,0.594f};
		public final float[] choMapW   = {0.082f,0.082f};
		public final float[] choMapH   = {0.090f,0.090f};

		/**
		 * A start X of -100 lies left of the canvas origin, so a 84-wide sprite drawn there is
		 * wholly left of 0.
		 */
		public static final float choX    				= -100.0f ;  									
		public static final float choY  				= 735.0f  ;  				
		public static final float choE 		  		= 1.0f    ;  		    

		/**
		 * Current frame index into the two-entry cho arrays.
		 */
		public int choAnim = 0;

		
		/**
		 * carX and carY are plain fields rather than constants, so the car's position can be moved
		 * while the matching map values stay fixed.
		 */
		public float carX    = 207.0f;										public static final float carMapX = 0.777f;  			
		public float carY    = 595.0f;										public static final float carMapY = 0.56f ;  			
		public static final float carScaleX = 246.0f;  						    public static final float carMapW = 0.216f;  			
		public static final float carScaleY = 127.0f;  						    public static final float carMapH = 0.112f;  				
		public static final float carE  			   = 0.8f   ;  		     

		/**
		 * Fixed per-step increments for the car; with 1.5 per step, 100 steps move it 150 units on
		 * X while Y moves 5.
		 */
		public static final float carXspeed		=  1.5f;
		public static final float carYspeed		=  0.05f;
		/**
		 * A mutable speed that starts at 0, unlike the two fixed speeds above.
		 */
		public float carSspeed		= 0;


		/**
		 * Each kikyu has a five-value array and a matching Boost array; all twelve are non-final
		 * so they can be changed while running, and every Boost array starts with three zeros.
		 */
		public float[] kikyu01_furiko = {15.0f,100.0f,0.0f,-0.2f,1.0f};
		public float[] kikyu01_furikoBoost = {0.0f,0.0f,0.00f,-0.20f,0.90f};
		public float[] kikyu02_furiko = {10.0f,150.0f,0.0f,-0.1f,1.0f};
		public float[] kikyu02_furikoBoost = {0.0f,0.0f,0.00f,-0.20f,0.90f};
		public float[] kikyu03_furiko = {30.0f,150.0f,0.0f,-0.05f,1.0f};
		public float[] kikyu03_furikoBoost = {0.0f,0.0f,0.00f,-0.20f,0.90f};
		public float[] kikyu04_furiko = {5.0f,80.0f,0.0f,-0.08f,1.0f};
		public float[] kikyu04_furikoBoost = {0.0f,0.0f,0.00f,-0.20f,0.90f};
		public float[] kikyu05_furiko = {15.0f,50.0f,0.0f,-0.07f,1.0f};
		public float[] kikyu05_furikoBoost = {0.0f,0.0f,0.00f,-0.20f,0.90f};
		public float[] kikyu06_furiko = {25.0f,150.0f,0.0f,-0.04f,1.0f};
		public float[] kikyu06_furikoBoost = {0.0f,0.0f,0.00f,-0.20f,0.9f};

		/**
		 * Nine frames: frame 0 is distinct and frames 1 and 2 then alternate four times, so
		 * playing the array once shows the first pose and then a repeated two-frame motion.
		 */
		public final float[] standgirl_handX					= {411f,415f,415f,415f,415f,415f,415f,415f,415f};				public final float[] standgirl_handMapX 				= {0.197f,0.265f,0.377f,0.265f,0.377f,0.265f,0.377f,0.265f,0.377f}; 
		public final float[] standgirl_handY					= {615f,602f,598f,602f,598f,602f,598f,602f,598f};				public final float[] standgirl_handMapY 				= {0.835f,0.88f,0.873f,0.88f,0.873f,0.88f,0.873f,0.88f,0.873f}; 		
		public final float[] standgirl_handScaleX				= {13f,43f,30f,43f,30f,43f,30f,43f,30f};						public final float[] standgirl_handMapW 				= {0.025f,0.084f,0.058f,0.084f,0.058f,0.084f,0.058f,0.084f,0.058f}; 
		public final float[] standgirl_handScaleY  				= {69f,46f,50f,46f,50f,46f,50f,46f,50f};						public final float[] standgirl_handMapH 				= {0.134f,0.089f,0.097f,0.089f,0.097f,0.089f,0.097f,0.089f,0.097f};
		/**
		 * All nine standgirl_hand arrays have nine entries, so this size bounds standgirl_handAnim
		 * for every one of them.
		 */
		public final int   standgirl_handSize = standgirl_handX.length;
		public int standgirl_handAnim = 0;
		
		/**
		 * Two frames per array, so benchgirl_handAnim must stay at 0 or 1.
		 */
		public final float[] benchgirl_handX			= {599f,593f};									public final float[] benchgirl_handMapX 				= {0.664f,0.716f}; 
		public final float[] benchgirl_handY			= {645f,622f};									public final float[] benchgirl_handMapY 				= {0.318f,0.318f}; 		
		public final float[] benchgirl_handScaleX 		= {16f,14f};									public final float[] benchgirl_handMapW 				= {0.031f,0.027f}; 
		public final float[] benchgirl_handScaleY 		= {31f,32f};									public final float[] benchgirl_handMapH 				= {0.060f,0.062f}; 
		public final int   benchgirl_handSize = benchgirl_handX.length;
		public int benchgirl_handAnim = 0;
		
		/**
		 * Two frames per array; dog_taleAnim indexes all eight of these arrays together.
		 */
		public final float[] dog_taleX					= {633f,634f};									public final float[] dog_taleMapX 						= {0.804f,0.859f}; 
		public final float[] dog_taleY					= {714f,705f};									public final float[] dog_taleMapY 						= {0.318f,0.322f}; 		
		public final float[] dog_taleScaleX 			= {17f,17f};									public final float[] dog_taleMapW 						= {0.033f,0.033f}; 
		public final float[] dog_taleScaleY  			= {19f,17f};									public final float[] dog_taleMapH 						= {0.037f,0.033f}; 
		public final int   dog_taleSize = dog_taleX.length;
		public int dog_taleAnim = 0;
		
		/**
		 * Three frames, with dog_bodyMapY switching between two rows of the texture, so frame 1
		 * comes from a different row than frames 0 and 2.
		 */
		public final float[] dog_bodyX					= {578f,579f,580f};								public final float[] dog_bodyMapX 						= {0.703f,0.703f,0.853f}; 
		public final float[] dog_bodyY					= {665f,665f,665f};								public final float[] dog_bodyMapY 						= {0.472f,0.644f,0.472f}; 		
		public final float[] dog_bodyScaleX 			= {73f,61f,60f};								public final float[] dog_bodyMapW 						= {0.142f,0.119f,0.117f}; 
		public final float[] dog_bodyScaleY    		= {67f,67f,64f};								public final float[] dog_bodyMapH 						= {0.130f,0.130f,0.125f}; 
		public final int   dog_bodySize = dog_bodyX.length;
		public int dog_bodyAnim = 0;

		/**
		 * Six entries that alternate between two frames; only X and the map position change per
		 * frame, while Y and the size are single constants below.
		 */
		public final float[] back_ladyX 				= {244f,243f,244f,243f,244f,243f};				public final float[] back_ladyMapX 					= {0.492f,0.562f,0.492f,0.562f,0.492f,0.562f}; 
		/**
		 * A single Y for every frame, so stepping back_ladyAnim changes only X and the texture
		 * rectangle.
		 */
		public static final float back_ladyY 			= 594f;										public final float[] back_ladyMapY 					= {0.318f,0.318f,0.318f,0.318f,0.318f,0.318f}; 		
		public static final float back_ladyScaleX 		= 27f;											public final float[] back_ladyMapW 					= {0.052f,0.050f,0.052f,0.050f,0.052f,0.050f}; 
		public static final float back_ladyScaleY  		= 67f;											public final float[] back_ladyMapH 					= {0.130f,0.130f,0.130f,0.130f,0.130f,0.130f}; 
		public static final float back_ladyE 			= 0.8f;
		public final int   back_ladySize = back_ladyX.length;
		public int back_ladyAnim = 0;
		
		/**
		 * Three frames for the head; catAnim is the index that steps through them.
		 */
		public final float[] cat_headX					= {877f,873f,873f};								public final float[] cat_headMapX 						= {0.935f,0.892f,0.933f}; 
		public final float[] cat_headY					= {689f,689f,685f};								public final float[] cat_headMapY 						= {0.316f,0.636f,0.380f}; 		
		public final float[] cat_headScaleX 			= {22f,25f,22f};								public final float[] cat_headMapW 						= {0.042f,0.048f,0.042f}; 
		public final float[] cat_headScaleY    		= {23f,25f,25f};								public final float[] cat_headMapH 						= {0.045f,0.048f,0.048f}; 
		public final int   cat_headSize = cat_headX.length;
		public int catAnim = 0;
		
		/**
		 * Three frames reading 0, 1, 0 again, so the third frame repeats the first.
		 */
		public final float[] cat_handX					= {873f,875f,873f};								public final float[] cat_handMapX 						= {0.806f,0.865f,0.806f}; 
		public final float[] cat_handY					= {704f,706f,704f};								public final float[] cat_handMapY 						= {0.375f,0.379f,0.375f}; 		
		public final float[] cat_handScaleX 			= {13f,12f,13f};								public final float[] cat_handMapW 						= {0.025f,0.023f,0.025f}; 
		public final float[] cat_handScaleY  			= {21f,17f,21f};								public final float[] cat_handMapH 						= {0.041f,0.033f,0.041f}; 
		public final int   cat_handSize = cat_handX.length;
		
		//####定数定義ここまで
public static final float dog_bodyE						= 0.8f;
public static final float dog_taleE						= 0.8f;
/**
 * The cat's body uses one fixed rectangle while the head and hand above switch frames.
 */
public static final float cat_bodyX									= 858f;
		public static final float cat_bodyMapX								            = 0.869f;	
public static final float cat_bodyY									= 694f;
		public static final float cat_bodyMapY								            = 0.707f;
public static final float cat_bodyScaleX								= 52f;
		public static final float cat_bodyMapW								            = 0.101f;
public static final float cat_bodyScaleY								= 35f;
		public static final float cat_bodyMapH								            = 0.068f;
public static final float cat_bodyE										= 0.8f;
public static final float cat_headE										= 0.8f;
public static final float cat_handE										= 0.8f;
/**
 * An int texture number (4) stored among float geometry constants; it fills the slot skipped
 * between bg03Tex and kikyuTex.
 */
public static final int greenneckless									= 4;
		public static final float greennecklessMapX						            = 0.441f;
public static final float greennecklessX								= 279f;
		public static final float greennecklessMapY						            = 0.384f;
public static final float greennecklessY								= 547f;
		public static final float greennecklessMapW						            = 0.064f;
public static final float greennecklessScaleX							= 66;
		public static final float greennecklessMapH						            = 0.198f;
public static final float greennecklessScaleY							= 203;
public static final float greennecklessE									= 0.8f;
public static final float glassX											= 208f; 
public static final float glassY											= 747f; 
public static final float glassScaleX										= 21;
public static final float glassScaleY										= 33;
		public static final float glassMapX					= 0.131f;     					public static final float glassMapW					= 0.041f;
		public static final float glassMapY					= 0.468f;     					public static final float glassMapH					= 0.064f;
public static final float glassE											= 0.8f;
public static final float flowerX											= 250f;
public static final float flowerY											= 740f;
/**
 * flowerX + flowerScaleX = 250 + 841 = 1091, so this block runs 67 units past the right edge of
 * the 1024 canvas.
 */
public static final float flowerScaleX										= 841;
public static final float flowerScaleY										= 322;
		public static final float flowerMapX					= 0.000f;    			public static final float flowerMapW					= 0.657f;
		public static final float flowerMapY					= 0.727f; 				public static final float flowerMapH					= 0.252f; 
public static final float flowerE											= 1.0f;
/**
 * shop_rightX + shop_rightScaleX = 248 + 773 = 1021, stopping just short of the right edge.
 */
public static final float shop_rightX										= 248f;      					
public static final float shop_rightY										= 272f;      					 
public static final float shop_rightScaleX								= 773f;      					
public static final float shop_rightScaleY								= 366f;      					
		public static final float shop_rightMapX					= 0.000f;     				public static final float shop_rightMapW					= 0.761f;     
		public static final float shop_rightMapY					= 0.343f;     					public static final float shop_rightMapH					= 0.357f;     
public static final float shop_rightE											= 0.8f;      				 
/**
 * The rainbow has the lowest E value among these blocks at 0.5.
 */
public static final float rainbowX										= 492f; 
public static final float rainbowY										= 86f; 
public static final float rainbowScaleX									= 704;
public static final float rainbowScaleY									= 372;
		public static final float rainbowMapX									    = 0.585f;
		public static final float rainbowMapY									    = 0.716f;
		public static final float rainbowMapW									    = 0.414f;
		public static final float rainbowMapH									    = 0.283f;
public static final float rainbowE											    = 0.5f;
/**
 * Five non-final map X positions about 0.02 apart, all sharing one map width and height below.
 */
public float[] fusenMapX = {0.341f,0.361f,0.381f,0.402f,0.422f};
		public float[] fusenMapY = {0.599f,0.601f,0.599f,0.599f,0.599f};
public static final float fusenMapW 										= 0.015f;	
public static final float fusenMapH 										= 0.039f;
/**
 * Texture number 6, next after kikyuTex (5) and greenneckless (4).
 */
public static final int    fusenTex									    = 6;
public static final float fusenScaleX  									= 14.0f;  								
public static final float fusenScaleY  									= 40.0f;  	


/**
 * Sets the length of every hato array and, times three, of every fusen array below.
 */
public static final int   hatoSize = 6;
public float[] hatoX = new float[hatoSize];
public float[] hatoY = new float[hatoSize];
/**
 * Only two map entries, while the position arrays hold six, so any index into these must stay at 0
 * or 1.
 */
public float[] hatoMapX = {0.332f,0.376f};
public float[] hatoMapY = {0.641f,0.641f};
public static final float hatoMapW = 0.041f;
public static final float hatoMapH = 0.053f;
public static final int   hatoTex = 7;
public static final float hatoScaleX = 42.0f;
		public static final float hatoScaleY = 55.0f;       

/**
 * Sized hatoSize * 3 = 18, so each of the six hato slots has room for three fusen entries.
 */
public float[] fusenX = new float[hatoSize*3];
public float[] fusenY = new float[hatoSize*3];
public float[] fusenXspeed = new float[hatoSize*3];
public float[] fusenYspeed = new float[hatoSize*3];

/**
 * Per-slot speeds that start at 0.0, since new float arrays are zero-filled.
 */
public float[] hatoXspeed = new float[hatoSize];
public float[] hatoYspeed = new float[hatoSize];
/**
 * One frame index per slot, each starting at 0.
 */
public int[] hatoAnim = new int[hatoSize];

/**
 * Six slots that start null; nothing in this class fills them.
 */
public MyContent[] hato = new MyContent[hatoSize];

/**
 * Emptied by startAction, so entries added before a restart do not carry over.
 */
public ArrayList<texContent> texList = new ArrayList<texContent>();

/**
 * Starts at the middle value 0.5, the same value startAction passes to setPreviewX.
 */
public float	mOffset = 0.5f;
/**
 * One shared Random for the engine, seeded once when the engine is built.
 */
public Random rand = new Random();
public getCalendar cal = new getCalendar();

/**
 * Written by setAllResizer before the view size is chosen, so they hold the latest surface size.
 */
public int mWidth,mHeight;


/**
 * A single shared instance for the engine, created with the engine.
 */
public furiko_animation furiko = new furiko_animation();

	
/*******************************************************************
 * Main Constructor
 * @param context
 ******************************************************************/
 public CustomEngine(Context context){
	 // Passes the context straight to the superclass engine; all fields above are initialised as
	 // part of building this engine.
	 super(context);
	}
 
 /**
  * Fills packageInfo with this app's own package data, asking for its meta-data block as well.
  */
 public void packageInfo(){
 	// Get Package Information
 	packageInfo = null;
 	// packageInfo is set to null first, so a failed lookup leaves null rather than a value from an
 	// earlier call.
 	try {
 		packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
 	} catch (PackageManager.NameNotFoundException e) {
 		// A missing package only prints the stack trace; the method returns normally with
 		// packageInfo still null.
 		e.printStackTrace();
 	}

 }

/**
 * Calls set and then get with the same name on this engine and returns whatever get returns.
 */
public MyContent setget(String name){
	        set(name) ;
	 return get(name);
}

/**
 * Same two-step pattern, but both calls go to the given masterObject, so a null masterObject
 * throws NullPointerException before anything is returned.
 */
public MyContent setget(String name, MyContent masterObject){
	        masterObject.set(name) ;
	 return masterObject.get(name);
}

/**
 * Must run with the surface size before drawing: it stores the size, chooses the view size, calls
 * sizeExecute, and only then computes the base offsets, which use getUiPer.
 */
public void setAllResizer(boolean sqSurface,int x,int y,float offset){
    mWidth = x;
    mHeight = y;

    // Picks the larger side; for a 1080 by 1920 surface bigSize is 1920.
    int bigSize = (mWidth < mHeight) ? mHeight : mWidth;


    // Uses the surface's own square size only when a square surface was requested and its larger
    // side is under 1024; for example 800 qualifies, while 1024 itself falls to the else branch.
    if(sqSurface && (bigSize < mMaxX)){
    	setViewSize(bigSize,bigSize,offset);
    	// The inner division is integer division, so with y = 800 and mAdjustY = 0 this gives (800
    	// - 1024) / 2 = -112, and with y = 801 it gives -223 / 2 = -111, truncated toward zero
    	// before Math.round sees it.
    	mBg_y = (Math.round((y - (mMaxY-mAdjustY))/2));
    }else{
    	// Every other case uses the full 1024 by 1024 view and places the background at the top.
    	setViewSize(mMaxX,mMaxY,offset);
        mBg_y   = 0;       
    }

    // Runs after setViewSize so that it works with the new view size; the base offsets below are
    // computed only afterwards.
    sizeExecute();
    mBaseX  = (mWidth - mMaxX)/getUiPer();
    // For a 1920-high surface with offset 0.5 this is (1920 - 1024) * 0.5 = 448; a surface shorter
    // than 1024 gives a negative value.
    mBaseY  = (mHeight - mMaxY)*offset;
}

/**
 * Hit-tests a named content through a helper content called hitArea, moved by MX and MY and grown
 * by CX and CY, so the touch zone can differ from the drawn sprite while the named content itself
 * is left unchanged.
 */
public boolean isTouchCustom(String name,int X,int Y,int MX,int MY,int CX,int CY){
    set("hitArea");
    get("hitArea").setMoveType(get(name).getMoveTypeX());
    get("hitArea").nowX          = get(name).nowX + MX;
    get("hitArea").nowY          = get(name).nowY + MY;
    get("hitArea").setWidth(get(name).getWidth() + CX);
    get("hitArea").setHeight(get(name).getHeight() + CY);

    get("hitArea").nowScaleX     = get(name).nowScaleX;
    get("hitArea").nowScaleY     = get(name).nowScaleY;
    get("hitArea").nowDegrees    = get(name).nowDegrees;
    get("hitArea").setBasePoint(get(name).getBasePointX(),get(name).getBasePointY());

    // super is named to reach the superclass's string-based isTouch, not this class's rectangle
    // overload.
    return super.isTouch("hitArea", X, Y);
}

/**
 * Asks the keyguard service whether input is currently restricted by the lock screen, so the
 * result reflects the state at the moment of the call.
 */
public boolean isLock(){
	KeyguardManager keyguard = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
	return keyguard.inKeyguardRestrictedInputMode();
}

 /**
  * Resets the scene before any new contents are set: unsetAll runs first and texList is emptied,
  * then the preview position and background colour are applied.
  */
 public void startAction(GL10 gl){
	 unsetAll();
	 texList.clear();
     
     setPreviewX(0.5f);
     // The background is the RGB colour 144, 232, 245.
     setBgColor(Color.rgb(144, 232, 245),false);

 }

 /**
  * Empty in this class; subclass engines can override it.
  */
 public void reStartAction(int sourceWidth,int sourceHeight){

 }

 /**
  * Empty in this class; subclass engines can override it.
  */
 public void roopAction(long nowTime,long lnMonsTime,float mXOffset,float mYOffset){
 }

 /**
  * Empty in this class; subclass engines can override it.
  */
 public void touchAction(int action,int touchX,int touchY){

 }

/**
 * Returns the static name field, which is null if nothing has assigned it.
 */
public String prefName(){
	 return SHARED_PREFS_NAME;
 }

 /**
  * Stores the event before calling the superclass handler, so any code reached from that handler
  * already sees this event in the event field.
  */
 public void onTouchEvent(MotionEvent event) {
     this.event = event;

     super.onTouchEvent(event);
 }
 
 /**
  * Shared state for startDialog: dialogFlg records that a launch was tried, trialFlg must be true
  * for a launch, and dialogCount counts touches.
  */
 public boolean dialogFlg = false;
 public boolean trialFlg = false;
 public int dialogCount = 0;
 /**
  * Does nothing when mTouchFlg is false, so only touches passed with true count toward opening the
  * dialog.
  */
 public void startDialog(boolean mTouchFlg){

	 if(mTouchFlg){
		 // Launches only when dialogCount is over 10, dialogFlg is false and trialFlg is true;
		 // with trialFlg true and the count starting at 0, calls 1 to 11 raise it to 11 and call
		 // 12 launches, after which dialogFlg keeps every later call on the counting branch.
		 if(!(dialogCount>10) || dialogFlg || !trialFlg){
			 dialogCount++;
		 }else{
				Intent startIntent = new Intent(Intent.ACTION_VIEW);
				// A new-task flag is required when starting an activity from a service context
				// rather than from an activity.
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Builds the target class name from this app's package name plus .FreeVerDialog,
				// so the activity must exist in the same package.
				startIntent.setClassName(getApplicationContext(), getPackageName()+".FreeVerDialog");
				try {
					// An ActivityNotFoundException is caught and ignored, and dialogFlg is still
					// set below, so a failed launch is not retried.
					startActivity(startIntent);
				} catch (ActivityNotFoundException e) {
				}
				dialogFlg = true;
		 }
	 }
 }

 // [0]=X, [1]=Y, [2]=幅, [3]=高さ の矩形内かどうか
 public boolean isTouch(float[][] area,int touchId,int touchX,int touchY){
	 // Both edges are inclusive, so a touch exactly on the right or bottom edge counts. A width
	 // and height of 0 match only the single point. The area array needs four rows, each with
	 // more than touchId entries.
	 if((area[0][touchId] <= touchX) &&
		(touchX <= area[0][touchId] + area[2][touchId]) &&
		(area[1][touchId] <= touchY) &&
		(touchY <= area[1][touchId] + area[3][touchId])){
		 return true;
	 }else{
		 return false;
	 }
 }

// Draw 2D objects rotated about their centre
 public void draw2D(GL10 gl, 
		 float[] x, 
		 float[] y, 
		 float[] scalex, 
		 float[] scaley, 
		 float[] r, 
		 float[] alpha, 
		 float[] cord, 
		 int tex, 
		 int len) {

	 // Takes one float array per stream from GraphicUtil: 12 vertex floats and 12 texture floats
	 // per quad (six 2D points), and 24 colour floats per quad (six RGBA values).
	 float[] vertices = GraphicUtil.getVertices(len*12);
	 float[] textureCoords = GraphicUtil.getCoords(len*12);
	 float[] colors = GraphicUtil.getColors(len*24);

		int cnt1 = 0;
		int cnt2 = 0;
		int cnt3 = 0;

		// Each of the first len entries in x, y, scalex, scaley, r and alpha is read, so every
		// array must hold at least len values; len 0 draws nothing.
		for (int cnt = 0; cnt < len; cnt++) {

			// Normalises the angle by one step and writes it back into the caller's array: 370
			// becomes 10 and -30 becomes 330, but 730 leaves as 370 and 360 stays 360.
			if (r[cnt] > 360.0f) {
				r[cnt] -= 360.0f;
			}
			if (r[cnt] < 0.0f) {
				r[cnt] += 360.0f;
			}

			float mbposx = scalex[cnt] / 2;
			float mbposy = scaley[cnt] / 2;
			double ros = Math.sqrt(mbposx * mbposx + mbposy * mbposy);
			// atan2 gives the direction from the centre to the corner at (+scalex/2, +scaley/2),
			// and adding 180 + r degrees turns it to the opposite corner after rotation. ros is
			// half the diagonal. For r = 0 and a 60 x 171 quad at (397, 588), the centre is (427,
			// 673.5) and leftTopX, leftTopY come out at (397, 588), so an unrotated quad keeps
			// (x, y) as its left top.
			double angle = Math.atan2(mbposy, mbposx) + (Math.PI * (180 + r[cnt]) / 180);
			//  Left Top
			double leftTopX = x[cnt]+mbposx+Math.cos(angle) * ros;
			double leftTopY = y[cnt]+mbposy+Math.sin(angle) * ros;
			//  Right Top
			angle = Math.PI * (r[cnt]) / 180;
			// The other three corners are walked from the left top corner: scalex along the angle
			// r, scaley along r + 90, then scalex back along r + 180, which keeps the quad a
			// rectangle at any angle.
			double rightTopX = leftTopX + Math.cos(angle) * scalex[cnt];
			double rightTopY = leftTopY + Math.sin(angle) * scalex[cnt];
			//  Right Bottom
			angle = Math.PI * (90 + r[cnt]) / 180;
			double rightBottomX = rightTopX + Math.cos(angle) * scaley[cnt];
			double rightBottomY = rightTopY + Math.sin(angle) * scaley[cnt];
			//  Left Bottom
			angle = Math.PI * (180 + r[cnt]) / 180;
			double leftBottomX = rightBottomX + Math.cos(angle) * scalex[cnt];
			double leftBottomY = rightBottomY + Math.sin(angle) * scalex[cnt];


			// Two triangles per quad, left top, left bottom, right top and then right top, left
			// bottom, right bottom, so the vertex order must match the texture coordinate order
			// below.
			vertices[cnt1++] = (float) leftTopX;
			vertices[cnt1++] = (float) leftTopY;
			vertices[cnt1++] = (float) leftBottomX;
			vertices[cnt1++] = (float) leftBottomY;
			vertices[cnt1++] = (float) rightTopX;
			vertices[cnt1++] = (float) rightTopY;
			vertices[cnt1++] = (float) rightTopX;
			vertices[cnt1++] = (float) rightTopY;
			vertices[cnt1++] = (float) leftBottomX;
			vertices[cnt1++] = (float) leftBottomY;
			vertices[cnt1++] = (float) rightBottomX;
			vertices[cnt1++] = (float) rightBottomY;

			// Color Mask Table
			for (int cntA = 0; cntA < 6; cntA++) {
				// Every vertex gets red, green and blue equal to alpha and alpha itself, so alpha
				// 0.5 gives the colour (0.5, 0.5, 0.5, 0.5).
				colors[cnt2++] = 1 * alpha[cnt];
				colors[cnt2++] = 1 * alpha[cnt];
				colors[cnt2++] = 1 * alpha[cnt];
				colors[cnt2++] = alpha[cnt];
			}
		}

		// cord holds four values per quad, X, Y, width and height of the texture rectangle, so it
		// needs len * 4 entries.
		for (int cnt = 0; cnt < len*4; cnt+=4) {
			float coordPosX = cord[cnt+0];
			float coordPosY = cord[cnt+1];
			float coordLinkD = cord[cnt+2];
			float coordLinkH = cord[cnt+3];
			
			// The six texture points follow the vertex order above: (X, Y) pairs with left top,
			// (X, Y + height) with left bottom, (X + width, Y) with right top, and (X + width, Y +
			// height) with right bottom.
			textureCoords[cnt3++] = coordPosX;
			textureCoords[cnt3++] = coordPosY;
			textureCoords[cnt3++] = coordPosX;
			textureCoords[cnt3++] = coordPosY + coordLinkH;
			textureCoords[cnt3++] = coordPosX + coordLinkD;
			textureCoords[cnt3++] = coordPosY;
			textureCoords[cnt3++] = coordPosX + coordLinkD;
			textureCoords[cnt3++] = coordPosY;
			textureCoords[cnt3++] = coordPosX;
			textureCoords[cnt3++] = coordPosY + coordLinkH;
			textureCoords[cnt3++] = coordPosX + coordLinkD;
			textureCoords[cnt3++] = coordPosY + coordLinkH;
		}

		// The filled arrays are wrapped into FloatBuffers here, because the GL pointer calls below
		// take buffers rather than Java arrays.
		FloatBuffer verticesBuffer = GraphicUtil.makeVerticesBuffer(vertices);
		FloatBuffer texCoordsBuffer = GraphicUtil.makeTexCoordsBuffer(textureCoords);
		FloatBuffer colorsBuffer = GraphicUtil.makeColorsBuffer(colors);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// The texture is bound before the wrap parameters are set, because glTexParameterf changes
		// the texture that is bound at that moment.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tex);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, verticesBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY); // 頂点配列を有効にするのを忘れず
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorsBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordsBuffer);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Clamping to the edge keeps sampling inside each rectangle's border instead of wrapping
		// to the opposite side of the texture.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		// Draws six vertices per quad as separate triangles, all in one call with one texture, so
		// every quad in the batch must come from the same texture.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, len*6);
		// Only the texture coordinate array and texturing are turned off afterwards; the vertex
		// and colour arrays stay enabled when the method returns.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
 }

// Draw 2D objects rotated about the given pivot offsets
public void draw2D(GL10 gl, 
		float[] x, 
		float[] y, 
		float[] scalex, 
		float[] scaley, 
		float[] r, 
		float[] alpha, 
		float[] cord, 
		int tex, 
		int len,
		float[] centerX,
		float[] centerY) {

	 // Same batch layout and GL steps as the overload above; only the rotation pivot differs, so
	 // centerX and centerY also need at least len entries each.
	 float[] vertices = GraphicUtil.getVertices(len*12);
	 float[] textureCoords = GraphicUtil.getCoords(len*12);
	 float[] colors = GraphicUtil.getColors(len*24);

	 int cnt1 = 0;
	 int cnt2 = 0;
	 int cnt3 = 0;

		for (int cnt = 0; cnt < len; cnt++) {

			// The angle is normalised by the same single step as above and is written back into
			// the caller's array.
			if (r[cnt] > 360.0f) {
				r[cnt] -= 360.0f;
			}
			if (r[cnt] < 0.0f) {
				r[cnt] += 360.0f;
			}

			// The pivot is given as an offset from (x, y); passing centerX = scalex / 2 and
			// centerY = scaley / 2 reproduces the centre rotation of the first overload exactly.
			float mbposx = centerX[cnt];
			float mbposy = centerY[cnt];
			double ros = Math.sqrt(mbposx * mbposx + mbposy * mbposy);
			// ros and angle measure from the pivot to the (x, y) corner, so with r = 0 that corner
			// stays at (x, y) whatever the pivot. For example, centerX = 10 and centerY = 20 give
			// leftTopX = x + 10 - 10 = x and leftTopY = y + 20 - 20 = y.
			double angle = Math.atan2(mbposy, mbposx) + (Math.PI * (180 + r[cnt]) / 180);
			//  Left Top
			double leftTopX = x[cnt]+mbposx+Math.cos(angle) * ros;
			double leftTopY = y[cnt]+mbposy+Math.sin(angle) * ros;
			//  Right Top
			angle = Math.PI * (r[cnt]) / 180;
			double rightTopX = leftTopX + Math.cos(angle) * scalex[cnt];
			double rightTopY = leftTopY + Math.sin(angle) * scalex[cnt];
			//  Right Bottom
			angle = Math.PI * (90 + r[cnt]) / 180;
			double rightBottomX = rightTopX + Math.cos(angle) * scaley[cnt];
			double rightBottomY = rightTopY + Math.sin(angle) * scaley[cnt];
			//  Left Bottom
			angle = Math.PI * (180 + r[cnt]) / 180;
			double leftBottomX = rightBottomX + Math.cos(angle) * scalex[cnt];
			double leftBottomY = rightBottomY + Math.sin(angle) * scalex[cnt];


			vertices[cnt1++] = (float) leftTopX;
			vertices[cnt1++] = (float) leftTopY;
			vertices[cnt1++] = (float) leftBottomX;
			vertices[cnt1++] = (float) leftBottomY;
			vertices[cnt1++] = (float) rightTopX;
			vertices[cnt1++] = (float) rightTopY;
			vertices[cnt1++] = (float) rightTopX;
			vertices[cnt1++] = (float) rightTopY;
			vertices[cnt1++] = (float) leftBottomX;
			vertices[cnt1++] = (float) leftBottomY;
			vertices[cnt1++] = (float) rightBottomX;
			vertices[cnt1++] = (float) rightBottomY;

			// Color Mask Table
			for (int cntA = 0; cntA < 6; cntA++) {
				colors[cnt2++] = 1 * alpha[cnt];
				colors[cnt2++] = 1 * alpha[cnt];
				colors[cnt2++] = 1 * alpha[cnt];
				colors[cnt2++] = alpha[cnt];
			}
		}

		// Texture coordinates are built exactly as in the first overload, four cord values per
		// quad.
		for (int cnt = 0; cnt < len*4; cnt+=4) {
			float coordPosX = cord[cnt+0];
			float coordPosY = cord[cnt+1];
			float coordLinkD = cord[cnt+2];
			float coordLinkH = cord[cnt+3];
			
			textureCoords[cnt3++] = coordPosX;
			textureCoords[cnt3++] = coordPosY;
			textureCoords[cnt3++] = coordPosX;
			textureCoords[cnt3++] = coordPosY + coordLinkH;
			textureCoords[cnt3++] = coordPosX + coordLinkD;
			textureCoords[cnt3++] = coordPosY;
			textureCoords[cnt3++] = coordPosX + coordLinkD;
			textureCoords[cnt3++] = coordPosY;
			textureCoords[cnt3++] = coordPosX;
			textureCoords[cnt3++] = coordPosY + coordLinkH;
			textureCoords[cnt3++] = coordPosX + coordLinkD;
			textureCoords[cnt3++] = coordPosY + coordLinkH;
		}

		FloatBuffer verticesBuffer = GraphicUtil.makeVerticesBuffer(vertices);
		FloatBuffer texCoordsBuffer = GraphicUtil.makeTexCoordsBuffer(textureCoords);
		FloatBuffer colorsBuffer = GraphicUtil.makeColorsBuffer(colors);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tex);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, verticesBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY); // 頂点配列を有効にするのを忘れず
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorsBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordsBuffer);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		// As above, one call draws len * 6 vertices with the single bound texture.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, len*6);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
}

}


}
