// Stand-in for the GL wallpaper service: only what this project calls. There is no GL surface here,
// so the renderer is kept and never run.
package net.rbgrn.opengl;

import android.service.wallpaper.WallpaperService;

import org.anddev.andengine.opengl.view.GLSurfaceView;

public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends WallpaperService.Engine {
		public static final int RENDERMODE_CONTINUOUSLY = 1;
		private GLSurfaceView.Renderer mRenderer;
		private int mRenderMode;

		public void setEGLConfigChooser(final boolean pNeedDepth) {
		}

		public void setRenderer(final GLSurfaceView.Renderer pRenderer) {
			this.mRenderer = pRenderer;
		}

		public void setRenderMode(final int pRenderMode) {
			this.mRenderMode = pRenderMode;
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if(pVisible) {
				this.onResume();
			} else {
				this.onPause();
			}
		}

		public void onResume() {
		}

		public void onPause() {
		}
	}
}
