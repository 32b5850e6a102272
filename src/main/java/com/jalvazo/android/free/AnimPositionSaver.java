/*
 * Static fields that AnimationImages writes, and reads back, to resume a sequence part-way
 * through.
 */
package com.jalvazo.android.free;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class AnimPositionSaver {
	public static AnimatedSprite sprite;
	public static int animIndex;
	public static int tileIndex;
	public static String current;
}
