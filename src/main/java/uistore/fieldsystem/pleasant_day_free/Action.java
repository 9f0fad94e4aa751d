/*
 * Runs a live wallpaper whose engine draws a layered 2D scene of textured sprites over a 3D band
 * of scrolling cloud quads. startAction builds eight texContent groups, the timers that drive each
 * character and the cloud geometry, then loads the textures. reStartAction resets moving objects
 * on each resize and must come after startAction, because it starts the hato timers made there. On
 * each frame custom2DAction moves the car, balloons, hato and cho, picks each sprite's frame from
 * its timer and draws the groups in a fixed order, while custom3DAction scrolls and draws the
 * clouds. touchAction only starts timers and changes speeds, and the per-frame code reads those
 * flags, so a tap shows on the next drawn frame.
 */
package uistore.fieldsystem.pleasant_day_free;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLU;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import jp.co.teltetia.real3d_livewallpaper_lib.DrawSystem;
import jp.co.teltetia.real3d_livewallpaper_lib.GraphicUtil;
import jp.co.teltetia.real3d_livewallpaper_lib.MyContent;

public class Action extends CustomAction {

	/**
	 * Texture handle for the cloud image, set by loadTextures and passed to draw3D; the other
	 * three handles live in inherited fields.
	 */
	private int mCloud;

	/**
	 * Frame-time factor for cloud scrolling, recomputed each 3D frame and kept between 1 and 3, so
	 * a slow frame moves the clouds further but never more than three times the base step.
	 */
	private float spper = 1f;
	/**
	 * Surface width over height, used as the perspective aspect; set in reStartAction, e.g. 1080
	 * by 1920 gives 0.5625.
	 */
	private float asp = 1f;

	/**
	 * Number of cloud layers; vert, cord and spped are sized or indexed by it, so changing it
	 * needs matching entries in spped and in the oku, cordX, cordW and per tables of startAction.
	 */
	private final int objkazu = 4;
	/**
	 * Four corners of x, y and z for each layer, 12 floats per layer, filled once in startAction.
	 */
	private float[] vert = new float[12 * objkazu];
	/**
	 * Four texture values per layer handed to draw3D; the second of each four is the one scrolled
	 * every frame.
	 */
	private float[] cord = new float[4 * objkazu];

	/**
	 * Per-layer scroll factor from the farthest layer (0.7) to the nearest (1.0), so the back
	 * clouds drift slower.
	 */
	private float spped[] = { 0.7f, 0.8f, 0.9f, 1.0f };

	/**
	 * Sets the preferences name to the package name before the engine is built, so the name is in
	 * place when the engine exists.
	 */
	@Override
	public WallpaperService.Engine onCreateEngine() {

		SHARED_PREFS_NAME = getPackageName();
		return new ActionEngine(getApplicationContext());
	}

	class ActionEngine extends CustomEngine {

		public ActionEngine(Context context) {
			super(context);
		}

		/**
		 * Loads the two background atlases, the object atlas and the cloud image through the GL
		 * context it is given; startAction calls it only after all the geometry is built.
		 */
		private void loadTextures(GL10 gl) {
			Resources res = myContext.getResources();
			bg01Texture = GraphicUtil.loadTexture(gl, res, R.drawable.bg_map01);
			bg02Texture = GraphicUtil.loadTexture(gl, res, R.drawable.bg_map02);
			objTexture = GraphicUtil.loadTexture(gl, res, R.drawable.obj_map);

			mCloud = GraphicUtil.loadTexture(gl, res, R.drawable.cloud);
		}

		/**
		 * Enters trial mode: posts a status-bar message built from string resources, blanks
		 * sprites by giving them a zero-size map, and now and then resets the dialog state.
		 */
		@Override
		public void trialFunc() {
			trialFlg = true;
			setTaskBarMessage(R.drawable.icon, getResources().getString(
					R.string.app_name), getResources()
					.getString(R.string.trial_title), getResources()
					.getString(R.string.trial_message), getResources()
					.getString(R.string.trial_url));

			// Group 0 entry 6 is the car moved in custom2DAction; its zero-size map blanks it like
			// the sprites below.
			texList.get(0).setMap(0, 0, 0, 0, 6);

			// hide the touchable objects
			texList.get(2).setMap(0, 0, 0, 0, 0);
			texList.get(2).setMap(0, 0, 0, 0, 1);
			texList.get(2).setMap(0, 0, 0, 0, 2);
			texList.get(2).setMap(0, 0, 0, 0, 3);
			texList.get(2).setMap(0, 0, 0, 0, 4);
			texList.get(2).setMap(0, 0, 0, 0, 5);
			texList.get(2).setMap(0, 0, 0, 0, 6);
			texList.get(2).setMap(0, 0, 0, 0, 7);
			texList.get(2).setMap(0, 0, 0, 0, 8);
			texList.get(2).setMap(0, 0, 0, 0, 9);
			texList.get(2).setMap(0, 0, 0, 0, 10);
			texList.get(2).setMap(0, 0, 0, 0, 11);
			// Entries 12 and 13 of group 2, the table and the glass, are left alone, so they stay
			// visible in trial mode.
			texList.get(2).setMap(0, 0, 0, 0, 14);
			texList.get(2).setMap(0, 0, 0, 0, 15);

			// occasionally re-arm the dialog
			if (rand.nextInt(10) == 0 && !isPreview()) {
				// nextInt(10) returns 0 to 9, so this runs with a one-in-ten chance and only
				// outside preview, clearing the counter and flag so the dialog can show again.
				dialogCount = 0;
				dialogFlg = false;
			}
		}

		/**
		 * Moves a sprite one step along x and returns its new direction: false moves right by
		 * speed, true moves left. The flag turns true once nowX passes mMaxX plus the sprite width
		 * plus 100, and false below -200; between those bounds the passed flag is kept. With mMaxX
		 * 720, width 50 and speed 1, at nowX 871 the flag turns true and the same call moves it to
		 * 870. The caller must store the returned flag, since the parameter is only a copy.
		 */
		private boolean butterflyMoveXAnim(MyContent butterfly, float speed,
				boolean flag) {

			if (butterfly.nowX > mMaxX + butterfly.getWidth() + 100) {
				flag = true;
			} else if (butterfly.nowX < -200) {
				flag = false;
			}

			// The step follows the bound check in the same call, so a sprite that crosses a bound
			// already steps back on that call.
			if (flag == false) {
				butterfly.nowX += speed;
			} else {
				butterfly.nowX -= speed;
			}

			return flag;
		}

