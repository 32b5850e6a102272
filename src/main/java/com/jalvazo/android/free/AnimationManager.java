/*
 * Drives the wallpaper's animations: a looping main sequence under the key bear_sit, plus one
 * extra sequence at a time in current, with the following one in next. An extra plays once, either
 * after the main loop has run longer than the frequency preference or when the bear is tapped.
 * When it ends, BearTextureManager loads the next extra and unloads the played one in background
 * jobs, and the main loop restarts at once. The load and unload flags block new switches until
 * both jobs report back, and counter, bumped each second by the scene timer, measures time since
 * the main loop began.
 */
package com.jalvazo.android.free;

import android.content.Context;
import android.util.Log;

import com.jalvazo.android.free.listeners.FinishListener;
import com.jalvazo.android.free.listeners.ThreadCompleteListener;
import com.jalvazo.android.free.threads.TextureThread;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class AnimationManager {
		public TimerHandler th;
		public int counter=0;
		public String current;
		public String next;
		private Map<String, AnimationImages> animations;
		private NextAnimationGenerator animNameGenerator;
		private BearLiveWallpaper wallpaper;
		private BearTextureManager tedTextureManager;
		public boolean load=true;
		public boolean unload=true;
		
		/**
		 * The context must be the BearLiveWallpaper service, since it is cast. Each entry under
		 * gfx without a dot is taken as a directory, and its file list becomes an AnimationImages
		 * under the directory's name. If listing fails, the error is printed and the map keeps
		 * whatever was read so far.
		 */
		public AnimationManager(Context context){
			wallpaper=(BearLiveWallpaper)context;
			animations =new HashMap<String, AnimationImages>();
			String[] dirs;
			try {
				dirs = context.getResources().getAssets().list("gfx");
				List<String> names;
				for(String dir:dirs){
					if(!dir.contains(".")){
						names=Arrays.asList(context.getResources().getAssets().list("gfx/"+dir));
						animations.put(dir, new AnimationImages(names));
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			animNameGenerator=new NextAnimationGenerator(animations, this);
		}
		
		public void startTimerAnim(Scene scene){
			// Repeating one-second timer, so counter counts roughly whole seconds since
			// mainAnimation last reset it.
			th=new TimerHandler(1.0f, true, new ITimerCallback()
					{
						                @Override
						                public void onTimePassed(final TimerHandler pTimerHandler)
						                {
						                	counter++;
						                }
					});
			scene.registerUpdateHandler(th);
		}
		public void stopTimer(Scene scene){
			scene.unregisterUpdateHandler(th);
		}
		public void mainAnimation(){
			final AnimationImages ai = getMainAnimation();
			ai.startLoop();
			counter=0;
			ai.animate(true, new FinishListener(){

				@Override
				public void isFinished() {
					// This is checked at the end of each main loop and switches only after more
					// seconds than the frequency preference, and, as for taps, only when no texture
					// job is pending. A non-numeric preference throws NumberFormatException here.
					if (counter>Integer.parseInt(BearLiveWallpaper.frequency) && !ai.stop_loop && load && unload) {
						ai.stopLoop();
						animateCurrent();
					}
					
				}});
		}
		public void hideCurent(){
			if(current!=null)
    			animations.get(current).hide();
		}
		public void animateCurrent(){
			// A key loaded in the background is promoted to current here. With none pending, the
			// existing current is played, as on the first switch after startup, when
			// onLoadResources set current directly.
			if(next!=null){
    			setCurrent(next);
    			setNext(null);
			}
			if(current!=null)
    			animations.get(current).animate(false, new FinishListener(){

					@Override
					public void isFinished() {
						// load and unload stay false until each background job reports back, and
						// neither taps nor the timed switch start another animation until both are done.
						load=false;
						unload=false;
						
						tedTextureManager.loadNextTexture(new ThreadCompleteListener(){

							@Override
							public void notifyOfThreadComplete(
									TextureThread t) {
								setNext(t.getKey());
								load=true;
								
							}});
						// current is read when the extra ends, so the sequence just played is the
						// one unloaded.
						tedTextureManager.unloadTexture(current, new ThreadCompleteListener(){

								@Override
								public void notifyOfThreadComplete(
										TextureThread t) {
									setCurrent(null);
									unload=true;
									
								}});
						// The main loop restarts right away, without waiting for either job.
						mainAnimation();
					}});
		}
		
		public void animateOnTap(float X, float Y){
			if(load&&unload){
                // The hit test uses the first-sheet sprite of the main sequence in scene
                // coordinates, and a tap is ignored while the main loop is already stopping.
                final AnimatedSprite as=getMainAnimation().getSprites().get(0);
                if (!getMainAnimation().stop_loop&&as.contains(X, Y)) {
                	getMainAnimation().stopLoop();
                	animateCurrent();
			    }
			}
		}
		public AnimationImages getMainAnimation(){
			// The main sequence is fixed to the bear_sit asset directory.
			return animations.get("bear_sit");
		}
		public AnimationImages getAnimations(String key){
			return animations.get(key);
		}
		
		public String genNextAnimation(){
			return animNameGenerator.generate();
		}

		public BearTextureManager getTedTextureManager() {
			return tedTextureManager;
		}

		public void setTedTextureManager(BearTextureManager tedTextureManager) {
			this.tedTextureManager = tedTextureManager;
		}
		public String getCurrent() {
			return current;
		}
		public void setCurrent(String current) {
			if(BuildConfig.DEBUG){Log.d("my", "current="+current);}
			this.current = current;
		}
		public String getNext() {
			return next;
		}
		public void setNext(String next) {
			if(BuildConfig.DEBUG){Log.d("my", "next="+next);}
			this.next = next;
		}

		public Engine getEngine() {
			return wallpaper.getEngine();
		}
	}
