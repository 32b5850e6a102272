/*
 * Loads and unloads the textures of animation sequences and builds their sprites, working on the
 * AnimationImages held by AnimationManager. A sequence must first be loaded, which fills its
 * regions; createSprites then builds one sprite per region and attaches it to the scene given to
 * setScene. Loading runs either at once on the calling thread or as a LoadTexture job posted to
 * the engine's update thread. Unloading always goes through an UnloadTexture job, and both jobs
 * report back through a ThreadCompleteListener. The context must be BearLiveWallpaper, as it is
 * cast.
 */
package com.jalvazo.android.free;

import android.content.Context;

import com.jalvazo.android.free.listeners.ThreadCompleteListener;
import com.jalvazo.android.free.threads.LoadTexture;
import com.jalvazo.android.free.threads.UnloadTexture;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class BearTextureManager {
	private Engine engine;
	private Context context;
	public LoadTexture loadTextureThread;
	public UnloadTexture unloadTextureThread;
	private AnimationManager animationManager;
	private Scene scene;
	
	public BearTextureManager(Engine engine, Context context, AnimationManager animationManager){
		this.engine=engine;
		this.context=context;
		this.animationManager=animationManager;
	}
	
	public void loadTexture(boolean async, String key){
		if(async)
			loadTextureAsync(key);
			else
				load(key);
	}
	
	/**
	 * True only when both jobs have been started at least once and one of them has not reported
	 * back. They run on the update thread, never as threads of their own.
	 */
	public boolean texturesInProcess(){
		return loadTextureThread!=null&&unloadTextureThread!=null&&(!animationManager.load||!animationManager.unload);
	}
	private void loadTextureAsync( final String key){
		loadTextureThread=new LoadTexture(key, animationManager);
		((BearLiveWallpaper)context).runOnUpdateThread(loadTextureThread);
	}
	private void loadTextureAsync( final String key, ThreadCompleteListener listener){
		loadTextureThread=new LoadTexture(key, animationManager, listener);
		((BearLiveWallpaper)context).runOnUpdateThread(loadTextureThread);
	}
	
	public void unloadTexture(final String key, ThreadCompleteListener listener){
		unloadTextureThread=new UnloadTexture(key, animationManager, listener);
		((BearLiveWallpaper)context).runOnUpdateThread(unloadTextureThread);
	}
	
	public void load(String key){
		AnimationImages af=animationManager.getAnimations(key);
		// Regions from an earlier load are dropped first, so reloading a key does not append
		// duplicates.
		af.getRegions().clear();
		for (int i=0; i<af.getSize();i++){
			String fileSource="gfx/"+key+"/";
			// Each sheet gets its own 1024 by 1024 atlas at offset 0,0, so every sheet must fit
			// that size.
			final BitmapTextureAtlas rTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
			// Every sheet but the last uses the grid parsed from the first file name, and the last
			// uses its own. Example: with three sheets, the first named x-2-4.png, sheets 0 and 1
			// are cut into 4 columns and 2 rows.
			if(i!=af.getSize()-1){
				af.getRegions().add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rTexture, context, fileSource+af.getNames().get(i), 0, 0, af.getCol(), af.getRow()));
			}
			else{
				af.getRegions().add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rTexture, context, fileSource+af.getNames().get(af.getSize()-1), 0, 0, af.getLastcol(), af.getLastrow()));
			}
			engine.getTextureManager().loadTexture(rTexture);
		}
	}
	
	/**
	 * Synchronous variant: picks the next key, loads it and builds its sprites, then returns the
	 * key.
	 */
	public String loadNextTexture(){
		String tmp=animationManager.genNextAnimation();
		load(tmp);
		createSprites(tmp);
		return tmp;
	}
	public void loadNextTexture(ThreadCompleteListener listener){
		String key=animationManager.genNextAnimation();
		loadTextureAsync(key, listener);
	}
	
	public void createSprites(String key){
		AnimationImages images=animationManager.getAnimations(key);
		for(int i=0; i<images.getSize(); i++){
			// Every sprite sits at the shared bear position and scale, with scale centre 0,0 to
			// match the background's layout.
			AnimatedSprite as=new AnimatedSprite(BearLiveWallpaper.spritesX, BearLiveWallpaper.spritesY, images.getRegions().get(i))
		    {
		 	@Override
		 	protected void onInitDraw(GL10 pGL) {
		 		super.onInitDraw(pGL);
		 		GLHelper.enableDither(pGL);
		 	}
		    };
			as.setScaleCenter(0, 0);
			as.setScale(BearLiveWallpaper.scale);
            // Sprites are appended, not swapped for any already in the list.
            images.getSprites().add(as);
            scene.attachChild(as);
		}
		// All sprites start hidden with updates off, so nothing shows until AnimationImages plays
		// them.
		images.hide();
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}
}