		/**
		 * Builds the whole scene once: super first, then eight groups, their entries, a timer for
		 * each character, the cloud geometry and finally the textures. Entry order inside a group
		 * fixes the index later used by setPos, setMap, setAlpha and isTouch, so inserting an
		 * entry shifts every later index in that group.
		 */
		@Override
		public void startAction(GL10 gl) {
			super.startAction(gl);

			// Groups 0 to 7 are used by index in every other method; group 2 is drawn with the
			// object atlas, group 0 with the first background and the rest with the second
			// background.
			for (int i = 0; i < 8; i++) {
				texList.add(new texContent());
			}

			setTrial();

			setAllEasing(30);

			// create
			texList.get(0).createAry(8);
			// Each count must match the number of setAry calls on that group below, e.g. 16 for
			// group 2, whose entries run from back_lady at 0 to table_man at 15.
			texList.get(1).createAry(3);
			texList.get(2).createAry(16);
			texList.get(5).createAry(6);
			texList.get(3).createAry(4);
			texList.get(4).createAry(1);
			texList.get(6).createAry(18);
			texList.get(7).createAry(hatoSize);

			// map,r,a
			texList.get(0).setAry(jimenX, jimenY, jimenE, jimenScaleX,
					jimenScaleY, jimenMapX, jimenMapY, jimenMapW, jimenMapH,
					0, 1);
			texList.get(0).setAry(rainbowX, rainbowY, rainbowE, rainbowScaleX,
					rainbowScaleY, rainbowMapX, rainbowMapY, rainbowMapW,
					rainbowMapH, 0, 1);
			texList.get(0).setAry(shop_rightX, shop_rightY, shop_rightE,
					shop_rightScaleX, shop_rightScaleY, shop_rightMapX,
					shop_rightMapY, shop_rightMapW, shop_rightMapH, 0, 1);

			// Per the map,r,a note, these three window entries start with alpha 0; custom2DAction
			// sets each to 1 only while its own timer runs.
			texList.get(0).setAry(madokirinX, madokirinY, madokirinE,
					madokirinScaleX, madokirinScaleY, madokirinMapX,
					madokirinMapY, madokirinMapW, madokirinMapH, 0, 0);
			texList.get(0).setAry(madoboyX, madoboyY, madoboyE, madoboyScaleX,
					madoboyScaleY, madoboyMapX, madoboyMapY, madoboyMapW,
					madoboyMapH, 0, 0);
			texList.get(0).setAry(madogirlX, madogirlY, madogirlE,
					madogirlScaleX, madogirlScaleY, madogirlMapX, madogirlMapY,
					madogirlMapW, madogirlMapH, 0, 0);

			texList.get(0).setAry(carX, carY, carE, carScaleX, carScaleY,
					carMapX, carMapY, carMapW, carMapH, 0, 1);
			texList.get(0).setAry(benchX, benchY, benchE, benchScaleX,
					benchScaleY, benchMapX, benchMapY, benchMapW, benchMapH,
					0, 1);

			texList.get(1).setAry(shop_leftX, shop_leftY, shop_leftE,
					shop_leftScaleX, shop_leftScaleY, shop_leftMapX,
					shop_leftMapY, shop_leftMapW, shop_leftMapH, 0, 1);
			texList.get(1).setAry(table_groupX, table_groupY, table_groupE,
					table_groupScaleX, table_groupScaleY, table_groupMapX,
					table_groupMapY, table_groupMapW, table_groupMapH, 0, 1);
			texList.get(1).setAry(chair01X, chair01Y, chair01E, chair01ScaleX,
					chair01ScaleY, chair01MapX, chair01MapY, chair01MapW,
					chair01MapH, 0, 1);

			// back_lady
			texList.get(2).setAry(back_ladyX[0], back_ladyY, back_ladyE,
					back_ladyScaleX, back_ladyScaleY,
					back_ladyMapX[0], back_ladyMapY[0],
					back_ladyMapW[0], back_ladyMapH[0], 0, 1);
			texList.get(2).setAry(benchgirl_bodyX, benchgirl_bodyY,
					benchgirl_bodyE, benchgirl_bodyScaleX, benchgirl_bodyScaleY,
					benchgirl_bodyMapX, benchgirl_bodyMapY, benchgirl_bodyMapW,
					benchgirl_bodyMapH, 0, 1);
			// benchgirl_hand
			texList.get(2).setAry(benchgirl_handX[0], benchgirl_handY[0],
					benchgirl_handE, benchgirl_handScaleX[0], benchgirl_handScaleY[0],
					benchgirl_handMapX[0], benchgirl_handMapY[0],
					benchgirl_handMapW[0], benchgirl_handMapH[0], 0, 1);
			// dog_tale
			texList.get(2).setAry(dog_taleX[0], dog_taleY[0], dog_taleE,
					dog_taleScaleX[0], dog_taleScaleY[0], dog_taleMapX[0],
					dog_taleMapY[0], dog_taleMapW[0], dog_taleMapH[0], 0, 1);
			// dog_body
			texList.get(2)
					.setAry(dog_bodyX[0], dog_bodyY[0], dog_bodyE,
							dog_bodyScaleX[0], dog_bodyScaleY[0],
							dog_bodyMapX[0], dog_bodyMapY[0], dog_bodyMapW[0],
							dog_bodyMapH[0], 0, 1);
			// Taps on the stand girl are tested on this body entry (5), while the hand entry (6)
			// is the one re-mapped each frame.
			texList.get(2).setAry(standgirl_bodyX, standgirl_bodyY,
					standgirl_bodyE, standgirl_bodyScaleX, standgirl_bodyScaleY,
					standgirl_bodyMapX, standgirl_bodyMapY, standgirl_bodyMapW,
					standgirl_bodyMapH, 0, 1);
			// standgirl_hand
			texList.get(2).setAry(standgirl_handX[0], standgirl_handY[0],
					standgirl_handE, standgirl_handScaleX[0], standgirl_handScaleY[0],
					standgirl_handMapX[0], standgirl_handMapY[0],
					standgirl_handMapW[0], standgirl_handMapH[0], 0, 1);
			texList.get(2).setAry(cat_bodyX, cat_bodyY, cat_bodyE,
					cat_bodyScaleX, cat_bodyScaleY, cat_bodyMapX, cat_bodyMapY,
					cat_bodyMapW, cat_bodyMapH, 0, 1);
			// cat head
			texList.get(2).setAry(cat_headX[0], cat_headY[0], cat_headE,
					cat_headScaleX[0], cat_headScaleY[0], cat_headMapX[0],
					cat_headMapY[0], cat_headMapW[0], cat_headMapH[0], 0, 1);
			// cat hand
			texList.get(2).setAry(cat_handX[0], cat_handY[0], cat_handE,
					cat_handScaleX[0], cat_handScaleY[0], cat_handMapX[0],
					cat_handMapY[0], cat_handMapW[0], cat_handMapH[0], 0, 1);
			// table_lady arm
			texList.get(2).setAry(table_lady_arm01X[0],
					table_lady_arm01Y[0], table_lady_arm01E,
					table_lady_arm01ScaleX[0], table_lady_arm01ScaleY[0],
					table_lady_arm01MapX[0], table_lady_arm01MapY[0],
					table_lady_arm01MapW[0], table_lady_arm01MapH[0], 0, 1);
			texList.get(2).setAry(table_ladyX, table_ladyY, table_ladyE,
					table_ladyScaleX, table_ladyScaleY, table_ladyMapX,
					table_ladyMapY, table_ladyMapW, table_ladyMapH, 0, 1);
			texList.get(2).setAry(tableX, tableY, tableE, tableScaleX,
					tableScaleY, tableMapX, tableMapY, tableMapW, tableMapH,
					0, 1);
			texList.get(2).setAry(glassX, glassY, glassE, glassScaleX,
					glassScaleY, glassMapX, glassMapY, glassMapW, glassMapH,
					0, 1);
			texList.get(2).setAry(table_lady_arm02X[0],
					table_lady_arm02Y[0], table_lady_arm02E,
					table_lady_arm02ScaleX[0], table_lady_arm02ScaleY[0],
					table_lady_arm02MapX[0], table_lady_arm02MapY[0],
					table_lady_arm02MapW[0], table_lady_arm02MapH[0], 0, 1);
			// man
			texList.get(2).setAry(table_manX, table_manY, table_manE,
					table_manScaleX, table_manScaleY, table_manMapX,
					table_manMapY, table_manMapW, table_manMapH, 0, 1, 0,
					table_manScaleY);

			// Group 5 holds six kikyu entries; each frame their y is offset by two furiko calls,
			// and taps on them are tested with a 30-pixel margin.
			texList.get(5).setAry(kikyu01X, kikyu01Y, kikyu01E, kikyu01ScaleX,
					kikyu01ScaleY, kikyu01MapX, kikyu01MapY, kikyu01MapW,
					kikyu01MapH, 0, 1);

			texList.get(5).setAry(kikyu02X, kikyu02Y, kikyu02E, kikyu02ScaleX,
					kikyu02ScaleY, kikyu02MapX, kikyu02MapY, kikyu02MapW,
					kikyu02MapH, 0, 1);
			texList.get(5).setAry(kikyu03X, kikyu03Y, kikyu03E, kikyu03ScaleX,
					kikyu03ScaleY, kikyu03MapX, kikyu03MapY, kikyu03MapW,
					kikyu03MapH, 0, 1);

			texList.get(5).setAry(kikyu04X, kikyu04Y, kikyu04E, kikyu04ScaleX,
					kikyu04ScaleY, kikyu04MapX, kikyu04MapY, kikyu04MapW,
					kikyu04MapH, 0, 1);
			texList.get(5).setAry(kikyu05X, kikyu05Y, kikyu05E, kikyu05ScaleX,
					kikyu05ScaleY, kikyu05MapX, kikyu05MapY, kikyu05MapW,
					kikyu05MapH, 0, 1);
			texList.get(5).setAry(kikyu06X, kikyu06Y, kikyu06E, kikyu06ScaleX,
					kikyu06ScaleY, kikyu06MapX, kikyu06MapY, kikyu06MapW,
					kikyu06MapH, 0, 1);

			texList.get(3).setAry(woodX, woodY, woodE, woodScaleX, woodScaleY,
					woodMapX, woodMapY, woodMapW, woodMapH, 0, 1);
			texList.get(3).setAry(uekiX, uekiY, uekiE, uekiScaleX, uekiScaleY,
					uekiMapX, uekiMapY, uekiMapW, uekiMapH, 0, 1);
			texList.get(3).setAry(flowerX, flowerY, flowerE, flowerScaleX,
					flowerScaleY, flowerMapX, flowerMapY, flowerMapW,
					flowerMapH, 0, 1);
			// butterfly
			texList.get(3).setAry(choX, choY, choE, choScaleX[0], choScaleY[0],
					choMapX[0], choMapY[0], choMapW[0], choMapH[0], 0, 1);

			// Seeds all 18 fusen: 0 to 5 start at 0,0, while 6 to 11 and 12 to 17 start near their
			// windows; taps later re-seed each block of six. -nextFloat()+0.5 lies in (-0.5, 0.5]
			// for the sideways drift and nextFloat()+0.8 in [0.8, 1.8) for the climb.
			for (int i = 0; i < 18; i++) {
				if (i < 6) {
					fusenX[i] = 0;
					fusenY[i] = 0;
					fusenXspeed[i] = -rand.nextFloat() + 0.5f;
					fusenYspeed[i] = rand.nextFloat() + 0.8f;
				} else if (i >= 6 && i < 12) {
					// girl
					fusenX[i] = rand.nextInt(40) + 695;
					// nextInt(40) gives 0 to 39, so these balloons start with x from 695 to 734
					// and y from 442 to 481.
					fusenY[i] = rand.nextInt(40) + 442;
					fusenXspeed[i] = -rand.nextFloat() + 0.5f;
					fusenYspeed[i] = rand.nextFloat() + 0.8f;
				} else {
					// boy
					fusenX[i] = rand.nextInt(40) + 762;
					fusenY[i] = rand.nextInt(40) + 420;
					fusenXspeed[i] = -rand.nextFloat() + 0.5f;
					fusenYspeed[i] = rand.nextFloat() + 0.8f;
				}
			}

			for (int i = 0; i < 18; i++) {
				// Map x and y are given as -1 here; the atlas cell is chosen with setMap when a
				// window is tapped.
				texList.get(6).setAry(fusenX[i], fusenY[i], 0.8f, fusenScaleX,
						fusenScaleY, -1, -1, fusenMapW, fusenMapH, 0, 1);

			}

			texList.get(4).setAry(greennecklessX, greennecklessY,
					greennecklessE, greennecklessScaleX, greennecklessScaleY,
					greennecklessMapX, greennecklessMapY, greennecklessMapW,
					greennecklessMapH, 0, 1);

			// The same 1x1 alpha bitmap is passed for every frame below; custom2DAction draws from
			// the atlases, using each timer's nowImage to index the map arrays.
			Bitmap bmp = Bitmap
					.createBitmap(1, 1, Bitmap.Config.ALPHA_8);

			back_lady = setget("back_lady");
			for (int i = 0; i < back_ladySize; i++) {
				back_lady.addImage(bmp, i, 500);
			}

			table_lady = setget("table_lady");
			for (int i = 0; i < table_ladySize; i++) {
				// Frame 3 of table_lady holds for 3000 ms and the others for 150 ms;
				// custom2DAction hides the glass (entry 13) while the frame is 2, 3 or 4.
				if (i == 3) {
					table_lady.addImage(bmp, i, 3000);
				} else {
					table_lady.addImage(bmp, i, 150);
				}
			}

			standgirl = setget("standgirl");
			for (int i = 0; i < standgirl_handSize; i++) {
				standgirl.addImage(bmp, i, 200);
			}

			// Each window timer gets one 5000 ms step; while it runs, the window shows and its
			// balloons rise.
			madokirin = setget("madokirin");
			madokirin.addAnim(5000l);

			madogirl = setget("madogirl");
			madogirl.addAnim(5000l);

			madoboy = setget("madoboy");
			madoboy.addAnim(5000l);

			cat = setget("cat");
			cat.addAnim(500l);
			cat.addAnim(500l);
			cat.addAnim(500l);
			cat.addAnim(500l);
			// The second argument of the four 500 ms steps alternates -5 and 0; custom2DAction
			// adds cat.nowY to the cat hand's y, so the hand bobs twice over about two seconds.
			cat.getAnim(0).toMove(0, -5, 2);
			cat.getAnim(1).toMove(0, 0, 2);
			cat.getAnim(2).toMove(0, -5, 2);
			cat.getAnim(3).toMove(0, 0, 2);

			benchgirl = setget("benchgirl");
			benchgirl.addAnim(3000l);

			dog = setget("dog");
			dog.addAnim(3000l);

			dog_tale = setget("dog_tale");
			dog_tale.addImage(bmp, 0, 100);
			dog_tale.addImage(bmp, 1, 100);

			cho = setget("cho");
			cho.addImage(bmp, 0, 130);
			cho.addImage(bmp, 1, 130);
			// cho's two 130 ms frames start here and keep running; its direction and x come from
			// butterflyMoveXAnim.
			cho.startImage(true);

			for (int i = 0; i < hatoSize; i++) {
				int random = rand.nextInt(1) + 1;
				// Each hato frame lasts a random 100 to 149 ms, so the hato frames do not change
				// in step.
				long timeRand = rand.nextInt(50) + 100;

				hato[i] = setget("hato" + i);
				hato[i].addImage(bmp, i, timeRand);
				hato[i].addImage(bmp, i, timeRand);

				// hato
				hatoX[i] = -100;
				// Parked at -100,-100 until reStartAction places them.
				hatoY[i] = -100;
				texList.get(7).setAry(hatoX[i], hatoY[i], 0.7f, hatoScaleX,
						hatoScaleY, hatoMapX[random], hatoMapY[random], hatoMapW,
						hatoMapH, 0, 1);
			}

			man = setget("man");
			man.addAnim(500l);
			man.addAnim(200l);
			man.addAnim(500l);
			// The man's three steps turn to -15 degrees over 500 ms, to -17 over 200 ms, then back
			// to 0 over 500 ms; custom2DAction feeds nowDegrees to setRotate on entry 15.
			man.getAnim(0).toRotate(-15, 2);
			man.getAnim(1).toRotate(-17);
			man.getAnim(2).toRotate(0, 1);

			// For cloud layer i, oku is its z, per its size factor, and cordX, cordW, 0.5 and the
			// scrolled value 0.1*i are its four texture values; layer 0 lies farthest back and is
			// the largest.
			float[] oku = new float[] { -3.0f, -2.0f, -1.0f, 0.0f };
			float[] cordX = new float[] { 1.0f, 0.5f, 0.5f, 0.0f };
			float[] cordW = new float[] { -0.5f, +0.5f, -0.5f, +0.5f };
			float[] per = new float[] { 1.82f, 1.488f, 1.220f, 1.000f };

			// cloud layers: one quad per layer, further back and larger
			for (int i = 0; i < objkazu; i++) {
				// Corners in order top-left, top-right, bottom-left, bottom-right at plus or minus
				// 10 times per, e.g. layer 0 spans 18.2 each way at z -3 and layer 3 spans 10 at z
				// 0.
				vert[(i * 12) + 0] = -10 * per[i];
				vert[(i * 12) + 1] = 10 * per[i];
				vert[(i * 12) + 2] = 0 + oku[i];

				vert[(i * 12) + 3] = 10 * per[i];
				vert[(i * 12) + 4] = 10 * per[i];
				vert[(i * 12) + 5] = 0 + oku[i];

				vert[(i * 12) + 6] = -10 * per[i];
				vert[(i * 12) + 7] = -10 * per[i];
				vert[(i * 12) + 8] = 0 + oku[i];

				vert[(i * 12) + 9] = 10 * per[i];
				vert[(i * 12) + 10] = -10 * per[i];
				vert[(i * 12) + 11] = 0 + oku[i];

				cord[(i * 4) + 0] = cordX[i];
				cord[(i * 4) + 1] = 0.1f * i;
				cord[(i * 4) + 2] = cordW[i];
				cord[(i * 4) + 3] = 0.5f;
			}
			loadTextures(gl);

		}

