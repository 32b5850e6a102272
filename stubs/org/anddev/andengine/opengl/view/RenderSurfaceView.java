// Stand-in for the engine's render view: its renderer does nothing, as there is no GL here.
package org.anddev.andengine.opengl.view;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView {
	public static class Renderer implements GLSurfaceView.Renderer {
		public Renderer(final Engine pEngine) {
		}
	}
}
