/*
 * Static wrapper around one SoundPool that is addressed by slot index. initSounds must run first,
 * because it sizes every per-slot array and creates the pool. addSound loads a resource into a
 * slot, and the play, stop, pause and parameter calls act on the stream last started for that
 * slot. Most calls do nothing while Resources.onSound is false, but setVolumeOn, setVolumeOff and
 * mRelease do not check it.
 */
package com.melnevik.extremeflight_hd;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Sound {
	private static Context mContext;
	private static AudioManager mAudioManager;
	private static SoundPool mSoundPool;
	private static int [] streamID;
	private static int [] indexID;
	public static boolean [] sounds;
	public static void initSounds( Context theContext, int NSOUNDS ) { 
		mContext = theContext;
		// NSOUNDS sets both the number of slots and the pool's limit on simultaneous streams.
		mSoundPool = new SoundPool(NSOUNDS, AudioManager.STREAM_MUSIC, 0); 
		streamID = new int[NSOUNDS];
		indexID = new int[NSOUNDS];
		sounds = new boolean[NSOUNDS];
		for(int i = 0; i < NSOUNDS; i++)
		{
			sounds[i] = false;
		}
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 
	}
	public static void addSound( int index, int SoundID ) { 
		 // The sample ID returned by load is kept per slot and used by every later play call for
		 // that slot.
		 indexID[index] = mSoundPool.load(mContext, SoundID, 1); 
	}
	public static void playSound(int index) { 
	if(Resources.onSound)
	{
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		// streamID keeps only the latest stream for the slot, so a second play replaces the handle
		// that stop, pause and setRate act on.
		streamID[index] = mSoundPool.play(indexID[index], streamVolume, streamVolume, 1, 0, 1f); 
	}
	} 
	public static void playLoopedSound(int index) { 
		if(Resources.onSound)
		{
			if(!sounds[index])
			{
				int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
				// A loop value of −1 repeats without end. The sounds flag stops a second endless
				// loop from starting on the same slot.
				streamID[index] = mSoundPool.play(indexID[index], streamVolume, streamVolume, 1, -1, 1f); 
				sounds[index] = true;
			}
		}
	}
	public static void stopSound(int index) { 
		if(Resources.onSound)
		{
			// stopSound does not clear sounds[index], so a looped slot stopped this way stays
			// flagged and playLoopedSound will not restart it until stopLoopedSound runs.
			mSoundPool.stop(streamID[index]); 
		}
	}
	public static void stopLoopedSound(int index) { 
		if(Resources.onSound)
		{
			if(sounds[index])
			{
				mSoundPool.stop(streamID[index]); 
				sounds[index] = false;
			}
		}
	}
	public static void setLoop(int index, int loop) { 
		if(Resources.onSound)
		{
			mSoundPool.setLoop(streamID[index], loop); 
		}
	}
	public static void setRate(int index, float rate) { 
		if(Resources.onSound)
		{
			mSoundPool.setRate(streamID[index], rate); 
		}
	}
	public static void setVolumeOn(int index) { 
		mSoundPool.setVolume(streamID[index], 1, 1); 
	}
	public static void setVolumeOff(int index) { 
		mSoundPool.setVolume(streamID[index], 0, 0); 
	}
	public static void setVolume(int index, float value ) { 
		if(Resources.onSound)
		{
			mSoundPool.setVolume(streamID[index], value, value); 
		}
	}
	public static void pauseSound(int index ) { 
		if(Resources.onSound)
		{
			mSoundPool.pause(streamID[index]);
		}
	} 
	public static void resumeSound(int index ) { 
		if(Resources.onSound)
		{
			mSoundPool.resume(streamID[index]);
		} 
		}
	public static void mRelease() { 
		if(mSoundPool != null)
		{
			mSoundPool.release();
		} 
		// After release the pool is null, so initSounds must run again before any other method
		// uses it.
		mSoundPool = null; 
		mAudioManager.unloadSoundEffects(); 
		} 
	}
