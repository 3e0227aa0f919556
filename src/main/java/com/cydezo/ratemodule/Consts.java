/*
 * Holds the asset paths, screen positions and texture sizes for the image dialog, laid out for a
 * 1024x600 design set by the background size. Positions are later multiplied by the ratio of
 * screen size to background size.
 */
package com.cydezo.ratemodule;

public class Consts {

	public static final String RATE_VERSION = "1.0.0";
	
	public static final String RATE_TEXT_TITLE = "If you liked this game, please rate it.";
	public static final String RATE_TEXT_ = "It helps us to make our applications much better";
	
	public static final String RATE_BG = "img/rate/rate_bg.png";
	
	/**
	 * Index 0 is the normal picture and index 1 the pressed one, matching how the view picks
	 * pictures by activation state.
	 */
	public static final String[] RATE_SKIP = {  
			"img/rate/skip_0.png", 
			"img/rate/skip_1.png" };
	
	public static final String[] RATE_NEVER = {   
			"img/rate/never_0.png", 
			"img/rate/never_1.png" };

	public static final String[] RATE_RATEIT = {  
			"img/rate/rate_0.png", 
			"img/rate/rate_1.png" };
	
	// position on the screen
	public static final int[] RATE_BG_POSITION = new int[]{ 0, 0 };	
	/**
	 * Top-left corners in the 1024x600 design space, before scaling to the screen.
	 */
	public static final int[] RATE_SKIP_POSITION = new int[]{ 80, 400 };	
	public static final int[] RATE_NEVER_POSITION = new int[]{ 290, 400 };
	public static final int[] RATE_RATEIT_POSITION = new int[]{ 780, 400 };
	
	// sizes of textures
	public static final int[] RATE_BG_SIZE = new int[]{ 1024, 600 };	
	/**
	 * Each asset is resized to exactly these pixels on load, whatever its stored size.
	 */
	public static final int[] RATE_SKIP_SIZE = new int[]{ 153, 62 };	
	public static final int[] RATE_NEVER_SIZE = new int[]{ 439, 63 };
	public static final int[] RATE_RATEIT_SIZE = new int[]{ 199, 62 };
}
