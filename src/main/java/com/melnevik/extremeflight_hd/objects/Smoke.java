/*
 * Models one exhaust puff in the plane's smoke pool. The constructor builds a randomly chosen
 * tiled sprite with fade and grow modifiers, draw counts down its lifetime and then hides it, and
 * restart reuses the same sprite and modifiers for a new puff. Colour and lifetime follow the
 * owning Plain's flags and the global turbo flag at creation or restart. The public state flag
 * tells the pool whether the slot is still live.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;
import com.melnevik.extremeflight_hd.scenes.GameScene;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Smoke {

	private TiledSprite mSmoke;
	private final float TIME_SMOKE = 2.0f; 
	private final float TIME_TURBO_SMOKE = 1.5f; 
	public boolean state;
	private float timeSmoke;
	private float countTime;
	private Plain mPlain;
	public AlphaModifier al; 
	public ScaleModifier sc; 
	/**
	 * Turbo smoke colour, chosen by the plane model.
	 */
	public Color colorP;

	public Smoke (ExtremeFlightActivity activity, Entity scene, float x, float y, Plain plain)
	{
		final Resources res = activity.getBomberResources();
        final VertexBufferObjectManager vMng = activity.getVertexBufferObjectManager();
		  switch(Resources.N_PLANE){
	        case 1: colorP = Resources.col1;break;
	        case 2: colorP = Resources.col2;break;
	        case 3: colorP = Resources.col3;break;
	        case 4: colorP = Resources.col4;break;
	        case 5: colorP = Resources.col5;break;
	        }
		mSmoke = new TiledSprite(0, 0, res.white_smokeArr, vMng);
		mSmoke.setPosition(x - mSmoke.getBaseWidth()/2f, y - mSmoke.getBaseHeight()/2f);
		mPlain = plain;
		// A jumping plane gives black smoke with a 1.5 s life; normal flight gives white with 2 s;
		// turbo or the finish run gives the model colour with 1.5 s.
		if (mPlain.state) {
			mSmoke.setColor(0,0,0);
			timeSmoke = TIME_TURBO_SMOKE;
		}
		else if (!GameScene.bTurbo && !mPlain.stateFin) 
				{mSmoke.setColor(1,1,1);
				timeSmoke = TIME_SMOKE;
				}
			 else 
			 {
				 mSmoke.setColor(colorP);
				 timeSmoke = TIME_TURBO_SMOKE;
			 }
		
		// Picks a random tile from 0 to 6; tiles 4 to 6 are resized to the white_smoke2
		// dimensions.
		int d = new Random().nextInt(7);
		
		mSmoke.setCurrentTileIndex(d);
		if (d>3){ 
			mSmoke.setWidth(res.white_smoke2.getWidth());
			mSmoke.setHeight(res.white_smoke2.getHeight());
		}
		//Alpha modifier (fade)
		al = new AlphaModifier((3.f*timeSmoke)/4, 1, 0);
		// The modifiers stay registered after finishing so that restart can replay them with
		// reset().
		al.setAutoUnregisterWhenFinished(false);
		mSmoke.registerEntityModifier(al);
		
		//Scale modifier
		sc = new ScaleModifier(timeSmoke,0.13f,1.9f);
		sc.setAutoUnregisterWhenFinished(false);
		mSmoke.registerEntityModifier(sc);
		mSmoke.setScale(0.13f);
		
		scene.attachChild(mSmoke);
		state = true;
		countTime = 0;
	}
	public void draw(float time) {
		
		countTime += time;
		// At the end of its life the puff is hidden and marked free for reuse.
		if (countTime >= timeSmoke) {
			state = false;
			mSmoke.setVisible(false);
		}
	}
	/**
	 * Applies the same colour and lifetime rules as the constructor. reset() replays the modifiers
	 * with the durations they were built with, while timeSmoke only sets when draw hides the puff.
	 */
	public void restart(Entity scene, float x, float y) {
		mSmoke.setVisible(true);
		mSmoke.setPosition(x - mSmoke.getBaseWidth()/2f, y - mSmoke.getBaseHeight()/2f);
		if (mPlain.state) {
			mSmoke.setColor(0,0,0);
			timeSmoke = TIME_TURBO_SMOKE;
		}
		else if (!GameScene.bTurbo && !mPlain.stateFin) 
		{mSmoke.setColor(1,1,1);
		timeSmoke = TIME_SMOKE;
		}
	 else 
	 {
		 mSmoke.setColor(colorP);
		 timeSmoke = TIME_TURBO_SMOKE;
	 }
		//Alpha modifier (fade)
		al.reset();
		//Scale modifier
		sc.reset();
		mSmoke.setScale(0.13f);
		mSmoke.setVisible(true);
		state = true;
		countTime = 0;
	}
	public void procTouth()
	{
	}
	

}
