/*
 * Holds a sprite's animated state: a frame index driven by per-frame durations, and a chain of
 * tween steps that move or turn it. Each step starts from where the previous one ended. A start*
 * call stamps SystemClock.uptimeMillis, and update measures elapsed time from that stamp, so
 * update needs times on the same clock. Leftover time carries into the next frame or step, so a
 * late update can pass several of them at once. Children created with set are advanced inside the
 * parent's update.
 */
package jp.co.teltetia.real3d_livewallpaper_lib;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An animated object: position, scale and angle, with frames (addImage) and tweens (addAnim).
 * The engine advances every registered content with update(nowTime) each frame.
 */
public class MyContent {

	public float nowX = 0f;
	public float nowY = 0f;
	public float nowScaleX = 1f;
	public float nowScaleY = 1f;
	public float nowDegrees = 0f;

	// the current frame's place in the order added
	public int nowImage = 0;
	public boolean imageStartFlag = false;
	public boolean animStartFlag = false;

	private int width, height;
	private int moveType;
	private float basePointX, basePointY;

	/**
	 * Keyed by name; set replaces any existing child of that name with a fresh content.
	 */
	private HashMap<String, MyContent> children = new HashMap<String, MyContent>();

	// frames
	private ArrayList<Long> imageTimes = new ArrayList<Long>();
	private boolean imageLoop;
	private long imageStart;

	// tweens
	private ArrayList<Anim> anims = new ArrayList<Anim>();
	private int nowAnim;
	private boolean animLoop;
	private long animStart;
	/**
	 * The values when the current step began, the base its interpolation runs from.
	 */
	private float fromX, fromY, fromDegrees;

	/**
	 * One tween step. A step with neither toMove nor toRotate only waits.
	 */
	public class Anim {
		private final long time;
		private boolean move, rotate;
		private float x, y, degrees;
		private int moveType, rotateType;

		/**
		 * Private, so steps are only created through addAnim.
		 */
		private Anim(long time) {
			this.time = time;
		}

		public void toMove(float x, float y, int type) {
			move = true;
			this.x = x;
			this.y = y;
			moveType = type;
		}

		public void toRotate(float degrees) {
			toRotate(degrees, 0);
		}

		public void toRotate(float degrees, int type) {
			rotate = true;
			this.degrees = degrees;
			rotateType = type;
		}
	}

	public void set(String name) {
		children.put(name, new MyContent());
	}

	public MyContent get(String name) {
		return children.get(name);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setMoveType(int type) {
		moveType = type;
	}

	public int getMoveTypeX() {
		return moveType;
	}

	public void setBasePoint(float x, float y) {
		basePointX = x;
		basePointY = y;
	}

	public float getBasePointX() {
		return basePointX;
	}

	public float getBasePointY() {
		return basePointY;
	}

	/**
	 * Appends a frame. nowImage gives its place in the order added, so the caller's tables pick
	 * what is drawn.
	 */
	public void addImage(Bitmap bmp, int id, long time) {
		imageTimes.add(time);
	}

	public void startImage(boolean loop) {
		imageLoop = loop;
		imageStart = SystemClock.uptimeMillis();
		nowImage = 0;
		imageStartFlag = true;
	}

	public void stopImage() {
		imageStartFlag = false;
	}

	public void addAnim(long time) {
		anims.add(new Anim(time));
	}

	public Anim getAnim(int i) {
		return anims.get(i);
	}

	public void startAnim() {
		startAnim(false);
	}

	public void startAnim(boolean loop) {
		animLoop = loop;
		animStartFlag = true;
		beginAnim(0, SystemClock.uptimeMillis());
	}

	public void stopAnim() {
		animStartFlag = false;
	}

	private void beginAnim(int i, long time) {
		// Snapshots the current values so the step runs from where the previous one stopped.
		// Callers pass the previous start plus its duration, so an overrun is not lost.
		nowAnim = i;
		animStart = time;
		fromX = nowX;
		fromY = nowY;
		fromDegrees = nowDegrees;
	}

	/**
	 * Advances frames and tweens to nowTime, and the child contents with them.
	 */
	public void update(long nowTime) {
		// Advances by whole durations so timing never drifts; for example, with frames of 100 and
		// 200 ms and no loop, an update at +300 passes both and stops on frame 1. Starting with no
		// frames makes get(0) throw IndexOutOfBoundsException on the next update.
		while (imageStartFlag && nowTime - imageStart >= imageTimes.get(nowImage)) {
			imageStart += imageTimes.get(nowImage);
			if (nowImage + 1 < imageTimes.size()) {
				nowImage++;
			} else if (imageLoop) {
				nowImage = 0;
			} else {
				imageStartFlag = false;
			}
		}

		while (animStartFlag) {
			Anim anim = anims.get(nowAnim);
			long passed = nowTime - animStart;
			// per is clamped to 1 once the step is over, so it ends exactly on its target; a 100
			// ms move from 0 to 10 checked at 50 ms gives 0.5 and x = 5.
			float per = (passed >= anim.time) ? 1f : (float) passed / anim.time;
			if (anim.move) {
				nowX = fromX + (anim.x - fromX) * curve(per, anim.moveType);
				nowY = fromY + (anim.y - fromY) * curve(per, anim.moveType);
			}
			if (anim.rotate) {
				nowDegrees = fromDegrees + (anim.degrees - fromDegrees) * curve(per, anim.rotateType);
			}
			// The step is still running; otherwise the next one begins at this step's scheduled
			// end and is evaluated in the same pass.
			if (passed < anim.time) {
				break;
			}
			if (nowAnim + 1 < anims.size()) {
				beginAnim(nowAnim + 1, animStart + anim.time);
			} else if (animLoop) {
				beginAnim(0, animStart + anim.time);
			} else {
				animStartFlag = false;
			}
		}

		for (MyContent child : children.values()) {
			// Children get the same nowTime but keep their own start stamps.
			child.update(nowTime);
		}
	}

	// 0 linear, 1 ease in, 2 ease out
	private static float curve(float per, int type) {
		// With per = 0.5, ease in gives 0.25 and ease out 0.75. Any other type falls back to
		// linear.
		switch (type) {
		case 1:
			return per * per;
		case 2:
			return 1f - (1f - per) * (1f - per);
		default:
			return per;
		}
	}
}
