package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A launcher that flies and tumbles while slowing down, then becomes a parachutist. The
 * parachutist is removed below the road line.
 */
public class Jump implements IMyDraw{
	
	private final float D_SPEED_MAN = 100;			//Начальная скорость полёта пускового устройства
	private final float W_SPEED_MAN = 290;			//Скорость вращения пускового устройства
	
	private final float W_SPEED_R_MAN = (float) 1.1;		//Угловая скорость изменения направления полёта пускового устройства
	
	private final float D_SPEED_PAR = 130;			//Скорость полёта парашютиста
													
	private final float W_SPEED_R_PAR = (float) 0.1;		//Угловая скорость изменения направления полёта парашютиста
	public float w = 0;					//Угол полёта пускового устройства
	
	private ExtremeFlightActivity av;
	private Resources res;
	private VertexBufferObjectManager vMng;
	
	private Entity mScene;
	
	private SpriteBatch mBgRoad;
	
	private int nzone;
	
	public float xP, yP;
	
	private Sprite mJump;
	
	private AnimatedSprite mJumper;
	
	private boolean jumper;
	
	private int rotat;												//Для генерирования значений вращения 
																	//При броске пускового устройство 1,0,-1
	private float wSpeed,											//Скорость кувырка пускового устройства 
				dSpeed,												//Скорость полёта пускового уст. & парашютиста
				dSpeedR,											//Замедление скорости полёта
				wSpeedR;											//Угловая скорость изменения направления полёта
	
	public Jump(ExtremeFlightActivity activity, Entity scene,  int zone, float x, float y, SpriteBatch bgRoad){
		av = activity;
		res = av.getBomberResources();
		vMng = av.getVertexBufferObjectManager();
		this.mScene = scene;
		
		mBgRoad = bgRoad;
		nzone = zone;
		
		xP = x - res.jump.getWidth()/2;
		yP = y - res.jump.getHeight()/2;
		
		mJump = new Sprite(xP, yP, res.jump, vMng);
		mScene.attachChild(mJump);
		jumper = false;
		// rotat is -1, 0 or 1. With 0 the heading never changes.
		rotat = new Random().nextInt(3)-1;
		
		// sin(-PI/2) = -1, so yP decreases at first.
		w = (float) (-Math.PI/2);
		wSpeed = W_SPEED_MAN;
		dSpeed = D_SPEED_MAN;
		// Losing 50 per second, the launcher reaches the 40 switch speed after (100-40)/50 = 1.2
		// s.
		dSpeedR = D_SPEED_MAN/2;
		wSpeedR = W_SPEED_R_MAN;
		
	}
	
	@Override
	public void draw(float pSeconds){
		
		if (jumper){	
			//Парашютист меняет направление только в пределах от PI/3 до 2*PI/3
			if (((w + rotat*wSpeedR*pSeconds)%(2*(float)Math.PI)) < (float) (2*Math.PI/3) &&
				((w + rotat*wSpeedR*pSeconds)%(2*(float)Math.PI)) > (float) (Math.PI/3))
				
				w = (w + rotat*wSpeedR*pSeconds)%(2*(float)Math.PI);
		}
		else w = (w + rotat*wSpeedR*pSeconds)%(2*(float)Math.PI);
		
		xP = xP + dSpeed*pSeconds*(float) Math.cos(w);
		yP = yP + dSpeed*pSeconds*(float) Math.sin(w);

		dSpeed -= dSpeedR*pSeconds;
				
		
		// The switch to a parachutist happens once the speed falls to 2/5 of 100, that is 40.
		if (dSpeed <= (2*D_SPEED_MAN/5) && !jumper){
		
			if (nzone == 2)
				mJumper = new AnimatedSprite(xP, yP, res.jumper_dark, vMng);
			else
				mJumper = new AnimatedSprite(xP, yP, res.jumper_light, vMng);
			
			mScene.attachChild(mJumper);
			mJump.detachSelf();
			mJumper.animate(50, 0);
			dSpeed = D_SPEED_PAR;
			dSpeedR = 0;
			w = (float) (Math.PI/2);
			wSpeedR = W_SPEED_R_PAR;
			// The drift turns the opposite way from the launcher's turn.
			rotat = -rotat;
			
			w = (w + rotat*wSpeedR*pSeconds)%(2*(float)Math.PI);
		
			// These offsets centre the parachutist on the launcher, with its bottom level with the
			// launcher's bottom.
			xP = xP - mJumper.getBaseWidth()/2 + mJump.getBaseWidth()/2+ dSpeed*pSeconds*(float) Math.cos(w);
			yP = yP - mJumper.getBaseHeight()+ mJump.getBaseHeight()+ dSpeed*pSeconds*(float) Math.sin(w);
			
			jumper = true;
		}
		
				
		if (!jumper){
			mJump.setPosition(xP, yP);
			mJump.setRotation(mJump.getRotation()+wSpeed*pSeconds);
		
			// Spin slows by 90 degrees per second each second. For example, after 1.2 s it is 290
			// - 108 = 182.
			wSpeed -= 90*pSeconds;
		}
		else{
			if (!mJumper.isAnimationRunning()){
				// Runs once, after the first single pass ends. It then loops frames 7 to last
				// forever, which needs at least 8 tiles.
				long[] FRAME_DURATIONS = new long[mJumper.getTileCount()-7];
				for (int i = 0; i < FRAME_DURATIONS.length; i++)
					FRAME_DURATIONS[i] = 50;
				mJumper.animate(FRAME_DURATIONS, 7, mJumper.getTileCount()-1, -1);
			}
			mJumper.setPosition(xP, yP);
			if (yP > mBgRoad.getY()+106){
				mJumper.detachSelf();
			}
		}
		
	}
	

}
