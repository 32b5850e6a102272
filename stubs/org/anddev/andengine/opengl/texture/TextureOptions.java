// Stand-in for the engine's texture options: only what this project calls. Nothing is drawn.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
}