		/**
		 * Runs on each surface size change: resizes all groups, stores the aspect, sets mAdjustY
		 * by orientation, puts the car and hato back at their start and restarts the hato timers,
		 * then calls super. It reads hato[i], so startAction must have run first.
		 */
		@Override
		public void reStartAction(int w, int h) {
			super.setAllResizer(false, w, h, 0.5f);

			asp = (float) w / h;

			// adjust for orientation
			// Square or undefined orientations leave mAdjustY unchanged.
			switch (getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				mAdjustY = 0;
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				mAdjustY = -100;
				break;
			}

			// init pos
			carX = 207;
			// Same reset point as when the car passes x 2000; carSspeed 0 makes it start at zero
			// scale and grow.
			carY = 595;
			carSspeed = 0;

			for (int i = 0; i < hatoSize; i++) {
				// x from 0 to 299 and y from 300 to 399, moving right 0.8 to 1.8 and up 0.3 to 1.3
				// per frame.
				hatoX[i] = rand.nextInt(300);
				hatoY[i] = rand.nextInt(100) + 300;
				hatoXspeed[i] = rand.nextFloat() + 0.8f;
				hatoYspeed[i] = rand.nextFloat() + 0.3f;
				hato[i].startImage(true);
			}

			super.reStartAction(w, h);
			System.gc();
		}

