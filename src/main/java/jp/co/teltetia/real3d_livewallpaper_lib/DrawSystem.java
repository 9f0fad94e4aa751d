/*
 * Expands each quad's four corners into two triangles and draws every quad in a single
 * glDrawArrays call on one texture, giving each corner a texture coordinate built from the quad's
 * u, v, width and height. GraphicUtil supplies the arrays and the direct buffers. On return the
 * colour and texture-coordinate arrays and texturing are off, while the vertex array stays
 * enabled.
 */
package jp.co.teltetia.real3d_livewallpaper_lib;

import javax.microedition.khronos.opengles.GL10;

public class DrawSystem {

	// two triangles a quad: top-left, bottom-left, top-right and top-right, bottom-left,
	// bottom-right
	private static final int[] CORNERS = { 0, 2, 1, 1, 2, 3 };

	/**
	 * Draws count textured quads. Each quad takes 12 floats of vert (x, y, z of the top-left,
	 * top-right, bottom-left and bottom-right corners) and 4 of cord (u, v, width, height; a
	 * negative width mirrors).
	 */
	public static void draw3D(GL10 gl, float[] vert, float[] cord, int tex, int count) {
		float[] vertices = GraphicUtil.getVertices(count * 18);
		float[] textureCoords = GraphicUtil.getCoords(count * 12);
		int cnt1 = 0;
		int cnt2 = 0;
		for (int i = 0; i < count; i++) {
			for (int corner : CORNERS) {
				// corner * 3 finds that corner's x, y, z inside the quad's 12 floats; for example,
				// corner 3 of quad 1 starts at 12 + 9 = 21.
				vertices[cnt1++] = vert[i * 12 + corner * 3];
				vertices[cnt1++] = vert[i * 12 + corner * 3 + 1];
				vertices[cnt1++] = vert[i * 12 + corner * 3 + 2];
				// corner % 2 adds the width for the right column, and corner / 2 adds the height
				// for the bottom row. Corner 1 gives (u + width, v) and corner 2 gives (u, v +
				// height).
				textureCoords[cnt2++] = cord[i * 4] + (corner % 2) * cord[i * 4 + 2];
				textureCoords[cnt2++] = cord[i * 4 + 1] + (corner / 2) * cord[i * 4 + 3];
			}
		}

		// draw2D leaves the colour array on
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tex);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, GraphicUtil.makeVerticesBuffer(vertices));
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, GraphicUtil.makeTexCoordsBuffer(textureCoords));
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Each quad supplies six vertices, the same count the loop wrote.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, count * 6);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
