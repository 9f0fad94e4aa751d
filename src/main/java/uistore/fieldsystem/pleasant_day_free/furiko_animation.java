package uistore.fieldsystem.pleasant_day_free;

import android.graphics.Bitmap;

public class furiko_animation {


	/* 振り子アニメーション
	 * 
	 *		引数：rotate[]	： 	rotate[0]=角度, rotate[1]=加速度, rotate[2]=速度, rotate[3]=振れの係数, rotate[4]=減衰率
	 *		戻り値：更新後の角度 rotate[0]
	 */
	public float furiko(float rotate[]) {

		// 角度の設定
		rotate[1] = (float) (rotate[3] * Math.sin(rotate[0]*Math.PI/180)); //rotate[3]を小さくすれば、少しずつ変化する。
		// The order matters. Acceleration comes from the current angle, then velocity takes it and
		// is damped, then the angle moves. For example, angle 30 and rotate[3] = -2 give
		// acceleration -1.0.
		rotate[2] += rotate[1];   // 速度に加算
		rotate[2] *= rotate[4];   // 減衰
		rotate[0] += rotate[2];

		return rotate[0];
	}
	
	// 配列バージョン
	public float furiko (float rotate[][], int j) {
		// 角度の設定
		rotate[j][1] = (float) (rotate[j][3] * Math.sin(rotate[j][0]*Math.PI/180)); //rotate[j][3]を小さくすれば、少しずつ変化する。
		rotate[j][2] += rotate[j][1];   // 速度に加算
		rotate[j][2] *= rotate[j][4];   // 減衰
		rotate[j][0] += rotate[j][2];
		return rotate[j][0];
	}

	

	/*
	 * 振り子のタッチ領域を求める
	 * 
	 * 引数posX=現在のX座標 posY=現在のY座標 bmp=画像 roat=振り子の現在の角度
	 * mBg_x		   =Viewクラスから貰う背景のX座標値 
	 * posYtune 	   = Y座標の補正値
	 * touchArea[4]=左端, 右端, 上端, 下端
	 */
	public static void furiko_touchArea(int posX, int posY, int posYtune,
			int mBg_x, Bitmap bmp, float roat, float[] touchArea) {
		// At angle 0 the area runs from mBg_x+posX to that plus the bitmap width. Otherwise both
		// edges shift by (posX/2 + width)*sin(angle).
		touchArea[0] = -(float) ((posX / 2 + bmp.getWidth()) * Math
				.sin(roat * (Math.PI / 180)) - (mBg_x + posX));
		touchArea[1] = -(float) ((posX / 2 + bmp.getWidth()) * Math
				.sin(roat * (Math.PI / 180))
				- bmp.getWidth() - (mBg_x + posX));
		touchArea[2] = bmp.getHeight() + posY - posYtune;
		touchArea[3] = bmp.getHeight() + posY;
	}


	/*
	 * タッチ時の振り子のアニメーション
	 * 引数：
	 * 		limit=速度がこの範囲内のときだけ加速する
	 * 		tuneSpeed=加える速度の値
	 * 			
	 */
	public void touchFurikoAnim(float rotate[], float limit, float tuneSpeed)
	{
		// Only speeds strictly inside (-limit, limit) get a push, in the current direction. Zero
		// speed counts as positive.
		if (rotate[2] < limit && rotate[2] > -limit) {
			if (rotate[2] < 0.0f) {
				rotate[2] -= tuneSpeed;
			} else {
				rotate[2] += tuneSpeed;
			} 
		} 
	}
	

}