		/**
		 * Each loop step runs the base loop, then asks for the dialog with startDialog(true).
		 */
		@Override
		public void roopAction(long nowTime, long oneTime, float xOffset,
				float yOffset) {
			super.roopAction(nowTime, oneTime, xOffset, yOffset);
			startDialog(true);
		}

		/**
		 * Handles a press: records the tap, then tests it against each touchable entry and starts
		 * that entry's timer only if it is not already running, so repeated taps during an
		 * animation do nothing.
		 */
		@Override
		public void touchAction(int act, int x2, int y2) {
			super.touchAction(act, x2, y2);

			// && binds tighter than ||, so this passes for any press outside preview, and for a
			// press in preview only when trial mode is off.
			if (act == MotionEvent.ACTION_DOWN && !isPreview() || event.getAction() == MotionEvent.ACTION_DOWN && isPreview() && !trialFlg) {
				mTapX = x2;
				mTapY = y2;

				// back_lady
				if (texList.get(2).isTouch(0, getMoveTypeX(mTapX),
						getMoveTypeY(mTapY))
						&& !back_lady.imageStartFlag) {

					back_lady.startImage(false);
				}

				// table_lady
				if (texList.get(2).isTouch(11, getMoveTypeX(mTapX),
						getMoveTypeY(mTapY))
						&& !table_lady.imageStartFlag) {

					table_lady.startImage(false);
				}

				// standgirl_hand
				if (texList.get(2).isTouch(5, getMoveTypeX(mTapX),
						getMoveTypeY(mTapY))
						&& !standgirl.imageStartFlag) {

					standgirl.startImage(false);
				}

				// balloon madokirin
				if (texList.get(0).isTouch(3, getMoveTypeX(mTapX),
						getMoveTypeY(mTapY))
						&& !madokirin.animStartFlag) {

					// fusen
					for (int i = 0; i < 6; i++) {
						// One of atlas cells 0 to 4 is picked for each balloon, so each tap gives
						// a new mix of balloon images.
						int random = rand.nextInt(5);
						texList.get(6).setMap(fusenMapX[random],
								fusenMapY[random], fusenMapW, fusenMapH, i);

						// These start from x 642 to 681 and y 454 to 493, not the 0,0 used in
						// startAction.
						fusenX[i] = rand.nextInt(40) + 642;
						fusenY[i] = rand.nextInt(40) + 454;
						fusenXspeed[i] = -rand.nextFloat() + 0.5f;
						fusenYspeed[i] = rand.nextFloat() + 0.8f;
						texList.get(6).setPos(fusenX[i], fusenY[i], i);
					}

					// Starting the timer makes custom2DAction show the window and move these six
					// balloons until one passes y -500.
					madokirin.startAnim(true);
				}

				// balloon madogirl
				if (texList.get(0).isTouch(4, getMoveTypeX(mTapX),
						getMoveTypeY(mTapY))
						&& !madogirl.animStartFlag) {

					// fusen
					for (int i = 6; i < 12; i++) {
						int random = rand.nextInt(5);
						texList.get(6).setMap(fusenMapX[random],
								fusenMapY[random], fusenMapW, fusenMapH, i);

						// girl
						fusenX[i] = rand.nextInt(40) + 695;
						fusenY[i] = rand.nextInt(40) + 442;
						fusenXspeed[i] = -rand.nextFloat() + 0.5f;
						fusenYspeed[i] = rand.nextFloat() + 0.8f;
						texList.get(6).setPos(fusenX[i], fusenY[i], i);
					}

					madogirl.startAnim(true);
				}

				// balloon madoboy
				if (texList.get(0).isTouch(5, getMoveTypeX(mTapX),
						getMoveTypeY(mTapY))
						&& !madoboy.animStartFlag) {

					for (int i = 12; i < 18; i++) {
						int random = rand.nextInt(5);
						texList.get(6).setMap(fusenMapX[random],
								fusenMapY[random], fusenMapW, fusenMapH, i);

						// boy
						fusenX[i] = rand.nextInt(40) + 762;
						fusenY[i] = rand.nextInt(40) + 420;
						fusenXspeed[i] = -rand.nextFloat() + 0.5f;
						fusenYspeed[i] = rand.nextFloat() + 0.8f;
						texList.get(6).setPos(fusenX[i], fusenY[i], i);
					}

					madoboy.startAnim(true);
				}

				// cat
				if (texList.get(2).isTouch(7, getMoveTypeX(mTapX),
						getMoveTypeY(mTapY)) && !cat.animStartFlag) {

					cat.startAnim();
				}

				// benchgirl_hand
				if (texList.get(2).isTouch(1, 0, 0, 0, -30,
						getMoveTypeX(mTapX), getMoveTypeY(mTapY))
						&& !benchgirl.animStartFlag) {

					// The body entry 1 is tested with the extra offsets 0,0,0,-30. Starting the
					// bench girl also starts the dog tail frames, which custom2DAction stops once
					// neither the dog nor the bench girl timer runs.
					benchgirl.startAnim();
					dog_tale.startImage(true);
				}

				// dog body
				if (texList.get(2).isTouch(4, 0, 30, 0, 0, getMoveTypeX(mTapX),
						getMoveTypeY(mTapY))
						&& !dog.animStartFlag && !benchgirl.animStartFlag) {

					// Dog taps are ignored while the bench girl timer runs, since that timer
					// already puts the dog on frame 2.
					dog.startAnim();
				}

				// furiko
				if (texList.get(5).isTouch(0, -30, -30, 30, 30,
						getMoveTypeX(mTapX), getMoveTypeY(mTapY))
						&& kikyu01_furikoBoost[1] < 0.1f) {
					// A tap only kicks a kikyu when element 1 of its boost array is below 0.1;
					// element 2 is then set to -15, and the array is fed to furiko.furiko each
					// frame.
					kikyu01_furikoBoost[2] = -15.0f;
				}
				if (texList.get(5).isTouch(1, -30, -30, 30, 30,
						getMoveTypeX(mTapX), getMoveTypeY(mTapY))
						&& kikyu02_furikoBoost[1] < 0.1f) {
					kikyu02_furikoBoost[2] = -15.0f;
				}
				if (texList.get(5).isTouch(2, -30, -30, 30, 30,
						getMoveTypeX(mTapX), getMoveTypeY(mTapY))
						&& kikyu03_furikoBoost[1] < 0.1f) {
					kikyu03_furikoBoost[2] = -15.0f;
				}
				if (texList.get(5).isTouch(3, -30, -30, 30, 30,
						getMoveTypeX(mTapX), getMoveTypeY(mTapY))
						&& kikyu04_furikoBoost[1] < 0.1f) {
					kikyu04_furikoBoost[2] = -15.0f;
				}
				if (texList.get(5).isTouch(4, -30, -30, 30, 30,
						getMoveTypeX(mTapX), getMoveTypeY(mTapY))
						&& kikyu05_furikoBoost[1] < 0.1f) {
					kikyu05_furikoBoost[2] = -15.0f;
				}
				if (texList.get(5).isTouch(5, -30, -30, 30, 30,
						getMoveTypeX(mTapX), getMoveTypeY(mTapY))
						&& kikyu06_furikoBoost[1] < 0.1f) {
					kikyu06_furikoBoost[2] = -15.0f;
				}

				// speed up of hato
				for (int i = 0; i < hatoSize; i++) {
					// Each tap on a hato multiplies its speeds by 3.5, and repeated taps compound
					// (1.0 becomes 3.5, then 12.25) until it passes y -500 and gets new speeds.
					if (texList.get(7).isTouch(i, -30, -30, 30, 30,
							getMoveTypeX(mTapX), getMoveTypeY(mTapY))) {
						hatoXspeed[i] *= 3.5f;
						hatoYspeed[i] *= 3.5f;
					}
				}

				// man
				if (texList.get(2).isTouch(15, getMoveTypeX(mTapX),
						getMoveTypeY(mTapY))
						&& !man.animStartFlag) {

					man.startAnim();
				}

			}
		}

