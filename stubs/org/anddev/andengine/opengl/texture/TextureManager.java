// Stand-in for the engine's texture manager: only what this project calls. It keeps the set of
// loaded textures; there is no GL to send them to.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final Set<BitmapTextureAtlas> mTexturesLoaded = new HashSet<BitmapTextureAtlas>();

	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public boolean unloadTexture(final BitmapTextureAtlas pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}

	public boolean isTextureLoaded(final BitmapTextureAtlas pTexture) {
		return this.mTexturesLoaded.contains(pTexture);
	}
}
