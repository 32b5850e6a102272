/*
 * Live wallpaper service on AndEngine. It sizes a camera in density-independent units, draws a
 * background scaled to the screen height, and places the bear animations at a fixed point on that
 * background. Startup follows the base class's callbacks: onLoadEngine reads the screen and
 * preferences, and onLoadResources builds AnimationManager and BearTextureManager and loads the
 * main and first extra sequences. onLoadScene then builds the scene, creates their sprites and
 * starts the main loop. The inner GL engine turns touch moves into horizontal camera pans and a
 * still press-and-release into a tap on the bear. Static fields pass layout values and preferences
 * to the other classes.
 */
package com.jalvazo.android.free;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.jalvazo.android.free.listeners.IScrollDetectorListener;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.opengl.GLWallpaperService;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.opengl.view.GLSurfaceView;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public class BearLiveWallpaper extends BaseLiveWallpaperService implements IScrollDetectorListener, SharedPreferences.OnSharedPreferenceChangeListener{

	public static final String SHARED_PREFS_NAME = "tedlivewallpapersettings";
	public static final int DPI_DEAULT=160;
	private static float density;
	/**
	 * Overwritten in onLoadEngine with the screen size divided by density.
	 */
	private static float CAMERA_WIDTH = 204;
	private static float CAMERA_HEIGHT = 326;
	/**
	 * Bear position in background-image pixels, before scaling; onLoadScene turns it into spritesX
	 * and spritesY.
	 */
	public static final float bearX=121f;
	public static final float bearY=70f;
	/**
	 * Scene position and scale shared by the background and every animation sprite;
	 * BearTextureManager.createSprites reads them, so they must be set before it runs.
	 */
	public static float spritesX;
	public static float spritesY;
	public static float scale;
	
    private Scene scene;
    private Camera mCamera;
    private BitmapTextureAtlas background;
    private TextureRegion backgroundRegion;
    public BitmapTextureAtlas rTexture;
    public AnimationManager animationManager;
    public BearTextureManager tedTextureManager;
    public TiledTextureRegion runRegion;
    
    
    
    public static boolean scrollable;
    
    /**
     * Negative and small, so a drag pans the camera a fifth as far, opposite to the finger.
     */
    private final float scrollFactor = -0.2f;
    private float offset;
    private SharedPreferences mSharedPreferences;
	/**
	 * Seconds of main loop before a timed switch, kept as the preference string and parsed by
	 * AnimationManager at each loop end.
	 */
	public static String frequency;
    
    public List<String> animationNames;

    public Sprite bg;
    
    @Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
        final WindowManager windowManager = (WindowManager)this.getSystemService(WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        final int  height = displayMetrics.heightPixels;
        final int width = displayMetrics.widthPixels;
        density= displayMetrics.density;
        // Example: a 720 by 1280 screen at density 2.0 gives a 360 by 640 camera, so all layout is
        // in density-independent units.
        CAMERA_WIDTH=width/density;
        CAMERA_HEIGHT=height/density;
        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        
        mSharedPreferences = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
        // Registered so that later preference edits update scrollable and frequency while the
        // wallpaper runs.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        
        scrollable=mSharedPreferences.getBoolean("scrollable", true);
        
        frequency=mSharedPreferences.getString("frequencykey", "4");
        
        return new org.anddev.andengine.engine.Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}

	

	@Override
	public void onLoadResources() {
		getEngine().disableOrientationSensor(this);
		
		// AnimationManager comes first because BearTextureManager takes it. It is then linked back
		// to the texture manager for the load and unload jobs of later switches.
		animationManager=new AnimationManager(this);
		this.background = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
        this.backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.background, this, "gfx/background.png", 0, 0);
        getEngine().getTextureManager().loadTexture(this.background);
        
        tedTextureManager=new BearTextureManager(getEngine(), this, animationManager);
        animationManager.setTedTextureManager(tedTextureManager);
        
        // The main sequence and the first extra are both loaded synchronously, before any scene
        // exists; their sprites are created in onLoadScene.
        tedTextureManager.loadTexture(false, "bear_sit");
        
        // The first extra goes straight into current, so the first switch plays it without waiting
        // for a background load.
        animationManager.setCurrent(animationManager.genNextAnimation());
        
        tedTextureManager.loadTexture(false, animationManager.getCurrent());
        
	}

	@Override
	public Scene onLoadScene() {
		// A null key just refreshes both preference values before the scene is built.
		onSharedPreferenceChanged(this.mSharedPreferences, null);
		scene = new Scene();
        // Create the sprite and add it to the scene.
		 bg = new Sprite(0, 0, backgroundRegion) {
		 	@Override
		 	protected void onInitDraw(GL10 pGL) {
		 		super.onInitDraw(pGL);
		 		GLHelper.enableDither(pGL);
		 	}
	    };
	
    	// The background is scaled to fill the camera height and centred horizontally; with scale
    	// centre 0,0 its position is its scaled top-left corner. Example: a 360 by 640 camera and
    	// a 300 by 400 image give scale 1.6, scaled width 480 and x = 180 - 240 = -60, so 60 units
    	// overhang each side for panning.
    	scale=mCamera.getHeight()/bg.getHeight();
    	bg.setScaleCenter(0, 0);
    	bg.setScale(scale);
    	float centerXbg=mCamera.getCenterX()-((bg.getWidth()*scale)/2);
    	float centerYbg=mCamera.getCenterY()-((bg.getHeight()*scale)/2);
    	bg.setPosition(centerXbg, centerYbg);
    	scene.attachChild(bg);
    	
    	// Continuing the example: spritesX = -60 + 121 * 1.6 = 133.6 in scene units.
    	spritesX=bg.getX()+(bearX*scale);
    	spritesY=bg.getY()+(bearY*scale);
    	animationManager.startTimerAnim(scene);
    	
    	// The scene must be set before createSprites, which attaches each sprite to it.
    	tedTextureManager.setScene(scene);
    	tedTextureManager.createSprites("bear_sit");
    	tedTextureManager.createSprites(animationManager.getCurrent());
    	
    	animationManager.mainAnimation();
        return scene;
	}
	protected class MyBaseWallpaperGLEngine extends GLWallpaperService.GLEngine  {
        private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 1.0f;
        private GLSurfaceView.Renderer mRenderer;
        private float mLastX;
        private float mLastY;
        private boolean mTriggered;
        
        public IScrollDetectorListener mScrollDetectorListener;

        public MyBaseWallpaperGLEngine(IScrollDetectorListener pScrollDetectorListener) {
                super();

                this.setEGLConfigChooser(false);

                // The renderer drives the base service's AndEngine engine, and continuous mode
                // redraws every frame so the animations advance.
                this.mRenderer = new RenderSurfaceView.Renderer(BearLiveWallpaper.this.mEngine);

                this.setRenderer(this.mRenderer);
                this.setRenderMode(RENDERMODE_CONTINUOUSLY);

                this.mScrollDetectorListener = pScrollDetectorListener;
        }

        @Override
        public Bundle onCommand(final String pAction, final int pX,
                        final int pY, final int pZ, final Bundle pExtras,
                        final boolean pResultRequested) {
                // Tap and drop commands go to the service's own handlers; taps on the bear are
                // detected separately in onTouchEvent.
                if(pAction.equals(WallpaperManager.COMMAND_TAP)) {
                        BearLiveWallpaper.this.onTap(pX, pY);
                } else if(pAction.equals(WallpaperManager.COMMAND_DROP)) {
                        BearLiveWallpaper.this.onDrop(pX, pY);
                }

                return super.onCommand(pAction, pX, pY, pZ, pExtras, pResultRequested);
        }

        @Override
        public void onResume() {
                super.onResume();

                // Each visibility change is passed on to the AndEngine engine and then to the
                // service.
                BearLiveWallpaper.this.getEngine().onResume();
                BearLiveWallpaper.this.onResume();
        }

        @Override
        public void onPause() {
                super.onPause();

                BearLiveWallpaper.this.getEngine().onPause();
                BearLiveWallpaper.this.onPause();
        }

        @Override
        public void onDestroy() {
                super.onDestroy();

                this.mRenderer = null;
        }

        @Override
        public void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep, final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {

        }

        @Override
        public void onTouchEvent(final MotionEvent pMotionEvent) {
                super.onTouchEvent(pMotionEvent);

                final float x = pMotionEvent.getX();
                final float y = pMotionEvent.getY();

                switch(pMotionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                                this.mLastX = x;
                                this.mLastY = y;
                                this.mTriggered = false;
                                break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_MOVE:
                                // Distances are measured from the last reported point, so each
                                // scroll gets only the movement since the previous one. Example: a
                                // press at x 100 followed by a move to 100.5 does nothing, while a
                                // move to 103 scrolls by 3 and resets the reference to 103. Once
                                // triggered, every later event in the gesture scrolls, however
                                // small.
                                final float pDistanceX = x - this.mLastX;
                                final float pDistanceY = y - this.mLastY;

                                if(this.mTriggered || Math.abs(pDistanceX) > TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT || Math.abs(pDistanceY) > TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT) {
                                        if(this.mScrollDetectorListener != null) {
                                                this.mScrollDetectorListener.onScroll(pMotionEvent, pDistanceX, pDistanceY);
                                        }

                                        this.mLastX = x;
                                        this.mLastY = y;
                                        this.mTriggered = true;
                                }
                               // A release with no movement since the press, and no scroll in
                               // this gesture, is treated as a tap.
                               if (!this.mTriggered && pDistanceX == 0 && pDistanceY == 0 && pMotionEvent.getAction() == MotionEvent.ACTION_UP)
        mScrollDetectorListener.onDown(x, y);

                                break;
                        default:
                                break;
                }
        }
	}
	
	@Override
	public WallpaperService.Engine onCreateEngine() {
	return new MyBaseWallpaperGLEngine(this);
	}

	
	@Override
	public void onPauseGame() {
		
	}

	@Override
	public void onResumeGame() {
		
	}

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public void onUnloadResources() {
		
	}
	

	public void onScroll(final MotionEvent pMotionEvent, final float pDistanceX, final float pDistanceY) {
		if (scrollable){
            // The move is kept only if the camera stays at least one unit inside the scaled
            // background on both sides; otherwise it is dropped, not clamped. Example: a
            // background spanning -60 to 420 and a camera width of 360 allow centres strictly
            // between 121 and 239, and a drag of -10 from centre 180 gives 182.
            offset=scrollFactor * pDistanceX+mCamera.getCenterX(); 
			         			        	if((offset-(mCamera.getWidth()/2))>(bg.getX()+1)&&(offset+(mCamera.getWidth()/2))<((bg.getX()+bg.getWidth()*scale)-1)){
			        				
						        	mCamera.setCenter(offset, mCamera.getCenterY());
			        				
			        			}
			        			
		}
	
	}

	
public void onDown(final float x, final float y) {
		
		// Touch pixels to scene units: by the density, then from the camera's left and top edge.
		animationManager.animateOnTap(x/density+mCamera.getMinX(), y/density+mCamera.getMinY());

}

@Override
public void onSharedPreferenceChanged(SharedPreferences pSharedPrefs, String pKey) {
	// Both values are reread whatever key changed.
	scrollable=pSharedPrefs.getBoolean("scrollable", true);
	frequency=mSharedPreferences.getString("frequencykey", "4");
}
}