		/**
		 * Per-frame 2D pass. It first applies the easing offset to every group, then, outside
		 * trial mode, advances all moving objects and maps each timer's state to frame indices,
		 * then updates cho and the man and draws groups 0, 5, 7, 1, 2, 6, 4 and 3 in that order,
		 * each later group over the earlier ones.
		 */
		@Override
		public void custom2DAction(GL10 gl, long nowTime, long oneTime,
				float offX, float offY, float offW) {

			// Every group gets the same offW before easing, so all layers ease together.
			for (texContent i : texList) {
				i.easeX = offW;
				i.easing(getEaseNow());
			}

			// blending
			gl.glEnable(GL10.GL_BLEND);
			// Source colour is added unscaled and the destination is scaled by one minus source
			// alpha, which suits textures with premultiplied alpha.
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

			gl.glScalef(getUiPer(), getUiPer(), 0);

			if (!trialFlg) {
				// car X += 1.5 Y += 0.05
				if (carX < 2000) {
					// Each frame the car moves by its speeds and its scale factor grows by 0.0015
					// until it reaches 1, about 667 frames; once x reaches 2000 it jumps back to
					// 207,595 at scale 0.
					carX += carXspeed;
					carY += carYspeed;
					if (carSspeed < 1.0f)
						carSspeed += 0.0015f;
				} else {
					carX = 207;
					carY = 595;
					carSspeed = 0;
				}

				texList.get(0).setPos(carX, carY, 6);

				// Scale is the base scale times carSspeed, so the car starts at zero size at the
				// reset point and grows to full size.
				texList.get(0).setScale(carScaleX * carSspeed,
						carScaleY * carSspeed, 6);

				// balloon madokirin anim
				if (madokirin.animStartFlag) {
					texList.get(0).setAlpha(1.0f, 3);
				} else {
					texList.get(0).setAlpha(0.0f, 3);
				}

				// balloon madogirl anim
				if (madogirl.animStartFlag) {
					texList.get(0).setAlpha(1.0f, 4);
				} else {
					texList.get(0).setAlpha(0.0f, 4);
				}

				// balloon madoboy anim
				if (madoboy.animStartFlag) {
					texList.get(0).setAlpha(1.0f, 5);
				} else {
					texList.get(0).setAlpha(0.0f, 5);
				}

				// back_lady anim
				if (back_lady.imageStartFlag) {
					// While the timer runs, its current frame picks the position and map; when
					// stopped, the sprite shows frame 0.
					back_ladyAnim = back_lady.nowImage;
				} else {
					back_ladyAnim = 0;
				}

				texList.get(2).setPos(back_ladyX[back_ladyAnim], back_ladyY, 0);
				texList.get(2).setMap(back_ladyMapX[back_ladyAnim],
						back_ladyMapY[back_ladyAnim],
						back_ladyMapW[back_ladyAnim],
						back_ladyMapH[back_ladyAnim], 0);

				// table_lady anim
				if (table_lady.imageStartFlag) {
					table_lady_armAnim = table_lady.nowImage;
				} else {
					table_lady_armAnim = 0;
				}

				// table_lady_hand
				texList.get(2).setPos(table_lady_arm01X[table_lady_armAnim],
						table_lady_arm01Y[table_lady_armAnim], 10);
				texList.get(2).setScale(
						table_lady_arm01ScaleX[table_lady_armAnim],
						table_lady_arm01ScaleY[table_lady_armAnim], 10);
				texList.get(2).setMap(table_lady_arm01MapX[table_lady_armAnim],
						table_lady_arm01MapY[table_lady_armAnim],
						table_lady_arm01MapW[table_lady_armAnim],
						table_lady_arm01MapH[table_lady_armAnim], 10);

				texList.get(2).setPos(table_lady_arm02X[table_lady_armAnim],
						table_lady_arm02Y[table_lady_armAnim], 14);
				texList.get(2).setScale(
						table_lady_arm02ScaleX[table_lady_armAnim],
						table_lady_arm02ScaleY[table_lady_armAnim], 14);
				texList.get(2).setMap(table_lady_arm02MapX[table_lady_armAnim],
						table_lady_arm02MapY[table_lady_armAnim],
						table_lady_arm02MapW[table_lady_armAnim],
						table_lady_arm02MapH[table_lady_armAnim], 14);

				// Frames 2, 3 and 4 of table_lady hide entry 13, the glass; every other frame
				// shows it.
				if (table_lady_armAnim >= 2 && table_lady_armAnim < 5) {
					texList.get(2).setAlpha(0f, 13);
				} else {
					texList.get(2).setAlpha(1.0f, 13);
				}

				// standgirl_hand anim
				if (standgirl.imageStartFlag) {
					standgirl_handAnim = standgirl.nowImage;
				} else {
					standgirl_handAnim = 0;
				}
				texList.get(2).setPos(standgirl_handX[standgirl_handAnim],
						standgirl_handY[standgirl_handAnim], 6);

				texList.get(2).setScale(
						standgirl_handScaleX[standgirl_handAnim],
						standgirl_handScaleY[standgirl_handAnim], 6);

				texList.get(2).setMap(standgirl_handMapX[standgirl_handAnim],
						standgirl_handMapY[standgirl_handAnim],
						standgirl_handMapW[standgirl_handAnim],
						standgirl_handMapH[standgirl_handAnim], 6);

				// cat
				if (cat.animStartFlag) {
					// The cat timer wins over the stand girl: frame 1 while the cat timer runs,
					// frame 2 while the stand girl's frames run, otherwise 0.
					catAnim = 1;
				} else if (standgirl.imageStartFlag) {
					catAnim = 2;
				} else {
					catAnim = 0;
				}

				// cat_head
				texList.get(2).setPos(cat_headX[catAnim], cat_headY[catAnim], 8);
				texList.get(2).setScale(cat_headScaleX[catAnim],
						cat_headScaleY[catAnim], 8);
				texList.get(2).setMap(cat_headMapX[catAnim],
						cat_headMapY[catAnim], cat_headMapW[catAnim],
						cat_headMapH[catAnim], 8);
				// cat_hand
				texList.get(2).setPos(cat_handX[catAnim],
						cat_handY[catAnim] + cat.nowY, 9);
				// Only the hand's position adds cat.nowY, in the line before, so the head stays in
				// place while the hand bobs.
				texList.get(2).setScale(cat_handScaleX[catAnim],
						cat_handScaleY[catAnim], 9);
				texList.get(2).setMap(cat_handMapX[catAnim],
						cat_handMapY[catAnim], cat_handMapW[catAnim],
						cat_handMapH[catAnim], 9);

				// benchgirl
				if (benchgirl.animStartFlag) {
					benchgirl_handAnim = 1;
				} else {
					benchgirl_handAnim = 0;
				}

				texList.get(2).setPos(benchgirl_handX[benchgirl_handAnim],
						benchgirl_handY[benchgirl_handAnim], 2);
				texList.get(2).setScale(
						benchgirl_handScaleX[benchgirl_handAnim],
						benchgirl_handScaleY[benchgirl_handAnim], 2);
				texList.get(2).setMap(benchgirl_handMapX[benchgirl_handAnim],
						benchgirl_handMapY[benchgirl_handAnim],
						benchgirl_handMapW[benchgirl_handAnim],
						benchgirl_handMapH[benchgirl_handAnim], 2);

				// dog
				if (dog.animStartFlag) {
					// Frame 1 while the dog's own timer runs, 2 while the bench girl's runs; when
					// idle, the tail is stopped and set back to frame 0, so its next start begins
					// at the first frame.
					dog_bodyAnim = 1;
				} else if (benchgirl.animStartFlag) {
					dog_bodyAnim = 2;
				} else {
					dog_bodyAnim = 0;
					dog_tale.stopImage();
					dog_tale.nowImage = 0;
				}

				texList.get(2).setPos(dog_bodyX[dog_bodyAnim],
						dog_bodyY[dog_bodyAnim], 4);

				texList.get(2).setScale(dog_bodyScaleX[dog_bodyAnim],
						dog_bodyScaleY[dog_bodyAnim], 4);
				texList.get(2).setMap(dog_bodyMapX[dog_bodyAnim],
						dog_bodyMapY[dog_bodyAnim], dog_bodyMapW[dog_bodyAnim],
						dog_bodyMapH[dog_bodyAnim], 4);

				// dog_tale
				dog_taleAnim = dog_tale.nowImage;
				// The tail always uses dog_tale.nowImage, which stays 0 after the stop above.
				texList.get(2)
						.setPos(dog_taleX[dog_taleAnim],
								dog_taleY[dog_taleAnim], 3);
				texList.get(2).setScale(dog_taleScaleX[dog_taleAnim],
						dog_taleScaleY[dog_taleAnim], 3);
				texList.get(2).setMap(dog_taleMapX[dog_taleAnim],
						dog_taleMapY[dog_taleAnim], dog_taleMapW[dog_taleAnim],
						dog_taleMapH[dog_taleAnim], 3);

				// furiko x 6 setPos
				texList.get(5).setPos(
						kikyu01X,
						kikyu01Y + furiko.furiko(kikyu01_furiko)
								+ furiko.furiko(kikyu01_furikoBoost), 0);
				// Like entry 0 above, each kikyu's y is its base plus the furiko value of its
				// steady array plus that of its tap boost array.
				texList.get(5)
						.setPos(kikyu02X,
								kikyu02Y + furiko.furiko(kikyu02_furiko)
										+ furiko.furiko(kikyu02_furikoBoost), 1);
				texList.get(5)
						.setPos(kikyu03X,
								kikyu03Y + furiko.furiko(kikyu03_furiko)
										+ furiko.furiko(kikyu03_furikoBoost), 2);

				texList.get(5)
						.setPos(kikyu04X,
								kikyu04Y + furiko.furiko(kikyu04_furiko)
										+ furiko.furiko(kikyu04_furikoBoost), 3);
				texList.get(5)
						.setPos(kikyu05X,
								kikyu05Y + furiko.furiko(kikyu05_furiko)
										+ furiko.furiko(kikyu05_furikoBoost), 4);
				texList.get(5)
						.setPos(kikyu06X,
								kikyu06Y + furiko.furiko(kikyu06_furiko)
										+ furiko.furiko(kikyu06_furikoBoost), 5);

				// balloon
				for (int i = 0; i < 18; i++) {

					// balloon madokirin
					if (i < 6 && madokirin.animStartFlag) {
						// balloon check position
						if (fusenY[i] < -500) {
							// Once any balloon in this block is above y -500 the block's timer
							// stops and that balloon is no longer moved; on the next frame the
							// window alpha drops to 0 and the whole block stops updating.
							madokirin.stopAnim();
						} else {
							fusenX[i] += fusenXspeed[i];
							fusenY[i] -= fusenYspeed[i];
							texList.get(6).setPos(fusenX[i], fusenY[i], i);
						}

					} else if (i >= 6 && i < 12 && madogirl.animStartFlag) {

						if (fusenY[i] < -500) {
							madogirl.stopAnim();
						} else {
							fusenX[i] += fusenXspeed[i];
							fusenY[i] -= fusenYspeed[i];

							texList.get(6).setPos(fusenX[i], fusenY[i], i);
						}

					} else if (i >= 12 && i < 18 && madoboy.animStartFlag) {

						if (fusenY[i] < -500) {
							madoboy.stopAnim();
						} else {

							fusenX[i] += fusenXspeed[i];
							fusenY[i] -= fusenYspeed[i];
							texList.get(6).setPos(fusenX[i], fusenY[i], i);

						}
					}
				}

				for (int i = 0; i < hatoSize; i++) {

					// hato frame
					hatoAnim[i] = hato[i].nowImage;

					// A hato past y -500 restarts at x -100 to -1 and y 300 to 399 with fresh
					// speeds, which also drops any tap boost.
					if (hatoY[i] < -500) {
						hatoX[i] = rand.nextInt(100) - 100;
						hatoY[i] = rand.nextInt(100) + 300;
						hatoXspeed[i] = rand.nextFloat() + 0.8f;
						hatoYspeed[i] = rand.nextFloat() + 0.3f;
					} else {
						hatoX[i] += hatoXspeed[i];
						hatoY[i] -= hatoYspeed[i];
					}
					texList.get(7).setPos(hatoX[i], hatoY[i], i);

					texList.get(7).setMap(hatoMapX[hatoAnim[i]],
							hatoMapY[hatoAnim[i]], hatoMapW, hatoMapH, i);
				}
			}

			// cho is updated in trial mode too, as is the man below.
			choAnim = cho.nowImage;
			// butterfly checkflip position
			choFlag = butterflyMoveXAnim(cho, 1f, choFlag);

			// butterfly animate img flip
			if (choFlag == false) {
				// A negative x scale mirrors cho while it moves left.
				texList.get(3).setScale(choScaleX[choAnim],
						choScaleY[choAnim], 3);
			} else {
				texList.get(3).setScale(-choScaleX[choAnim],
						choScaleY[choAnim], 3);
			}

			// y is choY plus the furiko value from cho_furiko; x is cho.nowX as moved by
			// butterflyMoveXAnim.
			texList.get(3).setPos(cho.nowX, choY + furiko.furiko(cho_furiko), 3);

			texList.get(3).setMap(choMapX[choAnim], choMapY[choAnim],
					choMapW[choAnim], choMapH[choAnim], 3);

			// man
			texList.get(2).setPos(table_manX, table_manY + man.nowY, 15);
			// Entry 15 gets the man's current angle from his timer; his y above adds man.nowY.
			texList.get(2).setRotate(0 + man.nowDegrees, 15);

			// Group 0 is drawn first with the first background atlas, so every later group appears
			// over it.
			draw2D(gl, texList.get(0).posX, texList.get(0).posY,
					texList.get(0).posW, texList.get(0).posH,
					texList.get(0).posR, texList.get(0).posA,
					texList.get(0).cord, bg01Texture, texList.get(0).size);

			// In trial mode groups 5, 7 and 6 are not drawn at all.
			if (!trialFlg) {
				draw2D(gl, texList.get(5).posX, texList.get(5).posY,
						texList.get(5).posW, texList.get(5).posH,
						texList.get(5).posR, texList.get(5).posA,
						texList.get(5).cord, bg02Texture, texList.get(5).size);
			}

			if (!trialFlg) {
				draw2D(gl, texList.get(7).posX, texList.get(7).posY,
						texList.get(7).posW, texList.get(7).posH,
						texList.get(7).posR, texList.get(7).posA,
						texList.get(7).cord, bg02Texture, texList.get(7).size);
			}

			draw2D(gl, texList.get(1).posX, texList.get(1).posY,
					texList.get(1).posW, texList.get(1).posH,
					texList.get(1).posR, texList.get(1).posA,
					texList.get(1).cord, bg02Texture, texList.get(1).size);

			// Only group 2 uses the object atlas and the draw2D form that takes rotX and rotY;
			// setRotate is only called on this group.
			draw2D(gl, texList.get(2).posX, texList.get(2).posY,
					texList.get(2).posW, texList.get(2).posH,
					texList.get(2).posR, texList.get(2).posA,
					texList.get(2).cord, objTexture, texList.get(2).size,
					texList.get(2).rotX, texList.get(2).rotY);

			if (!trialFlg) {
				draw2D(gl, texList.get(6).posX, texList.get(6).posY,
						texList.get(6).posW, texList.get(6).posH,
						texList.get(6).posR, texList.get(6).posA,
						texList.get(6).cord, bg02Texture, texList.get(6).size);
			}

			draw2D(gl, texList.get(4).posX, texList.get(4).posY,
					texList.get(4).posW, texList.get(4).posH,
					texList.get(4).posR, texList.get(4).posA,
					texList.get(4).cord, bg02Texture, texList.get(4).size);

			draw2D(gl, texList.get(3).posX, texList.get(3).posY,
					texList.get(3).posW, texList.get(3).posH,
					texList.get(3).posR, texList.get(3).posA,
					texList.get(3).cord, bg02Texture, texList.get(3).size);

			// Blending is turned off again once all eight groups are drawn; custom3DAction enables
			// it for itself.
			gl.glDisable(GL10.GL_BLEND);
		}

