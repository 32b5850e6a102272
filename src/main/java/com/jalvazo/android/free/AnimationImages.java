/*
 * Plays one animation built from several sprite sheets, one AnimatedSprite per sheet, in the order
 * of the given file names. The constructor parses the tile grid from the first and last names.
 * BearTextureManager then fills regions and sprites, index for index with those names. Playback is
 * chained through end callbacks: each sprite runs its frames once, then is hidden and the next one
 * started. After the last sheet the finish listener runs and the sequence may restart. The
 * stop_loop and stopAnimation flags are read only in that callback, so setting them takes effect
 * at the next sprite end.
 */
package com.jalvazo.android.free;

import android.util.Log;

import com.jalvazo.android.free.listeners.FinishListener;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimationImages {
		private int size;
		private int col;
		private int row;
		private int lastcol;
		private int lastrow;
		private String name;
		public FinishListener finish;
		public boolean stop_loop = false;
		public boolean stopAnimation = false;
		
		private List<TiledTextureRegion> regions=new ArrayList<TiledTextureRegion>();
		private List<AnimatedSprite> sprites=new ArrayList<AnimatedSprite>();
		private List<String> names=new ArrayList<String>();
		
		/**
		 * Throws if the list is empty, since the first and last names are both read; a one-name
		 * list uses the same name for both grids.
		 */
		public AnimationImages(List<String>nam){
			this.name=nam.get(0);
			for(String s:nam)
				this.names.add(s);
			setRowFromFileName();
			setColFromFileName();
			setLastColFromFileName(nam.get(nam.size()-1));
			setLastRowFromFileName(nam.get(nam.size()-1));
			setSize(nam.size());
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getSize() {
			return size;
		}
		public void setSize(int size) {
			this.size = size;
		}
		public int getCol() {
			return col;
		}
		public void setCol(int col) {
			this.col = col;
		}
		public int getRow() {
			return row;
		}
		public void setRow(int row) {
			this.row = row;
		}
		
		public int getLastcol() {
			return lastcol;
		}
		public void setLastcol(int lastcol) {
			this.lastcol = lastcol;
		}
		public int getLastrow() {
			return lastrow;
		}
		public void setLastrow(int lastrow) {
			this.lastrow = lastrow;
		}

		public List<String> getNames() {
			return names;
		}

		public void setNames(List<String> names) {
			this.names = names;
		}
		/**
		 * The row count is the text between the first and last dash, and the column count is the
		 * text between the last dash and the first dot, so a name like s-3-4.png gives row 3, col
		 * 4. A name with more than two dashes leaves non-numeric row text and parseInt throws.
		 */
		public void setRowFromFileName(){
			String temp=this.name.substring(this.name.indexOf("-")+1,this.name.lastIndexOf("-"));
			this.setRow(Integer.parseInt(temp));
		}
		public void setColFromFileName(){
			String temp=this.name.substring(this.name.lastIndexOf("-")+1,this.name.indexOf("."));
			this.setCol(Integer.parseInt(temp));
		}
		/**
		 * Same parsing as for the first name, applied to the last file, whose sheet may hold a
		 * different grid; BearTextureManager.load uses these values only for the final sheet.
		 */
		public void setLastRowFromFileName(String lastName){
			String temp=lastName.substring(lastName.indexOf("-")+1,lastName.lastIndexOf("-"));
			this.setLastrow(Integer.parseInt(temp));
		}
		public void setLastColFromFileName(String lastName){
			String temp=lastName.substring(lastName.lastIndexOf("-")+1,lastName.indexOf("."));
			this.setLastcol(Integer.parseInt(temp));
		}
		public List<TiledTextureRegion> getRegions() {
			return regions;
		}
		public void setRegions(List<TiledTextureRegion> regions) {
			this.regions = regions;
		}
		public void animate(boolean loop){
			animanteItem(0, loop);
		}
		public void animate(boolean loop, FinishListener finish){
			this.finish=finish;
			animanteItem(0, loop);
		}
		/**
		 * Starts at the step and tile saved in AnimPositionSaver instead of at the beginning.
		 */
		public void animateResume(boolean loop, FinishListener finish){
			this.finish=finish;
			animanteItem(AnimPositionSaver.animIndex, AnimPositionSaver.tileIndex, loop);
		}
		public void stopLoop(){
			stop_loop=true;
		}
		public void startLoop(){
			stop_loop=false;
		}
		
		/**
		 * Only this overload records the sprite and step in AnimPositionSaver; every later step of
		 * the chain goes through the two-argument overload with the tile rewound to 0.
		 */
		public void animanteItem(int i, int tile, boolean loop){
			final AnimatedSprite as=sprites.get(i);
			as.setCurrentTileIndex(tile);
			AnimPositionSaver.sprite=as;
			AnimPositionSaver.animIndex=i;
			animateSprite(i, loop, as);
		}
		
		public void animanteItem(int i, boolean loop){
			final AnimatedSprite as=sprites.get(i);
			as.setCurrentTileIndex(0);
			animateSprite(i, loop, as);
		}
		
		private void animateSprite(final int i, final boolean loop, final AnimatedSprite as){
			if(BuildConfig.DEBUG){Log.d("my", "sprite animate="+i);}
			// Each frame lasts 120 ms and the sprite does not loop by itself, so the end callback
			// fires once per pass and drives the chain.
			as.animate(120, false, new AnimatedSprite.IAnimationListener(){

				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					if(!stopAnimation){
						hide(as);
						as.setCurrentTileIndex(0);
						if((i+1)<getSize())
							animanteItem(i+1, loop);
						else{
							
								// The listener runs before the loop check, so it can call stopLoop
								// to keep the sequence from restarting; mainAnimation relies on
								// this. The hide that follows covers every sprite of this
								// sequence, and a restart shows sprite 0 again.
								if(finish!=null){
									finish.isFinished();
									hide();
								}
							
							if(loop&&!stop_loop)
								animanteItem(0, loop);
						}
					}
				}});
			// Showing after animate clears the ignore-update flag that hide sets, so the frames
			// actually advance.
			show(as);
		}
		
		public void show(AnimatedSprite as){
            as.setVisible(true);
            as.setIgnoreUpdate(false);
		}
		public void hide(AnimatedSprite as){
            as.setVisible(false);
            as.setIgnoreUpdate(true);
		}
		public void hide(){
			for(AnimatedSprite as:sprites)
				hide(as);
		}
		public List<AnimatedSprite> getSprites() {
			return sprites;
		}
		public void setSprites(List<AnimatedSprite> sprites) {
			this.sprites = sprites;
		}
		public FinishListener getFinish() {
			return finish;
		}
		public void setFinish(FinishListener finish) {
			this.finish = finish;
		}
	}
