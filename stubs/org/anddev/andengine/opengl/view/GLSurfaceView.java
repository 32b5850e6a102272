// Stand-in for the engine's GL view: only the renderer type this project names. Nothing is drawn.
package org.anddev.andengine.opengl.view;

public class GLSurfaceView {
	public interface Renderer {
	}
}
