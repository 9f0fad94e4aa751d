/*
 * Loads drawables into GL textures and wraps float arrays in direct FloatBuffers in native byte
 * order, ready for GL pointer calls. The get* methods return fresh zeroed arrays of the requested
 * length. All three make*Buffer methods share makeFloatBuffer, so every call allocates new memory.
 */
package jp.co.teltetia.real3d_livewallpaper_lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GraphicUtil {

	/**
	 * Decodes the drawable unscaled and uploads it as a texture with linear filters.
	 * Returns the texture name.
	 */
	public static int loadTexture(GL10 gl, Resources resources, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inScaled off, the bitmap keeps the pixel size stored in the resource instead of
		// being resized for the screen density.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);

		int[] textures = new int[1];
		// The name is generated and bound before the filters and the upload, so both apply to this
		// texture.
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// By now texImage2D has handed the pixels to GL and the bitmap is not read again.
		bitmap.recycle();
		return textures[0];
	}

	public static float[] getVertices(int n) {
		return new float[n];
	}

	public static float[] getCoords(int n) {
		return new float[n];
	}

	public static float[] getColors(int n) {
		return new float[n];
	}

	public static FloatBuffer makeVerticesBuffer(float[] ary) {
		return makeFloatBuffer(ary);
	}

	public static FloatBuffer makeTexCoordsBuffer(float[] ary) {
		return makeFloatBuffer(ary);
	}

	public static FloatBuffer makeColorsBuffer(float[] ary) {
		return makeFloatBuffer(ary);
	}

	// A direct, native-order buffer holding ary, at position 0.
	private static FloatBuffer makeFloatBuffer(float[] ary) {
		// Four bytes per float. Native order makes GL read the values exactly as put.
		FloatBuffer buffer = ByteBuffer.allocateDirect(ary.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(ary);
		// put leaves the position at the end, so it is reset to let GL read from the first float.
		buffer.position(0);
		return buffer;
	}
}
