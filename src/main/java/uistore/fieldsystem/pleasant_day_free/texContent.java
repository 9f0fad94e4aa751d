/*
 * Keeps per-sprite drawing data in parallel arrays indexed by sprite number: position, size,
 * rotation and pivot, alpha, an easing factor posE, and a texture map rectangle. Call createAry(n)
 * first, then exactly n setAry calls, which fill slots 0 to n-1 in order. The last of those calls
 * builds cord, the flat map array that setMap keeps in step afterwards.
 */
package uistore.fieldsystem.pleasant_day_free;

/**
 * パノラマ用　各スプライトの座標格納クラス
 * 引数や配列の初期化を行う
 *
 */
public class texContent {
	public float[] posX;
	public float[] posY;
	public float[] posE;
	public float[] posW;
	public float[] posH;
	public float[] posA;
	public float[] posR;
	public float[] rotX;
	public float[] rotY;

	public float[] mapX;
	public float[] mapY;
	public float[] mapW;
	public float[] mapH;

	public float easeX;

	public int size;
	private int count=0;

	/* スプライトの数分の配列生成をする
	 * マップ分も生成し、setMapで外部からマップを変更する
	 */
	public void createAry(int c) {
		size = c;
		posX = new float[c];
		posY = new float[c];
        posE = new float[c];
        posW = new float[c];
        posH = new float[c];
        mapX = new float[c];
        mapY = new float[c];
        mapW = new float[c];
        mapH = new float[c];
        posR = new float[c];
        posA = new float[c];
        rotX = new float[c];
        rotY = new float[c];
	}

	/**
	 * Puts the pivot at the sprite's centre. count stops at size-1, so any further call overwrites
	 * the last slot and rebuilds cord.
	 */
	public void setAry(float x, float y, float e, float w, float h, float mx, float my, float mw, float mh, float ro, float al) {
        posX[count]=x;
        posY[count]=y;
        posE[count]=e;
        posW[count]=w;
        posH[count]=h;
        mapX[count]=mx;
        mapY[count]=my;
        mapW[count]=mw;
        mapH[count]=mh;
        posR[count]=ro;
        posA[count]=al;
        rotX[count]=w/2f; //中心を回転中心にする。
        rotY[count]=h/2f;

        // With size 3, the first two calls fill slots 0 and 1 and advance count, and the third
        // fills slot 2 and builds cord.
        if (count==size-1) {
        	cord = getCord();
        } else {
        	count++;
        }

	}
	//回転中心を指定できるsetAryのオーバーロード版
	public void setAry(float x, float y, float e, float w, float h, float mx, float my, float mw, float mh, float ro, float al, float rx, float ry) {
        posX[count]=x;
        posY[count]=y;
        posE[count]=e;
        posW[count]=w;
        posH[count]=h;
        mapX[count]=mx;
        mapY[count]=my;
        mapW[count]=mw;
        mapH[count]=mh;
        posR[count]=ro;
        posA[count]=al;
        rotX[count]=rx;
        rotY[count]=ry;

        if (count==size-1) {
        	cord = getCord();
        } else {
        	count++;
        }
	}

	public void setPos(float x, float y, int j) {
		// x is a base position, and the sprite lands posE[j]*easeX away from it, so a larger posE
		// shifts further for the same easeX.
		posX[j] = easeX*posE[j] + x;
		posY[j] = y;
	}
	public void setScale(float w, float h, int j) {
		posW[j] = w;
		posH[j] = h;
	}
	public void setRotate(float ro, int j) {
		posR[j] = ro;
	}
	public void setRotatePos(float rx, float ry, int j) {
		rotX[j] = rx;
		rotY[j] = ry;
	}

	public void setAlpha(float al, int j) {
		posA[j] = al;
	}

	public void setMap(float mx, float my, float mw, float mh, int j) {
		mapX[j] = mx;
		mapY[j] = my;
		mapW[j] = mw;
		mapH[j] = mh;
		// cordへマップ格納
		cord[j*4] = mapX[j];
        cord[j*4+1] = mapY[j];
        cord[j*4+2] = mapW[j];
        cord[j*4+3] = mapH[j];
	}

	/* 全スプライトのマップ座標をまとめた配列
	 */
    public float[] cord;

    private float[] getCord() {
    	float []ary = new float[size*4];
    	for(int i=0;i<size;i++){
    		ary[i*4] = mapX[i];
            ary[i*4+1] = mapY[i];
            ary[i*4+2] = mapW[i];
            ary[i*4+3] = mapH[i];
    	}
    	return ary;
    }

    // easingXを実行するメソッド
    public void easing(float easingX) {
		for(int i=0;i<size;i++){
			// A sprite with posE 0 stays put, while posE 2 with easingX 5 moves 10 units left.
			posX[i] = posX[i] - posE[i]*easingX;
		}
    }

    // タッチ判定
    // ※回転・スケールは考慮せず、posWやposHの矩形で判定する。
    public boolean isTouch(int j, int touchX, int touchY) {
    	// Bounds are inclusive, so posX 10 with posW 20 accepts touchX from 10 through 30.
    	if ( posX[j] <= touchX && touchX <= posX[j]+posW[j]
    	  && posY[j] <= touchY && touchY <= posY[j]+posH[j])
    		return true;
    	else return false;
    }
    /**
     * toX and toY shift the hit box and toW and toH enlarge it. For example, toX -5 with toW 10
     * turns 10..30 into 5..35.
     */
    public boolean isTouch(int j, int toX, int toY, int toW, int toH, int touchX, int touchY) {
    	if ( posX[j]+toX <= touchX && touchX <= posX[j]+toX+posW[j]+toW
    	  && posY[j]+toY <= touchY && touchY <= posY[j]+toY+posH[j]+toH)
    		return true;
    	else return false;
    }
}
