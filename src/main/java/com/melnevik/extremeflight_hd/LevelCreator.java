/*
 * Builds one game level from the asset file levels/<zone>_<level>.json and fills the given
 * GameScene with it. The whole file is read into a buffer and parsed as a JSON object. The
 * "options" section sets the bonus flag and the star time thresholds. The "airship",
 * "balloonship", "balloon", "ring" and "road_objects" sections each become objects that are added
 * to mGameScene.arr. The scene's layers (eSceneDown, eSceneUp, eSceneRoad, mBgRoad), its camera
 * and Plain must already exist before createLevel runs, because every object is handed them when
 * it is built.
 */
package com.melnevik.extremeflight_hd;

import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;
import com.melnevik.extremeflight_hd.objects.Airship;
import com.melnevik.extremeflight_hd.objects.Balloon;
import com.melnevik.extremeflight_hd.objects.Balloonship;
import com.melnevik.extremeflight_hd.objects.Barrel;
import com.melnevik.extremeflight_hd.objects.CTower;
import com.melnevik.extremeflight_hd.objects.Container;
import com.melnevik.extremeflight_hd.objects.Hangar_1;
import com.melnevik.extremeflight_hd.objects.Hangar_2;
import com.melnevik.extremeflight_hd.objects.Ring;
import com.melnevik.extremeflight_hd.objects.Sock;
import com.melnevik.extremeflight_hd.objects.Tower;
import com.melnevik.extremeflight_hd.objects.Tree_1;
import com.melnevik.extremeflight_hd.objects.Tree_2;
import com.melnevik.extremeflight_hd.scenes.GameScene;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelCreator {
	protected ExtremeFlightActivity mActivity;
	protected GameScene mGameScene;
	public LevelCreator(ExtremeFlightActivity av, GameScene game)
	{
		mActivity = av;
		mGameScene = game;
	}
	private boolean sDown;
	/**
	 * Zone and level pick the file name, so zone 2, level 5 reads levels/2_5.json. Each section is
	 * optional: a missing key only prints its JSONException, and that section is skipped.
	 */
	public void createLevel(int zone, int level) throws JSONException, IOException
	{
		// The resources are needed only for the sprite heights used to stack barrels, containers
		// and towers.
		Resources res = mActivity.getBomberResources(); 
		InputStream iStream = null;
		try {
			iStream = mActivity.getAssets().open("levels/" + String.valueOf(zone) + "_" +String.valueOf(level) + ".json");
		} catch (IOException e) {
			e.printStackTrace();
		}
		InputStreamReader reader = new InputStreamReader(iStream);
			StringBuffer dataBuffer = new StringBuffer(1000);
			char [] readBuffer = new char[1024];
			
		try {
			// Reads 1024-char chunks until read returns -1 at end of stream. Only the num chars
			// actually read are appended, so leftovers in readBuffer from an earlier, longer chunk
			// are never copied.
			while (true) {
				int num = reader.read(readBuffer);
				if (num == -1) break;
				dataBuffer.append(readBuffer, 0, num);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closing the InputStreamReader also closes the asset stream it wraps.
		reader.close();
		JSONObject options = null, main = null;
		JSONArray airship = null, balloonship = null, balloon = null, ring = null, road_objects = null;
		try {
			// The file must hold a single JSON object whose keys are the section names read below.
			main = new JSONObject(dataBuffer.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try{
			options = main.getJSONObject("options");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject j;
		if(options != null)
		{
			try {
				// Values are stored as strings and parsed here. Boolean.parseBoolean yields true
				// only for "true", ignoring case, and "time" is read only when bonus is true.
				mGameScene.bonus = Boolean.parseBoolean(options.getString("bonus"));
				if(mGameScene.bonus)
				{
					mGameScene.TIME_BONUS = Float.parseFloat(options.getString("time"));
				}
				// A missing key throws JSONException, which skips the rest of this block. A
				// malformed number throws NumberFormatException, which is not caught here and
				// leaves createLevel.
				mGameScene.TIME_ONE_STAR = Float.parseFloat(options.getString("one_star"));
				mGameScene.TIME_TWO_STARS = Float.parseFloat(options.getString("two_stars"));
				mGameScene.TIME_THREE_STARS = Float.parseFloat(options.getString("three_stars"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			airship = main.getJSONArray("airship");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (airship != null) {
			// Each entry overwrites mGameScene.Airship, so that field holds only the last airship
			// while arr receives every one. The same holds for balloonships and balloons below.
			for (int i = 0; i < airship.length(); i++) {
				try {
					j = airship.getJSONObject(i);
					// Numeric fields are JSON strings parsed with Integer.parseInt, so "12.5"
					// fails with NumberFormatException.
					mGameScene.Airship = new Airship(mActivity, mGameScene.eSceneDown,
							Integer.parseInt(j.getString("x")),
							Integer.parseInt(j.getString("y")),
							Integer.parseInt(j.getString("end_x")),
							Integer.parseInt(j.getString("end_y")),
							Integer.parseInt(j.getString("type_path")),
							Integer.parseInt(j.getString("speed")),
							Integer.parseInt(j.getString("type")),
							mGameScene.getCamera(),
							mGameScene.Plain);
					mGameScene.arr.add(mGameScene.Airship);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			balloonship = main.getJSONArray("balloonship");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(balloonship != null)
		{
			for(int i = 0; i < balloonship.length(); i++)
			{
				try {
					j = balloonship.getJSONObject(i);
					// Takes the same keys and arguments as an airship entry.
					mGameScene.Balloonship = new Balloonship(mActivity, mGameScene.eSceneDown,
							Integer.parseInt(j.getString("x")),
							Integer.parseInt(j.getString("y")),
							Integer.parseInt(j.getString("end_x")),
							Integer.parseInt(j.getString("end_y")),
							Integer.parseInt(j.getString("type_path")),
							Integer.parseInt(j.getString("speed")),
							Integer.parseInt(j.getString("type")),
							mGameScene.getCamera(),
							mGameScene.Plain);
					mGameScene.arr.add(mGameScene.Balloonship);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			balloon = main.getJSONArray("balloon");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(balloon != null)
		{
			for(int i = 0; i < balloon.length(); i++)
			{
				try {
					j = balloon.getJSONObject(i);
					// Takes the same keys as the entries above.
					mGameScene.Balloon = new Balloon(mActivity, mGameScene.eSceneDown, 
							Integer.parseInt(j.getString("x")),
							Integer.parseInt(j.getString("y")),
							Integer.parseInt(j.getString("end_x")),
							Integer.parseInt(j.getString("end_y")),
							Integer.parseInt(j.getString("type_path")),
							Integer.parseInt(j.getString("speed")),
							Integer.parseInt(j.getString("type")),
							mGameScene.getCamera(),
							mGameScene.Plain);
					mGameScene.arr.add(mGameScene.Balloon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			ring = main.getJSONArray("ring");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(ring != null)
		{
			// Rings are the only section whose count is stored, in N_RING, and whose objects are
			// kept in an array sized to the JSON array. An entry that fails with JSONException
			// leaves a null slot at its index.
			mGameScene.N_RING = ring.length();
			mGameScene.Ring = new Ring[ring.length()];
			for(int i = 0; i < ring.length(); i++)
			{
				try {
					j = ring.getJSONObject(i);
					// Rings get both the lower and upper layers, plus the extra keys angle, revers
					// (parsed as a boolean) and rotate.
					mGameScene.Ring[i] = new Ring(mActivity, mGameScene.eSceneDown, mGameScene.eSceneUp,
							Integer.parseInt(j.getString("x")),
							Integer.parseInt(j.getString("y")),
							Integer.parseInt(j.getString("end_x")),
							Integer.parseInt(j.getString("end_y")),
							Integer.parseInt(j.getString("angle")),
							Boolean.parseBoolean(j.getString("revers")),
							Integer.parseInt(j.getString("rotate")),
							Integer.parseInt(j.getString("type_path")),
							Integer.parseInt(j.getString("speed")),
							Integer.parseInt(j.getString("type")),
							mGameScene.getCamera(),
							mGameScene.Plain);
					mGameScene.arr.add(mGameScene.Ring[i]);
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		try {
			road_objects = main.getJSONArray("road_objects");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(road_objects != null)
		{
			// Each entry is dispatched on its case-insensitive "type" through independent ifs. A
			// type matching none of them adds nothing.
			for(int i = 0; i < road_objects.length(); i++)
			{
				try {
					j = road_objects.getJSONObject(i);
					if(j.getString("type").equalsIgnoreCase("barrel"))
					{
						// Stacks "count" barrels at the same x, each placed at y = 70 − d·height +
						// 4·d, so neighbours overlap by 4 units. With height 30 and count 3 the y
						// values are 70, 44 and 18. The height comes from the zone 1 sprite
						// whatever zone is passed, and count is re-parsed on each pass.
						for(int d = 0; d < Integer.parseInt(j.getString("count")); d++)
						{
							mGameScene.Barrel = new Barrel(mActivity, mGameScene.mBgRoad, Integer.parseInt(j.getString("x")), 70f - d * res.zone_1_barell.getHeight() + d * 4 * 1.0f, zone, mGameScene.getCamera(), mGameScene.Plain);
							mGameScene.arr.add(mGameScene.Barrel);
						}
					}
					if(j.getString("type").equalsIgnoreCase("container"))
					{
						for(int d = 0; d < Integer.parseInt(j.getString("count")); d++)
						{
							// Containers stack with the same formula, using the zone 1 container
							// height.
							mGameScene.Container = new Container(mActivity, mGameScene.mBgRoad, Integer.parseInt(j.getString("x")), 70f - d * res.zone_1_container.getHeight() + d * 4 * 1.0f, zone, mGameScene.getCamera(), mGameScene.Plain);
							mGameScene.arr.add(mGameScene.Container);
						}
					}
					if(j.getString("type").equalsIgnoreCase("tower"))
					{
						for(int d = 0; d < Integer.parseInt(j.getString("count")); d++)
						{
							// Towers stack with the same formula, using the zone 1 tower height.
							mGameScene.Tower = new Tower(mActivity, mGameScene.mBgRoad, Integer.parseInt(j.getString("x")), 70.0f - d * res.zone_1_tower.getHeight() + d * 4 * 1.0f, zone, mGameScene.getCamera(), mGameScene.Plain);
							mGameScene.arr.add(mGameScene.Tower);
						}
					}
					if(j.getString("type").equalsIgnoreCase("control_tower"))
					{
						// Single objects are placed at a fixed y of 70 on mBgRoad, and any "count"
						// key is ignored for them.
						mGameScene.CTower = new CTower(mActivity, mGameScene.mBgRoad, Integer.parseInt(j.getString("x")), 70f, zone, mGameScene.getCamera(), mGameScene.Plain);
						mGameScene.arr.add(mGameScene.CTower);
					}
					if(j.getString("type").equalsIgnoreCase("hangar_1"))
					{
						mGameScene.Hangar_1 = new Hangar_1(mActivity, mGameScene.mBgRoad, Integer.parseInt(j.getString("x")), 70f, zone, mGameScene.getCamera(), mGameScene.Plain);
						mGameScene.arr.add(mGameScene.Hangar_1);
					}
					if(j.getString("type").equalsIgnoreCase("hangar_2"))
					{
						mGameScene.Hangar_2 = new Hangar_2(mActivity, mGameScene.mBgRoad, Integer.parseInt(j.getString("x")), 70f, zone, mGameScene.getCamera(), mGameScene.Plain);
						mGameScene.arr.add(mGameScene.Hangar_2);
					}
					if(j.getString("type").equalsIgnoreCase("tree_1"))
					{
						// Trees attach to eSceneRoad rather than mBgRoad, so their y is offset by
						// mBgRoad.getY() plus 70.
						mGameScene.Tree_1 = new Tree_1(mActivity, mGameScene.eSceneRoad, Integer.parseInt(j.getString("x")), mGameScene.mBgRoad.getY() + 70f, zone, mGameScene.getCamera(), mGameScene.Plain);
						mGameScene.arr.add(mGameScene.Tree_1);
					}
					if(j.getString("type").equalsIgnoreCase("tree_2"))
					{
						mGameScene.Tree_2 = new Tree_2(mActivity, mGameScene.eSceneRoad, Integer.parseInt(j.getString("x")), mGameScene.mBgRoad.getY() + 70f, zone, mGameScene.getCamera(), mGameScene.Plain);
						mGameScene.arr.add(mGameScene.Tree_2);
					}
					if(j.getString("type").equalsIgnoreCase("sock"))
					{
						mGameScene.Sock = new Sock(mActivity, mGameScene.mBgRoad, Integer.parseInt(j.getString("x")), 70f, zone, mGameScene.getCamera(), mGameScene.Plain);
						mGameScene.arr.add(mGameScene.Sock);
					}
				} 
				catch (JSONException e)
				{
					// Only the failing entry is skipped, and the loop goes on with the next one.
					e.printStackTrace();
				}
			}
		}
	}
}
