/*
 * Draws animation names at random without repeats. A pool is built from the map's keys minus
 * exclusions, each generate call removes one name from it, and an empty pool is rebuilt from
 * scratch.
 */
package com.jalvazo.android.free;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NextAnimationGenerator {
	
   private Map<String,AnimationImages> animations;
   AnimationManager animationManager;
   
   private List<String> animationNames;
   
   public NextAnimationGenerator(Map<String,AnimationImages> animations,AnimationManager animationManager) {
	   this.animations = animations;
	   this.animationManager = animationManager;
	   // The pool is filled once here, so the exclusions use the manager's current and next values
	   // as they are at construction.
	   init();
   }

   // Candidate pool: every animation except the sitting one and those currently playing or queued
   private void init() {
	   animationNames = new ArrayList<String>(animations.keySet());
	   Iterator<String> i = animationNames.iterator();
	   while (i.hasNext()) {
		   String name = i.next();
		   if (name.equals("bear_sit") || name.equals(animationManager.getCurrent())
				   || name.equals(animationManager.getNext()))
		   
		   {
			   i.remove();
		   }
	   }
   }
   
   public String generate() {
	  Random gen = new Random();
	   // The pool is refilled only once it is empty, and the refill re-reads current and next. If
	   // every key is excluded, the pool stays empty and nextInt throws.
	   if (animationNames.size() == 0) {
		   init();
	   }
	  for (String s : animationNames) {
		  Log.d("my","random="+s);
	  }
      int index = gen.nextInt(animationNames.size());
      String n = animationNames.get(index);
      // Removing the drawn name means a pool of three yields three distinct names before the next
      // refill.
      animationNames.remove(index);
      return n;
      
   }

}