		/**
		 * Per-frame 3D pass: sets a perspective projection, places the cloud band from the scroll
		 * offset, advances each layer's scroll and draws all layers in one draw3D call.
		 */
		@Override
		public void custom3DAction(GL10 gl, long nowTime, long oneTime,
				float offX, float offY, float offW) {

			// 6 * oneTime / 100 clamped: 33 gives 1.98, 16 gives 0.96 which is raised to 1, and
			// 100 gives 6 which is capped at 3.
			spper = 6f * oneTime / 100f;
			if (spper > 3.0f)
				spper = 3.0f;
			if (spper < 1.0f)
				spper = 1.0f;

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// 120-degree vertical field of view, near plane 1 and far plane 1000, with the aspect
			// stored in reStartAction.
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			GLU.gluPerspective(gl, 120f, asp, 1, 1000);
			gl.glMatrixMode(GL10.GL_MODELVIEW);

			gl.glLoadIdentity();

			// Landscape or square surfaces stretch the model 6 times in x and 10 times in y;
			// portrait leaves it unscaled.
			if (mWidth < mHeight) {
				gl.glScalef(1, 1, 1);
			} else {
				gl.glScalef(6, 10, 1);
			}

			// The last transform set acts first on the vertices: each quad is tilted 70 degrees
			// about x, turned about y by the scroll, then pushed 10 units away and shifted in x by
			// 0.005 * offW.
			gl.glTranslatef(0.005f * offW, 0.0f, -10);
			// For example, if getOffWidth()/2 + offW is 150, the band turns -10 degrees about y.
			gl.glRotatef(-(getOffWidth() / 2.0f + offW) / 15, 0, 1, 0);

			gl.glRotatef(70, 1, 0, 0);

			// scroll the cloud textures
			for (int i = 0; i < objkazu; i++) {
				// Layer 3 with spper 2 adds 0.0002 per frame and wraps from 0.5 back to 0 after
				// 2500 frames; layer 0 moves at 0.7 of that rate.
				cord[(i * 4) + 1] += 0.0001f * spped[i] * spper;
				if (cord[(i * 4) + 1] >= 0.5f)
					cord[(i * 4) + 1] = 0f;

			}

			// All objkazu layers are drawn in one call with the cloud texture, under the same
			// blending as the 2D pass.
			DrawSystem.draw3D(gl, vert, cord, mCloud, objkazu);

			gl.glDisable(GL10.GL_BLEND);
		}
	}
}
