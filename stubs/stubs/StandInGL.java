// Stand-in for the device's OpenGL ES 1.x (GL10), which Robolectric can't give: glGenTextures
// hands out fresh ids, glBindTexture and glDrawArrays are kept so that a run can show what was
// drawn; every other call does nothing.
package stubs;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL {

	/** One entry per glDrawArrays: the bound texture and the vertex count. */
	public final List<int[]> draws = new ArrayList<int[]>();
	public final List<Integer> textures = new ArrayList<Integer>();
	private int bound;

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "glGenTextures":
					int[] names = (int[]) args[1];
					for (int i = 0; i < (int) args[0]; i++) {
						textures.add(textures.size() + 1);
						names[(int) args[2] + i] = textures.size();
					}
					break;
				case "glBindTexture":
					bound = (int) args[1];
					break;
				case "glDrawArrays":
					draws.add(new int[] { bound, (int) args[2] });
					break;
				}
				Class<?> type = method.getReturnType();
				// Every call that returns a value gives 0, false or null, so glGetString gives
				// null, unlike a real GL10, which returns a string.
				return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
			});
}
