/*
 * Loads the game's sounds and bitmap textures into public fields, and keeps the settings and
 * progress of a session in public static fields. A Resources instance is built with a
 * TextureManager and a Context; load() then runs ten loading steps in a fixed order and reports
 * progress 1 to 10 through ILoadResourcesCallback. Region fields stay null until their step has
 * run. Most pictures go through createTiledTextureRegionFromAsset, which gives each picture its
 * own small atlas and returns the pictures as tiles in argument order. Long lists are split in
 * half and rejoined with getOneTiledTextureRegionFromMany. This class allocates the progress
 * arrays only in restartGame().
 */
package com.melnevik.extremeflight_hd;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTexture.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Instance members hold the texture regions and sound indices of one loaded asset set. Static
 * members exist once per process, so coins, unlocked planes and level progress are shared however
 * many Resources objects are created.
 */
public class Resources
{
	/**
	 * Context used to read image assets and to register the raw sound resources; it is set once in
	 * the constructor and handed to each load step.
	 */
	private Context mContext;
	public static final int RATEIT = 1000;
	
	/**
	 * restartGame sets this back to 0 at the same time as it replaces strInap and resets idStr.
	 */
	public static int COUNT_INAP;
	/**
	 * restartGame assigns a new empty list rather than clearing this one, so a reference kept from
	 * before the reset still holds the old entries.
	 */
	public static ArrayList<String> strInap;
	/**
	 * restartGame resets this to 0 together with COUNT_INAP and strInap.
	 */
	public static int idStr; //счетчик строк в массиве 
	
	/**
	 * Holds four values, as many as N_ZONE. If another zone is added, this table needs another
	 * entry as well.
	 */
	public static final int []COINS_LEVEL = {1000, 1400, 1800, 2000};
	/**
	 * Same four-entry layout as COINS_LEVEL, and each value is exactly half of the matching one
	 * there: 500 of 1000, 700 of 1400, 900 of 1800, 1000 of 2000.
	 */
	public static final int []COINS_BONUS_LEVEL = {500, 700, 900, 1000};
	
	/**
	 * Passed to Sound.initSounds before any addSound call. It equals the number of indices 0 to 10
	 * declared below, so a new sound needs this raised and its constant given the next free index,
	 * 11.
	 */
	public final int NSOUNDS = 11;
	/**
	 * Index constants for the sound table. loadSound registers each one with exactly one raw
	 * resource, and the same number is the key passed to Sound.addSound.
	 */
	public final int SOUND_EXPLOSION = 0;
	public final int SOUND_ENGINE = 1;
	public final int SOUND_NITRO = 2;
	public final int SOUND_CRASH = 3;
	public final int SOUND_FAILING = 4;
	public final int SOUND_RING = 5;
	public final int SOUND_BALLOON = 6;
	public final int SOUND_BUTTON = 7;
	public final int SOUND_SCORE = 8;
	public final int SOUND_APPLAUSE_2 = 9;
	public final int SOUND_APPLAUSE_3 = 10;
	/**
	 * Aliases of existing slots rather than new sounds: dvigSound equals SOUND_ENGINE (1),
	 * jumpSound equals SOUND_FAILING (4) and explSound equals SOUND_EXPLOSION (0). Changing one of
	 * those constants moves its alias with it.
	 */
	public final int dvigSound = SOUND_ENGINE;
	public final int jumpSound = SOUND_FAILING;
	public final int explSound = SOUND_EXPLOSION;
	
	/**
	 * First dimension of each per-level array that restartGame allocates, so valid zone indices
	 * run from 0 to 3.
	 */
	public static final int N_ZONE = 4; //количество зон
	/**
	 * Second dimension of the per-level arrays except openBalloon, so valid level indices there
	 * run from 0 to 9.
	 */
	public static final int N_LEVEL = 10;//количество уровней
	/**
	 * Sets the second dimension of openBalloon, which gives it 4 × 2 slots instead of the 4 × 10
	 * of the other level arrays.
	 */
	public static final int N_NIGHT_ZONE = 2;//в 1 зоне 2 ночных уровней
	public static final int FINE = 50;//штраф за сбитый самолет
	
	/**
	 * Length of openPlane and buyPlane and first dimension of P_FEATURE. PLANE_VALUE also has five
	 * entries, so these have to change together.
	 */
	public static final int COUNT_PLANE = 5;//количество самолетов в игре
	//цены самолетов
	public static final int[] PLANE_VALUE = {5000, 11000, 19000, 28000, 70000};
	//покупали ли самолет или нет
	public static boolean[] buyPlane;
	//открыт ли самолет
	public static boolean[] openPlane;
	
	/**
	 * Second dimension of P_FEATURE. The three columns line up with the three Pn_ tables (SPEED,
	 * MOBILITY, NITRO) declared for each plane.
	 */
	public static final int COUNT_FEATURE = 3; //количество характиристик самолетов
	/**
	 * restartGame starts this at 1, in step with the single plane it marks both open and bought.
	 */
	public static int N_PLANE; //количество открытых самолетов в игре
	/**
	 * restartGame sets the starting balance to 250.
	 */
	public static int COINS;//количество монет в игре
	
	//максимальные и минимальные значения для варитации увеличения характиристик
	public static final float F_SPEED_MIN = 90;
	/**
	 * Each feature has a MIN and MAX pair: speed from 90 to 190, mobility from 1.5 to 4, nitro
	 * from 1.4 to 2. This class only declares them.
	 */
	public static final float F_SPEED_MAX = 190;
	public static final float F_MOBILITY_MIN = 1.5f;
	public static final float F_MOBILITY_MAX = 4f;
	public static final float F_NITRO_MIN = 1.4f;
	public static final float F_NITRO_MAX = 2f;
	/**
	 * Indexed [plane][feature], giving 5 × 3 counters. restartGame replaces it with a fresh array
	 * of zeros.
	 */
	public static int [][] P_FEATURE; //массив количества апов каждой характиристики для каждого самолета
	//начальные характиристики самолета 1 в игре
	public static final float []P1_SPEED = {0.07f, 0.1f, 0.2f, 0.35f, 0.4f};
	/**
	 * Each Pn_ table rises step by step and ends at or below 1, but the lengths differ.
	 * P1_MOBILITY and P1_NITRO hold 4 values, P4_SPEED holds 4, P4_MOBILITY holds 7, and the P3
	 * and P5 speed tables hold 6. An index into one of them must be checked against that table's
	 * own length, not a shared maximum.
	 */
	public static final float []P1_MOBILITY = {0.07f, 0.1f, 0.23f, 0.38f};
	public static final float []P1_NITRO = {0.07f, 0.1f, 0.15f, 0.3f};
	
	//начальные характиристики самолета 2 в игре
	public static final float []P2_SPEED = {0.1f, 0.15f, 0.25f, 0.37f, 0.49f};
	/**
	 * Plane 2's three tables all have five steps, starting at 0.1 and ending between 0.45 and 0.5.
	 */
	public static final float []P2_MOBILITY = {0.1f, 0.2f, 0.25f, 0.35f, 0.45f};
	public static final float []P2_NITRO = {0.1f, 0.15f, 0.25f, 0.35f, 0.5f};
	
	//начальные характиристики самолета 3 в игре
	public static final float []P3_SPEED = {0.3f, 0.45f, 0.6f, 0.75f, 0.85f, 1f};
	public static final float []P3_MOBILITY = {0.15f, 0.25f, 0.35f, 0.45f, 0.55f};
	public static final float []P3_NITRO = {0.15f, 0.25f, 0.3f, 0.35f, 0.45f};
	
	//начальные характиристики самолета 4 в игре
	public static final float []P4_SPEED = {0.2f, 0.35f, 0.55f, 0.75f};
	/**
	 * The longest table in the class: seven steps from 0.3 to 1.
	 */
	public static final float []P4_MOBILITY = {0.3f, 0.45f, 0.55f, 0.65f, 0.75f, 0.85f, 1f};
	public static final float []P4_NITRO = {0.2f, 0.3f, 0.4f, 0.5f, 0.65f};
	
	//начальные характиристики самолета 5 в игре
	public static final float []P5_SPEED = {0.3f, 0.45f, 0.6f, 0.75f, 0.95f, 1f};
	/**
	 * All three plane 5 tables have six steps and end at exactly 1.
	 */
	public static final float []P5_MOBILITY = {0.3f, 0.45f, 0.65f, 0.8f, 0.9f, 1f};
	public static final float []P5_NITRO = {0.3f, 0.45f, 0.55f, 0.7f, 0.85f, 1f};
	//возможность открыть уровень, если true - открыт
	public static boolean [][]openZoneLevel;
	//СОстояние уровня(прошел ли его игрок и сколько звезд получил)
	public static int [][]doneZoneLevel;
	
	/**
	 * Start false. restartGame does not touch these or resumeGameSound, so a game reset leaves
	 * them as they were.
	 */
	public static boolean resumeSound = false; 
	public static boolean resumeMusic = false; 
	
	public static boolean resumeGameSound = false;
	//управление 1- кнопками, 2- наклоном
	public static int controls;
	//вкл\выкл музыка и звук
	public static boolean onMusic, onSound;
	//открыты ли бонусные кольца на данном уровне
	public static int [][]openBonusTime; 
	/**
	 * Same [zone][level] layout as openBonusTime, 4 × 10, zeroed by restartGame.
	 */
	public static int [][]openBonusRing; 
	/**
	 * Indexed [zone][0..1] only, because its second dimension is N_NIGHT_ZONE. Using a level
	 * number above 1 as the second index throws ArrayIndexOutOfBoundsException.
	 */
	public static int [][]openBalloon; 
	//время,за которое прошел уровень
	public static float [][]openTime; 
	//кол-во звезд, полученных за уровень
	public static int [][]openStar; 
	public static float X_T = 50, Y_T = 50; 
	/**
	 * Positions of the up arrow, down arrow and turbo control. They are not final, so other code
	 * may move them, and restartGame leaves them unchanged.
	 */
	public static float A_UP_START_X = 62; 
	public static float A_UP_START_Y = 402; 
	public static float A_DOWN_START_X = 62; 
	public static float A_DOWN_START_Y = 490; 
	public static float TURBO_START_X = 959; 
	public static float TURBO_START_Y = 519; 
	
	/**
	 * Mirrored set: the arrows move from x 62 to x 956 and turbo from x 959 to x 65, while each y
	 * value stays the same as in the normal set. Choosing this set swaps the controls to the
	 * opposite sides.
	 */
	public static float A_UP_START_X_REVERS = 956; 
	public static float A_UP_START_Y_REVERS = 402; 
	public static float A_DOWN_START_X_REVERS = 956; 
	public static float A_DOWN_START_Y_REVERS = 490; 
	public static float TURBO_START_X_REVERS = 65; 
	public static float TURBO_START_Y_REVERS = 519; 
	
	//Tips
	public static final String []strToast = {"Be careful! For each crashed plane you will have to pay a fine.", 
		"Double your score by passing rings on a high speed, press Turbo to speed up.",
		"To get more stars pass level as quickly as possible by upgrading planes and using Turbo.",
		"To get 3 stars on some levels open unlocked planes, upgrade them and replay.",
		"Don't have enough money- get more coins."};
	//цвета планет для hangar
	public static Color col1, col2, col3, col4, col5; 
	
	//музыка на заднем фоне
	public static MediaPlayer MusicBg, MusicRain;
	
	/**
	 * Receives each atlas this instance creates, both the directly built BitmapTextureAtlas
	 * objects and those made inside the static helper, which is always called with this manager.
	 */
	private TextureManager mTextureManager;
    
	/**
	 * One atlas per large background picture, each holding a single region at (0,0). They are kept
	 * as fields, while the helper's per-picture atlases are reachable only through their regions.
	 */
	public BitmapTextureAtlas mTextureAtlas_rain, mTextureAtlas_bg_1, mTextureAtlas_bg_2, mTextureAtlas_bg_3, mTextureAtlas_bg_4,
	mTextureAtlas_middle_1,mTextureAtlas_middle_2,mTextureAtlas_middle_3,mTextureAtlas_middle_4,
	mTextureAtlas_road_1,mTextureAtlas_road_2, mTextureAtlas_road_3,mTextureAtlas_road_4,
	mTextureAtlas_bg_rain_1, mTextureAtlas_bg_rain_2, mTextureAtlas_bg_rain_3, mTextureAtlas_bg_rain_4,
	mTextureAtlas_middle_rain_1,mTextureAtlas_middle_rain_2,mTextureAtlas_middle_rain_3;
	
	//game screen	
	public ITextureRegion gameArrowUp, gameArrowDown, gameTurbo, strip_logo, text_time, text_best, text_now, strip_pause, balloon_ic,
		gameBgMiddle_4, gameBgMiddle_1, gameBgMiddle_2, gameBgMiddle_3, gameBg_1, gameBg_2, gameBg_3, gameBg_4, 
		gameBgRoad_1, gameBgRoad_2, gameBgRoad_3, gameBgRoad_4, tips_go, rain_1,
		gameBgMiddle_rain_1, gameBgMiddle_rain_2, gameBgMiddle_rain_3, gameBg_rain_1, gameBg_rain_2, gameBg_rain_3, gameBg_rain_4,
		rain_gr;
	/**
	 * Tiled fields keep several frames or button states as tiles, and the tile index follows the
	 * order of the paths given when the field is loaded.
	 */
	public TiledTextureRegion lives;
	public TiledTextureRegion scores, strip_music, strip_sound;
	public TiledTextureRegion rain;
	//animation
	public TiledTextureRegion star, time, airship, balloon_1, balloon_2, white_smoke1, jumper_light,
	container, control_tower, hangar_1, hangar_2, tower, sock, tree_1, tree_2,
	barell, bonus, jumper_dark, light;
	/**
	 * Ring, jump and other single pictures. The rings share one atlas and are addressed by their x
	 * offset inside it.
	 */
	public ITextureRegion jump, ring_blue_01, ring_blue_02,
	ring_blue_light_01, ring_blue_light_02, ring_green_01, ring_green_02, ring_green_light_01, ring_green_light_02;
	/**
	 * Tile order in these regions follows the order of the paths passed in the load steps. That
	 * order, not the file names, decides which index shows which picture.
	 */
	public TiledTextureRegion zone_select,
		balloonship, zone_1_barell, zone_1_container, zone_1_control_tower, zone_1_hangar_1,
		zone_1_hangar_2, zone_1_sock, zone_1_tower, zone_1_tree_1, zone_1_tree_2, 
		zone_2_barell, zone_2_container, zone_2_control_tower, zone_2_hangar_1,
		zone_2_hangar_2, zone_2_sock, zone_2_tower, zone_2_tree_1, zone_2_tree_2, 
		zone_3_barell, zone_3_container, zone_3_control_tower, zone_3_hangar_1, zone_3_hangar_2,
		zone_3_sock, zone_3_tower, zone_3_tree_1, zone_3_tree_2,
		zone_4_barell, zone_4_container, zone_4_control_tower,
		zone_4_hangar_1, zone_4_hangar_2, zone_4_sock, zone_4_tower, zone_4_tree_1, zone_4_tree_2,
		level_select, stars_level, mhangar_play, mhangar_select_level, mhangar_getcoins, mhangar_buyplane, mabout_mail, mabout_tw, mabout_fb, mabout_market,
		mhangar_sellplane, mhangar_spnum, mhangar_cancel, mhangar_bsellp, mhangar_plus, mhangar_minus, mhangar_buynums, moption_cp, moption_music, moption_sound, moption_rest,
		moption_rest_game, moption_cancel, mhangar_gc_nums, mhangar_gc_coins, mhangar_gc_dollar, mhangar_gc_for,	
		white_smoke2, white_smokeArr, explosion, gamePlain_RedBaron, gamePlain_WhiteWing, gamePlain_FireStorm, gamePlain_SpeedPhantom, gamePlain_Rainbow,
		p_lr_coin, p_lr_replay, p_lr_table_1, p_lr_table_2, p_lr_text_time, p_lr_nums_l, p_lr_nums_d, p_lr_text, p_lr_text_best,
		p_lr_star, p_lr_fb, p_lr_tw, p_lr_mail, p_lr_stamp, p_lr_slevel, p_lr_nlevel,
		menu_play, menu_score, menu_options, menu_about, menu_quit, mlevel_icon,
		p_pause_resume, p_pause_rlevel, p_pause_slevel, p_pause_options, p_pause_hangar, p_pause_menu, tips, tips_bonuslevel, tips_num, tips_numlevel,
		mlevel_money, mlevel_time, mlevel_hangar, mlevel_back, mlevel_nums, mquit_yes, mquit_no,
		hangar_i_red_baron, hangar_i_white_wing, hangar_i_fire_storm, hangar_i_speed_phantom, hangar_i_rainbow, 
		hangar_i_select, hangar_plane_pre;	
	
	/**
	 * Single-picture regions. Most are tile 0 of a one-path tiled region from the helper; the rest
	 * come straight from a dedicated atlas created in the load steps.
	 */
	public ITextureRegion main_menu_bg,main_level_bg, main_hangar_bg, mhangar_table, mhangar_scale_1, mhangar_scale_2, mhangar_scale_3,
		mhangar_scale_border, mhangar_scale_border_lr, mhangar_cursor, name_RedBaron, name_WhiteWing, name_FireStorm, name_SpeedPhantom, name_Rainbow,
		rectangle_select, moption_text, moption_text_rest, moption_turbo, mhangar_text_coins, mabout_thanks, trace_explosion,
		text_hangar, text_level_select, text_about, text_level_youhave, text_level_coins, text_options, mhangar_text_sellplane, mhangar_text_youget,
		hangar_text_unlock, mhangar_coin, mhangar_text_getcoins, two_arrows_0, 
		two_arrows_1, two_arrows_2, text_zone_lock, arrow, mquit_text, moption_arrow, mabout_text, p_pause_text,
		balloon_thread, zone_lock, level_lock, p_lr_target, container_1, zone_1_container_1, tips_level;
	
	/**
	 * Small atlases that pack several pictures at fixed x offsets, or hold one picture, created
	 * and loaded in loadGameObjects and loadRoadObjects.
	 */
	public BitmapTextureAtlas mBitmapTextureAtlasTiles_arrows, mBitmapTextureAtlasTiles_arrow;
	public BitmapTextureAtlas mBitmapTextureAtlasTiles_container, mBitmapTextureAtlasTiles_ring;
	
	/**
	 * Only stores the manager and context. Nothing is loaded until load() runs, so every instance
	 * region field is null right after construction.
	 */
	public Resources(TextureManager pTextureManager, Context pContext,
                       VertexBufferObjectManager pVertexBufferObjectManager)
	{
		mTextureManager = pTextureManager;
		mContext = pContext;
	}	
	
	/**
	 * Loads each path into its own buildable atlas and returns the pictures as tiles of one
	 * TiledTextureRegion, with tile i taken from paths[i]. onePictW and onePictH give the size of
	 * one picture, so each path in a call must fit that size. The helper is static and takes the
	 * manager and context as arguments, so it needs no Resources instance.
	 */
	public static TiledTextureRegion createTiledTextureRegionFromAsset(TextureManager pTextureManager, Context pContext, int onePictW, int onePictH, String... paths)
	{
		// When the combined width paths.length × onePictW exceeds 2000, the list is cut in two and
		// each half is loaded by a recursive call. Example: rain has 8 pictures 1024 wide, so 8192
		// splits into 4 + 4; 4096 splits into 2 + 2; 2048 still splits into 1 + 1, and each 1024
		// is loaded directly. The first half always takes the earlier paths, so order is kept.
		if (paths.length*onePictW > 2000)//Если много битмапов для AtlasTextureRegionFactory, то делим на 2 массива для подгрузки
		{
			
			// Gives the first half the extra path on odd counts. For 13 paths, 13/2 = 6 and 13 % 2
			// = 1, so 7 go first and 6 second. paths.length/2 is already integer division, so
			// Math.floor leaves the value as it is.
			int sizeFirst = (int) (Math.floor(paths.length/2) + paths.length % 2);
			
			// New arrays are built so that each recursive call sees only its own half; paths
			// itself is only read.
			String[] first = new String[sizeFirst];
			
			for (int i = 0; i < first.length; i++) first[i] = paths[i];
			
			String[] second = new String[paths.length-sizeFirst];
			
			// Offset by sizeFirst so second receives exactly the paths that were not copied into
			// first. With 13 paths it gets paths[7] to paths[12].
			for (int i = 0; i < second.length; i++) second[i] = paths[i+sizeFirst];
			
			TiledTextureRegion ttr1 = createTiledTextureRegionFromAsset(pTextureManager, pContext, onePictW, onePictH, first);
			TiledTextureRegion ttr2 = createTiledTextureRegionFromAsset(pTextureManager, pContext, onePictW, onePictH, second);
			
			// Joins the tiles of ttr1 followed by ttr2, so the final tile indices match the
			// positions in the original paths array.
			return getOneTiledTextureRegionFromMany(ttr1, ttr2);
		}
		else
		{
			// The factory's asset base path is static and shared, so it is set again before each
			// direct load. A relative path such as menu/main_menu/play_0.png is read as
			// gfx/menu/main_menu/play_0.png.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			
			// This 1×1 atlas is only passed as the texture argument of the returned region. It is
			// not loaded here and receives no picture, while each tile refers to the atlas it was
			// created on.
			BitmapTextureAtlas mBitmapTextureAtlas=new BitmapTextureAtlas(pTextureManager, 1, 1, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
			
			ITextureRegion[] iTextureRegions = new ITextureRegion[paths.length];
			
			// One atlas per path. The 47 jumper_light frames, for example, end up on 47 separate
			// textures.
			for (int i = 0; i < paths.length; i++)
			{
				// Each atlas is 2 pixels wider and taller than one picture. A 114 × 48 button gets
				// a 116 × 50 atlas.
				BuildableBitmapTextureAtlas texture = new BuildableBitmapTextureAtlas(pTextureManager, onePictW+2, onePictH+2, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
				// No position is given, so the picture is only placed inside the atlas when
				// build() runs.
				iTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, pContext, paths[i]);
				try {
					// If build() throws TextureAtlasBuilderException, the exception is caught and
					// dropped. The loop still calls load() on that atlas and moves on to the next
					// path.
					texture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				}
				// Called after build() so the source has been placed before the atlas is handed to
				// the texture manager.
				texture.load();
			}
			
			// The false argument turns off the library's check that each tile lives on the passed
			// texture. It has to stay false because each tile sits on its own atlas, not on the
			// 1×1 one.
			return new TiledTextureRegion(mBitmapTextureAtlas, false, iTextureRegions);
		}
	}
	
	/**
	 * Flattens several tiled regions into one: the tiles of pArray[0] first, then those of
	 * pArray[1], and so on, each in its own tile order. Example: white_smoke1 (4 tiles) and
	 * white_smoke2 (3 tiles) give 7 tiles, indices 0–3 from the first and 4–6 from the second.
	 */
	public static TiledTextureRegion getOneTiledTextureRegionFromMany(TiledTextureRegion... pArray)
	{
		// считаем количество textureRegion в массиве
		int counter = 0;
		// First pass counts the tiles of all inputs so that arr can be sized exactly; the inner
		// loop adds one for each tile.
		for (int i = 0; i < pArray.length; i++)
		{
			for (int j = 0; j < pArray[i].getTileCount(); j++)
			{
				counter++;
			}
		}
		
		// counter is reset and reused as the write position for the second pass.
		ITextureRegion[] arr = new ITextureRegion[counter];//приготовили массив
		counter = 0;
		
		for (int i = 0; i < pArray.length; i++)
		{
			for (int j = 0; j < pArray[i].getTileCount(); j++)
			{
				// Collects the regions returned by getTextureRegion in input order. This is what
				// keeps the zone order 1, 4, 3, 2 used in loadRoadObjects.
				arr[counter] = pArray[i].getTextureRegion(j);//заполняем массив
				counter++;
			}
		}
		// Needs at least one tile: with none, arr[0] throws ArrayIndexOutOfBoundsException. The
		// result's texture comes from the first tile only, and false again skips the same-texture
		// check, because the joined tiles sit on different atlases.
		return new TiledTextureRegion(arr[0].getTexture(), false, arr);
	}	
	
	/**
	 * Runs the ten steps on the calling thread in a fixed order and calls callback.loaded with 1
	 * through 10 after each step finishes. The callback receives a step count, not a fraction.
	 * callback must not be null; it is first used only after loadSound has already run. A step
	 * that throws stops the remaining steps, and no further numbers are reported.
	 */
	public void load(ILoadResourcesCallback callback)
	{	
		// loadGameBackground1 and later steps call createFromAsset directly with relative paths,
		// so the base path is set before any step. The helper sets the same value again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		//прогрессбар
			loadSound();
			// Step 1 of 10: sounds are registered before any texture is loaded.
			callback.loaded(1);
		
			loadMain1();
			// Steps 2 and 3 load the menu, hangar and dialog pictures, all through the helper.
			callback.loaded(2);
			
			loadMain2();
			callback.loaded(3);
			
			loadGameBackground1();
			// Steps 4 and 5 load the large backgrounds on their own fixed-size atlases, followed
			// by the rain frames.
			callback.loaded(4);
			
			loadGameBackground2();
			callback.loaded(5);
			
			loadRoadObjects();
			// Steps 6 to 8 load the zone objects, animated game objects and planes; 9 and 10 load
			// the controls, HUD and popups.
			callback.loaded(6);
			
			loadGameObjects();
			callback.loaded(7);
			
			loadPlain();
			callback.loaded(8);
			
			loadGameControls();
			callback.loaded(9);
			
			loadGamePopup();
			callback.loaded(10);
	}
	
	private void loadSound()
	{
		// initSounds runs before the addSound calls and is given NSOUNDS, the size of the table.
		// Each index from 0 to 10 is then used exactly once.
		Sound.initSounds(mContext, NSOUNDS);
		Sound.addSound(SOUND_EXPLOSION,  R.raw.explosion);
		Sound.addSound(SOUND_ENGINE,  R.raw.engine_loop);
		Sound.addSound(SOUND_NITRO,  R.raw.nitro_loop);
		Sound.addSound(SOUND_CRASH,  R.raw.plane_crash);
		Sound.addSound(SOUND_FAILING, R.raw.plane_failing);
		Sound.addSound(SOUND_RING,  R.raw.ring);
		Sound.addSound(SOUND_BALLOON,  R.raw.balloon_pop);
		Sound.addSound(SOUND_BUTTON,  R.raw.button);
		Sound.addSound(SOUND_SCORE,  R.raw.scores);
		Sound.addSound(SOUND_APPLAUSE_2,  R.raw.applause2);
		Sound.addSound(SOUND_APPLAUSE_3,  R.raw.applause3);
	}	
	
	/**
	 * Loads the main-menu, level-select and hangar pictures through the helper. Calls ending in
	 * getTextureRegion(0) keep the single tile of a one-path load; the others keep all tiles, as
	 * button states or digit sets.
	 */
	private void loadMain1()
	{
		//images
		main_menu_bg = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1024, 600, "menu/backgrounds/mm_bg.png").getTextureRegion(0);
		// Full-screen 1024 × 600 pictures stay under the 2000 split limit, so each is one direct
		// helper call.
		main_level_bg = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1024, 600, "menu/backgrounds/menu_bg.png").getTextureRegion(0);
		main_hangar_bg = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1024, 600, "menu/backgrounds/hangar_bg.png").getTextureRegion(0);
		
		// Two-path buttons: tile 0 comes from the _0 file and tile 1 from the _1 file. menu_play
		// is 2 × 114 = 228 wide in total, far below the split limit.
		menu_play = createTiledTextureRegionFromAsset(mTextureManager, mContext, 114, 48, "menu/main_menu/play_0.png",  "menu/main_menu/play_1.png");
		menu_score = createTiledTextureRegionFromAsset(mTextureManager, mContext, 259, 48, "menu/main_menu/high_score_0.png",  "menu/main_menu/high_score_1.png");
		menu_options = createTiledTextureRegionFromAsset(mTextureManager, mContext, 191, 49, "menu/main_menu/options_0.png",  "menu/main_menu/options_1.png");
		menu_about = createTiledTextureRegionFromAsset(mTextureManager, mContext, 152, 48, "menu/main_menu/about_0.png",  "menu/main_menu/about_1.png");
		menu_quit = createTiledTextureRegionFromAsset(mTextureManager, mContext, 114, 48, "menu/main_menu/quit_0.png",  "menu/main_menu/quit_1.png");
		level_select = createTiledTextureRegionFromAsset(mTextureManager, mContext, 94, 94, "menu/level_select/icon_circle_0.png",  "menu/level_select/icon_circle_1.png");
		level_lock = createTiledTextureRegionFromAsset(mTextureManager, mContext, 80, 80, "menu/level_select/plain_icon/select_level_lock_icon.png").getTextureRegion(0);
		// Tile i comes from stars_i.png, for i from 0 to 3.
		stars_level = createTiledTextureRegionFromAsset(mTextureManager, mContext, 34, 80, "menu/level_select/stars_0.png", "menu/level_select/stars_1.png", "menu/level_select/stars_2.png", "menu/level_select/stars_3.png" );
		// Tile order is zone_1, zone_4, zone_3, zone_2, so tile 1 shows zone 4 and tile 3 shows
		// zone 2. loadRoadObjects merges the zone objects in the same 1, 4, 3, 2 order.
		zone_select = createTiledTextureRegionFromAsset(mTextureManager, mContext, 148, 122, "menu/level_select/zone_1.png", "menu/level_select/zone_4.png", "menu/level_select/zone_3.png", "menu/level_select/zone_2.png");
		zone_lock = createTiledTextureRegionFromAsset(mTextureManager, mContext, 148, 123, "menu/level_select/lock_zone_07.png").getTextureRegion(0);
		text_zone_lock = createTiledTextureRegionFromAsset(mTextureManager, mContext, 681, 91, "menu/level_select/need_to_get/you_need_to_get.png").getTextureRegion(0);
		// Ten digit tiles; tile d comes from d.png, for d from 0 to 9.
		mlevel_nums = createTiledTextureRegionFromAsset(mTextureManager, mContext, 25, 34, "menu/level_select/need_to_get/nums/0.png", "menu/level_select/need_to_get/nums/1.png",
				"menu/level_select/need_to_get/nums/2.png", "menu/level_select/need_to_get/nums/3.png", "menu/level_select/need_to_get/nums/4.png", 
				"menu/level_select/need_to_get/nums/5.png", "menu/level_select/need_to_get/nums/6.png", "menu/level_select/need_to_get/nums/7.png",
				"menu/level_select/need_to_get/nums/8.png", "menu/level_select/need_to_get/nums/9.png");
		rectangle_select = createTiledTextureRegionFromAsset(mTextureManager, mContext, 164, 137, "menu/level_select/select_zone.png").getTextureRegion(0);
	    text_level_select = createTiledTextureRegionFromAsset(mTextureManager, mContext, 233, 38, "menu/level_select/level_select.png").getTextureRegion(0);
	    text_level_youhave = createTiledTextureRegionFromAsset(mTextureManager, mContext, 100, 20, "menu/level_select/you_have.png").getTextureRegion(0);
	    text_level_coins = createTiledTextureRegionFromAsset(mTextureManager, mContext, 29, 28, "menu/level_select/coins.png").getTextureRegion(0);
	    // Tiles 0–9 are the digits and tile 10 is the dot picture. The width is 11 × 21 = 231, so
	    // there is no split.
	    mlevel_money = createTiledTextureRegionFromAsset(mTextureManager, mContext, 21, 25, "menu/level_select/money_nums/money_num_0.png",  "menu/level_select/money_nums/money_num_1.png", "menu/level_select/money_nums/money_num_2.png", 
				"menu/level_select/money_nums/money_num_3.png","menu/level_select/money_nums/money_num_4.png","menu/level_select/money_nums/money_num_5.png", 
				"menu/level_select/money_nums/money_num_6.png","menu/level_select/money_nums/money_num_7.png","menu/level_select/money_nums/money_num_8.png", 
				"menu/level_select/money_nums/money_num_9.png", "menu/level_select/money_nums/money_num_dot.png");
	    // Tiles 0–9 are digits, tile 10 comes from -.png, tile 11 from dash.png and tile 12 from
	    // x.png.
	    mlevel_time = createTiledTextureRegionFromAsset(mTextureManager, mContext, 15, 20, "menu/level_select/time_nums/0.png",  "menu/level_select/time_nums/1.png", "menu/level_select/time_nums/2.png", 
				"menu/level_select/time_nums/3.png","menu/level_select/time_nums/4.png","menu/level_select/time_nums/5.png", 
				"menu/level_select/time_nums/6.png","menu/level_select/time_nums/7.png","menu/level_select/time_nums/8.png", 
				"menu/level_select/time_nums/9.png", "menu/level_select/time_nums/-.png", "menu/level_select/time_nums/dash.png",
				"menu/level_select/time_nums/x.png");
	    // Reuses the back-button pictures under menu/about; they are loaded again into atlases of
	    // their own.
	    mlevel_back = createTiledTextureRegionFromAsset(mTextureManager, mContext, 153, 48, "menu/about/back_0.png",  "menu/about/back_1.png");
	    mlevel_hangar = createTiledTextureRegionFromAsset(mTextureManager, mContext, 214, 45, "menu/level_select/hangar_r_0.png",  "menu/level_select/hangar_r_1.png");
	    balloon_ic = createTiledTextureRegionFromAsset(mTextureManager, mContext, 27, 27, "game_screen/time/target.png").getTextureRegion(0);
	    // Five icons; tile i comes from icon_(i+1).png.
	    mlevel_icon = createTiledTextureRegionFromAsset(mTextureManager, mContext, 80, 80, "menu/level_select/plain_icon/icon_1.png",   "menu/level_select/plain_icon/icon_2.png",  "menu/level_select/plain_icon/icon_3.png",  "menu/level_select/plain_icon/icon_4.png",  "menu/level_select/plain_icon/icon_5.png"); 
	    text_hangar = createTiledTextureRegionFromAsset(mTextureManager, mContext, 152, 36, "menu/hangar/hangar.png").getTextureRegion(0);
	    mhangar_play = createTiledTextureRegionFromAsset(mTextureManager, mContext, 148, 45, "menu/hangar/play_1.png",  "menu/hangar/play_2.png");
	    
	    mhangar_select_level = createTiledTextureRegionFromAsset(mTextureManager, mContext, 355, 45, "menu/hangar/select_level_0.png",  "menu/hangar/select_level_1.png");	
	    mhangar_getcoins = createTiledTextureRegionFromAsset(mTextureManager, mContext, 253, 44, "menu/hangar/get_0.png",  "menu/hangar/get_1.png");
	    mhangar_plus = createTiledTextureRegionFromAsset(mTextureManager, mContext, 31, 31, "menu/hangar/specifications/plus_0.png",  "menu/hangar/specifications/plus_1.png");	    
	    mhangar_minus = createTiledTextureRegionFromAsset(mTextureManager, mContext, 31, 31, "menu/hangar/specifications/minus_0.png",  "menu/hangar/specifications/minus_1.png");
	    	    
	    mhangar_table = createTiledTextureRegionFromAsset(mTextureManager, mContext, 547, 175, "menu/hangar/specifications/table_scale_big.png").getTextureRegion(0);
	    
	    // Field number and file number differ: mhangar_scale_1 loads scale_2.png, mhangar_scale_2
	    // loads scale_3.png and mhangar_scale_3 loads scale_1.png.
	    mhangar_scale_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 185, 21, "menu/hangar/specifications/scale_2.png").getTextureRegion(0);
	    mhangar_scale_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 185, 21, "menu/hangar/specifications/scale_3.png").getTextureRegion(0);
	    mhangar_scale_3 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 185, 21, "menu/hangar/specifications/scale_1.png").getTextureRegion(0);
	    mhangar_scale_border = createTiledTextureRegionFromAsset(mTextureManager, mContext, 185, 20, "menu/hangar/specifications/scale_border_up_down.png").getTextureRegion(0);
	    mhangar_scale_border_lr = createTiledTextureRegionFromAsset(mTextureManager, mContext, 4, 19, "menu/hangar/specifications/scale_border_left_right.png").getTextureRegion(0);
	    
	    mhangar_cursor = createTiledTextureRegionFromAsset(mTextureManager, mContext, 17, 26, "menu/hangar/specifications/cursor.png").getTextureRegion(0);
	    
	   	// Same layout as mlevel_money: digits in tiles 0–9 and the dot in tile 10.
	   	mhangar_buynums = createTiledTextureRegionFromAsset(mTextureManager, mContext, 23, 29, "menu/hangar/buy_nums/buy_num_0.png",  "menu/hangar/buy_nums/buy_num_1.png", "menu/hangar/buy_nums/buy_num_2.png", 
				"menu/hangar/buy_nums/buy_num_3.png","menu/hangar/buy_nums/buy_num_4.png","menu/hangar/buy_nums/buy_num_5.png", 
				"menu/hangar/buy_nums/buy_num_6.png","menu/hangar/buy_nums/buy_num_7.png","menu/hangar/buy_nums/buy_num_8.png", 
				"menu/hangar/buy_nums/buy_num_9.png", "menu/hangar/buy_nums/buy_num_dot.png");
	   	mhangar_coin = createTiledTextureRegionFromAsset(mTextureManager, mContext, 29, 28, "menu/hangar/coins.png").getTextureRegion(0);
	}
	
	/**
	 * Loads the plane sale, coin purchase, options, restart, about and quit pictures. Like
	 * loadMain1 it uses only the helper, so each picture gets its own atlas.
	 */
	private void loadMain2()
	{ 	
		mhangar_buyplane = createTiledTextureRegionFromAsset(mTextureManager, mContext, 163, 31, "menu/hangar/buy_plane_0.png",   "menu/hangar/buy_plane_1.png");
		mhangar_sellplane = createTiledTextureRegionFromAsset(mTextureManager, mContext, 167, 27, "menu/hangar/sell_plane_0.png",   "menu/hangar/sell_plane_1.png");
		// For each plane icon, tile 0 is the not_available picture and tile 1 is the plane
		// picture.
		hangar_i_red_baron = createTiledTextureRegionFromAsset(mTextureManager, mContext, 141, 114, "menu/hangar/planes/icon_planes/not_available/plane_1.png", 
				"menu/hangar/planes/icon_planes/red_baron/plane_1.png");
		hangar_i_white_wing = createTiledTextureRegionFromAsset(mTextureManager, mContext, 141, 114, "menu/hangar/planes/icon_planes/not_available/plane_2.png", 
				"menu/hangar/planes/icon_planes/white_wing/plane_1.png");
		hangar_i_fire_storm = createTiledTextureRegionFromAsset(mTextureManager, mContext, 141, 114, "menu/hangar/planes/icon_planes/not_available/plane_3.png", 
				"menu/hangar/planes/icon_planes/fire_storm/plane_1.png");
		hangar_i_speed_phantom = createTiledTextureRegionFromAsset(mTextureManager, mContext, 141, 114, "menu/hangar/planes/icon_planes/not_available/plane_4.png", 
				"menu/hangar/planes/icon_planes/speed_phantom/plane_1.png");
		hangar_i_rainbow = createTiledTextureRegionFromAsset(mTextureManager, mContext, 141, 114, "menu/hangar/planes/icon_planes/not_available/plane_5.png", 
				"menu/hangar/planes/icon_planes/rainbow/plane_1.png");
		// Five selection frames; tile i comes from select/plane_(i+1).png.
		hangar_i_select = createTiledTextureRegionFromAsset(mTextureManager, mContext, 141, 114, "menu/hangar/planes/icon_planes/select/plane_1.png", 
				"menu/hangar/planes/icon_planes/select/plane_2.png",
				"menu/hangar/planes/icon_planes/select/plane_3.png", 
				"menu/hangar/planes/icon_planes/select/plane_4.png",
				"menu/hangar/planes/icon_planes/select/plane_5.png");
		// Ten tiles in pairs of an unavailable picture followed by a plane picture, so pair k
		// (0–4) uses tiles 2k and 2k+1. At 10 × 320 = 3200 wide the helper splits it into two
		// calls of 5, each 1600 wide, and joins them in order.
		hangar_plane_pre = createTiledTextureRegionFromAsset(mTextureManager, mContext, 320, 259, "menu/hangar/planes/plane_preview/not_available/plane_2.png", 
				"menu/hangar/planes/plane_preview/red_baron/plane_1.png", 
				"menu/hangar/planes/plane_preview/not_available/plane_2.png", 
				"menu/hangar/planes/plane_preview/white wing/plane_1.png",
				"menu/hangar/planes/plane_preview/not_available/plane_3.png", 
				"menu/hangar/planes/plane_preview/fire_storm/plane_1.png",
				"menu/hangar/planes/plane_preview/not_available/plane_4.png", 
				"menu/hangar/planes/plane_preview/speed_phantom/plane_1.png",
				"menu/hangar/planes/plane_preview/not_available/plane_5.png", 
				"menu/hangar/planes/plane_preview/rainbow/plane_1.png");
		name_RedBaron = createTiledTextureRegionFromAsset(mTextureManager, mContext, 192, 25, "menu/hangar/red_baron.png").getTextureRegion(0);
		name_WhiteWing = createTiledTextureRegionFromAsset(mTextureManager, mContext, 207, 26, "menu/hangar/white_wing.png").getTextureRegion(0);
		name_FireStorm = createTiledTextureRegionFromAsset(mTextureManager, mContext, 198, 25, "menu/hangar/fire_storm.png").getTextureRegion(0);
		name_SpeedPhantom = createTiledTextureRegionFromAsset(mTextureManager, mContext, 258, 25, "menu/hangar/speed_phantom.png").getTextureRegion(0);
		name_Rainbow = createTiledTextureRegionFromAsset(mTextureManager, mContext, 160, 26, "menu/hangar/rainbow.png").getTextureRegion(0);
		hangar_text_unlock = createTiledTextureRegionFromAsset(mTextureManager, mContext, 728, 27, "menu/hangar/need_more_stars.png").getTextureRegion(0);
				
		mhangar_text_sellplane = createTiledTextureRegionFromAsset(mTextureManager, mContext, 400, 72, "menu/sell_plane/are_you_sell.png").getTextureRegion(0);
		mhangar_text_youget = createTiledTextureRegionFromAsset(mTextureManager, mContext, 173, 36, "menu/sell_plane/youll_get.png").getTextureRegion(0);
		mhangar_text_coins = createTiledTextureRegionFromAsset(mTextureManager, mContext, 92, 36, "menu/sell_plane/coins.png").getTextureRegion(0);
	    mhangar_bsellp = createTiledTextureRegionFromAsset(mTextureManager, mContext, 227, 38, "menu/sell_plane/sell_plane_0.png",   "menu/sell_plane/sell_plane_1.png");
	    mhangar_cancel = createTiledTextureRegionFromAsset(mTextureManager, mContext, 150, 38, "menu/sell_plane/cancel_0.png",   "menu/sell_plane/cancel_1.png");
	    // Sale digits follow the same layout: tiles 0–9 are the digits and tile 10 is the dot.
	    mhangar_spnum = createTiledTextureRegionFromAsset(mTextureManager, mContext, 24, 30, "menu/sell_plane/sell_plane_num_0.png",  "menu/sell_plane/sell_plane_num_1.png", "menu/sell_plane/sell_plane_num_2.png", 
				"menu/sell_plane/sell_plane_num_3.png","menu/sell_plane/sell_plane_num_4.png","menu/sell_plane/sell_plane_num_5.png", 
				"menu/sell_plane/sell_plane_num_6.png","menu/sell_plane/sell_plane_num_7.png","menu/sell_plane/sell_plane_num_8.png", 
				"menu/sell_plane/sell_plane_num_9.png", "menu/sell_plane/sell_plane_num_dot.png");
	     
	    // Paths alternate between the _0_ and _1_ sets for each symbol. Digit d (0–9) is tile 2d
	    // in set 0 and tile 2d+1 in set 1, and the two dots are tiles 20 and 21. The width is 22 ×
	    // 28 = 616, so there is no split.
	    mhangar_gc_nums = createTiledTextureRegionFromAsset(mTextureManager, mContext, 28, 37, "menu/get_coins/nums/get_coins_num_0_0.png",  "menu/get_coins/nums/get_coins_num_1_0.png", 
	    		"menu/get_coins/nums/get_coins_num_0_1.png",  "menu/get_coins/nums/get_coins_num_1_1.png", 
	    		"menu/get_coins/nums/get_coins_num_0_2.png",  "menu/get_coins/nums/get_coins_num_1_2.png", 
	    		"menu/get_coins/nums/get_coins_num_0_3.png",  "menu/get_coins/nums/get_coins_num_1_3.png", 
	    		"menu/get_coins/nums/get_coins_num_0_4.png",  "menu/get_coins/nums/get_coins_num_1_4.png", 
	    		"menu/get_coins/nums/get_coins_num_0_5.png",  "menu/get_coins/nums/get_coins_num_1_5.png", 
	    		"menu/get_coins/nums/get_coins_num_0_6.png",  "menu/get_coins/nums/get_coins_num_1_6.png", 
	    		"menu/get_coins/nums/get_coins_num_0_7.png",  "menu/get_coins/nums/get_coins_num_1_7.png", 
	    		"menu/get_coins/nums/get_coins_num_0_8.png",  "menu/get_coins/nums/get_coins_num_1_8.png", 
	    		"menu/get_coins/nums/get_coins_num_0_9.png",  "menu/get_coins/nums/get_coins_num_1_9.png", 
	    		"menu/get_coins/nums/get_coins_num_0_dot.png",  "menu/get_coins/nums/get_coins_num_1_dot.png");
	    mhangar_text_getcoins = createTiledTextureRegionFromAsset(mTextureManager, mContext, 234, 41, "menu/get_coins/get_coins.png").getTextureRegion(0);
	    mhangar_gc_coins = createTiledTextureRegionFromAsset(mTextureManager, mContext, 30, 37, "menu/get_coins/coins_0.png",  "menu/get_coins/coins_1.png");
	    mhangar_gc_dollar = createTiledTextureRegionFromAsset(mTextureManager, mContext, 28, 37, "menu/get_coins/dollar_0.png",  "menu/get_coins/dollar_1.png");
	    mhangar_gc_for = createTiledTextureRegionFromAsset(mTextureManager, mContext, 62, 37, "menu/get_coins/for_0.png",  "menu/get_coins/for_1.png");
		
	    text_options = createTiledTextureRegionFromAsset(mTextureManager, mContext, 160, 38, "menu/options/options.png").getTextureRegion(0);
		moption_text = createTiledTextureRegionFromAsset(mTextureManager, mContext, 402, 65, "menu/options/you_can_change.png").getTextureRegion(0);
		moption_cp = createTiledTextureRegionFromAsset(mTextureManager, mContext, 152, 159, "menu/options/change_position_0.png",  "menu/options/change_position_1.png");
		moption_arrow = createTiledTextureRegionFromAsset(mTextureManager, mContext, 64, 142, "menu/options/up_down.png").getTextureRegion(0);
		moption_turbo = createTiledTextureRegionFromAsset(mTextureManager, mContext, 64, 65, "menu/options/turbo.png").getTextureRegion(0);
		
		// Four tiles: on_0, on_1, off_0, off_1. The on pictures are tiles 0–1 and the off pictures
		// tiles 2–3; moption_music below uses the same layout.
		moption_sound = createTiledTextureRegionFromAsset(mTextureManager, mContext, 174, 37, "menu/options/sound_on_0.png",  "menu/options/sound_on_1.png", 
				"menu/options/sound_off_0.png",  "menu/options/sound_off_1.png");
		moption_music = createTiledTextureRegionFromAsset(mTextureManager, mContext, 176, 37, "menu/options/music_on_0.png",  "menu/options/music_on_1.png", 
				"menu/options/music_off_0.png",  "menu/options/music_off_1.png");
		moption_rest = createTiledTextureRegionFromAsset(mTextureManager, mContext, 255, 37, "menu/options/restart_game_0.png",  "menu/options/restart_game_1.png");
		moption_text_rest = createTiledTextureRegionFromAsset(mTextureManager, mContext, 514, 156, "menu/restart/attetion.png").getTextureRegion(0);
		
		moption_rest_game = createTiledTextureRegionFromAsset(mTextureManager, mContext, 302, 38, "menu/restart/restart_game_0.png",  "menu/restart/restart_game_1.png");
		moption_cancel = createTiledTextureRegionFromAsset(mTextureManager, mContext, 150, 38, "menu/restart/cancel_0.png",  "menu/restart/cancel_1.png");
		
	    
	    text_about = createTiledTextureRegionFromAsset(mTextureManager, mContext, 125, 34, "menu/about/about.png").getTextureRegion(0);
		
	    mabout_text = createTiledTextureRegionFromAsset(mTextureManager, mContext, 498, 219, "menu/about/text.png").getTextureRegion(0);
	    mabout_fb = createTiledTextureRegionFromAsset(mTextureManager, mContext, 126, 126, "menu/about/fb_0.png",  "menu/about/fb_1.png");
	    mabout_tw = createTiledTextureRegionFromAsset(mTextureManager, mContext, 127, 126, "menu/about/tw_0.png",  "menu/about/tw_1.png");
	    mabout_mail = createTiledTextureRegionFromAsset(mTextureManager, mContext, 127, 126, "menu/about/mail_0.png",  "menu/about/mail_1.png");
	    mabout_thanks = createTiledTextureRegionFromAsset(mTextureManager, mContext, 471, 85, "menu/about/thanks.png").getTextureRegion(0);
	    
	    // Kept as a one-tile TiledTextureRegion rather than as tile 0, unlike the other single
	    // pictures in this step.
	    mabout_market = createTiledTextureRegionFromAsset(mTextureManager, mContext, 231, 36, "menu/about/google.png");
	    	    
	    mquit_text = createTiledTextureRegionFromAsset(mTextureManager, mContext, 570, 36, "menu/quit/are_you_quit.png").getTextureRegion(0);
	    mquit_yes = createTiledTextureRegionFromAsset(mTextureManager, mContext, 103, 51, "menu/quit/yes_0.png",  "menu/quit/yes_1.png");
	    mquit_no = createTiledTextureRegionFromAsset(mTextureManager, mContext, 104, 51, "menu/quit/no_0.png",  "menu/quit/no_1.png");
	   
		}
	
	/**
	 * Loads the fixed, middle and road background layers of the four zones without the helper.
	 * Each picture gets a BitmapTextureAtlas of a set size, its region is placed at (0,0), and the
	 * atlas is loaded straight away. The atlas must be at least as large as its picture: fixed
	 * layers use 1700 × 600, middle layers 1563 × 260 and road strips 1563 × 106.
	 */
	private void loadGameBackground1()
	{
		// Created, filled and loaded before the next atlas is made, so each zone's background is
		// complete on its own.
		mTextureAtlas_bg_1 = new BitmapTextureAtlas(mTextureManager,1700, 600,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBg_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_bg_1, mContext, "game_screen/background/background/fix/background_zone_1.png", 0, 0);
		mTextureAtlas_bg_1.load();
		
		mTextureAtlas_bg_2 = new BitmapTextureAtlas(mTextureManager,1700, 600,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBg_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_bg_2, mContext, "game_screen/background/background/fix/background_zone_2.png", 0, 0);
		mTextureAtlas_bg_2.load();
		
		mTextureAtlas_bg_3 = new BitmapTextureAtlas(mTextureManager,1700, 600,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBg_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_bg_3, mContext, "game_screen/background/background/fix/background_zone_3.png", 0, 0);
		mTextureAtlas_bg_3.load();
		
		mTextureAtlas_bg_4 = new BitmapTextureAtlas(mTextureManager,1700, 600,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBg_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_bg_4, mContext, "game_screen/background/background/fix/background_zone_4.png", 0, 0);
		mTextureAtlas_bg_4.load();
		
		
		// All four middle layers share one atlas size, so each middle picture must fit within 1563
		// × 260.
		mTextureAtlas_middle_1 = new BitmapTextureAtlas(mTextureManager,1563, 260,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgMiddle_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_middle_1, mContext, "game_screen/background/background/middle_zone_1.png", 0, 0);
		mTextureAtlas_middle_1.load();
				
		mTextureAtlas_middle_2 = new BitmapTextureAtlas(mTextureManager,1563, 260,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgMiddle_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_middle_2, mContext, "game_screen/background/background/middle_zone_2.png", 0, 0);
		mTextureAtlas_middle_2.load();
				
		mTextureAtlas_middle_3 = new BitmapTextureAtlas(mTextureManager,1563, 260,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgMiddle_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_middle_3, mContext, "game_screen/background/background/middle_zone_3.png", 0, 0);
		mTextureAtlas_middle_3.load();
		
		mTextureAtlas_middle_4 = new BitmapTextureAtlas(mTextureManager,1563, 260,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgMiddle_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_middle_4, mContext, "game_screen/background/background/middle_zone_4.png", 0, 0);
		mTextureAtlas_middle_4.load();
		
		
		// Road strips use the same 1563 width as the middle layers but only 106 pixels of height.
		mTextureAtlas_road_1 = new BitmapTextureAtlas(mTextureManager,1563, 106,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgRoad_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_road_1, mContext, "game_screen/background/background/road_zone_1.png", 0, 0);
		mTextureAtlas_road_1.load();
		
		mTextureAtlas_road_2 = new BitmapTextureAtlas(mTextureManager,1563, 106,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgRoad_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_road_2, mContext, "game_screen/background/background/road_zone_2.png", 0, 0);
		mTextureAtlas_road_2.load();
		
		mTextureAtlas_road_3 = new BitmapTextureAtlas(mTextureManager,1563, 106,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgRoad_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_road_3, mContext, "game_screen/background/background/road_zone_3.png", 0, 0);
		mTextureAtlas_road_3.load();
		
		mTextureAtlas_road_4 = new BitmapTextureAtlas(mTextureManager,1563, 106,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgRoad_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_road_4, mContext, "game_screen/background/background/road_zone_4.png", 0, 0);
		mTextureAtlas_road_4.load();
	}
	
	/**
	 * Loads the rain variants the same way as loadGameBackground1: four fixed backgrounds at 1700
	 * × 653, three middle layers at 1563 × 260, and then the rain frames.
	 */
	private void loadGameBackground2()
	{
		mTextureAtlas_bg_rain_1 = new BitmapTextureAtlas(mTextureManager,1700, 653,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBg_rain_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_bg_rain_1, mContext, "game_screen/background/background/fix/background_zone_1_rain.png", 0, 0);
		mTextureAtlas_bg_rain_1.load();
		
		mTextureAtlas_bg_rain_2 = new BitmapTextureAtlas(mTextureManager,1700, 653,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBg_rain_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_bg_rain_2, mContext, "game_screen/background/background/fix/background_zone_2_rain.png", 0, 0);
		mTextureAtlas_bg_rain_2.load();
		
		mTextureAtlas_bg_rain_3 = new BitmapTextureAtlas(mTextureManager,1700, 653,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBg_rain_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_bg_rain_3, mContext, "game_screen/background/background/fix/background_zone_3_rain.png", 0, 0);
		mTextureAtlas_bg_rain_3.load();
		
		mTextureAtlas_bg_rain_4 = new BitmapTextureAtlas(mTextureManager,1700, 653,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBg_rain_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_bg_rain_4, mContext, "game_screen/background/background/fix/background_zone_4_rain.png", 0, 0);
		mTextureAtlas_bg_rain_4.load();
		
		// Same 1563 × 260 size as the dry middle layers in loadGameBackground1.
		mTextureAtlas_middle_rain_1 = new BitmapTextureAtlas(mTextureManager,1563, 260,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgMiddle_rain_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_middle_rain_1, mContext, "game_screen/background/background/middle_zone_1_rain.png", 0, 0);
		mTextureAtlas_middle_rain_1.load();
				
		mTextureAtlas_middle_rain_2 = new BitmapTextureAtlas(mTextureManager,1563, 260,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgMiddle_rain_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_middle_rain_2, mContext, "game_screen/background/background/middle_zone_2_rain.png", 0, 0);
		mTextureAtlas_middle_rain_2.load();
				
		mTextureAtlas_middle_rain_3 = new BitmapTextureAtlas(mTextureManager,1563, 260,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		gameBgMiddle_rain_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_middle_rain_3, mContext, "game_screen/background/background/middle_zone_3_rain.png", 0, 0);
		mTextureAtlas_middle_rain_3.load();
		
		//rain
	 	rain = createTiledTextureRegionFromAsset(mTextureManager, mContext,1024, 600, "game_screen/background/background/fix/rain/rain_animation_1.png",
	 												 "game_screen/background/background/fix/rain/rain_animation_2.png",		
			 										 "game_screen/background/background/fix/rain/rain_animation_3.png",
			 										 "game_screen/background/background/fix/rain/rain_animation_4.png",
			 										 "game_screen/background/background/fix/rain/rain_animation_5.png",	
			 										 "game_screen/background/background/fix/rain/rain_animation_6.png",
			 										 "game_screen/background/background/fix/rain/rain_animation_7.png",		
			 										 "game_screen/background/background/fix/rain/rain_animation_8.png");
	 	//rain
	 	mTextureAtlas_rain = new BitmapTextureAtlas(mTextureManager,1024, 600,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
	 	// rain_1 loads the first rain frame again, this time as a single region on its own 1024 ×
	 	// 600 atlas, kept in mTextureAtlas_rain. The tiled rain region above has its own per-frame
	 	// atlases.
	 	rain_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas_rain, mContext, "game_screen/background/background/fix/rain/rain_animation_1.png", 0, 0);
	 	mTextureAtlas_rain.load();
	}
	//zone objects
	private void loadRoadObjects()
	{
		//zone 1
		zone_1_barell = createTiledTextureRegionFromAsset(mTextureManager, mContext, 34, 24, "game_screen/background/zone_1/zone_1_barrel.png" );
		// Each zone object is loaded here as a one-tile region per zone. Below, the four zone
		// versions of each object type are merged into one tiled region.
		zone_1_container = createTiledTextureRegionFromAsset(mTextureManager, mContext, 67, 30, "game_screen/background/zone_1/zone_1_container.png");
		zone_1_control_tower = createTiledTextureRegionFromAsset(mTextureManager, mContext, 230, 240,  "game_screen/background/zone_1/zone_1_control_tower.png");
		zone_1_hangar_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 228, 87,  "game_screen/background/zone_1/zone_1_hangar_1.png");
		zone_1_hangar_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 198, 87,  "game_screen/background/zone_1/zone_1_hangar_2.png");
		zone_1_sock = createTiledTextureRegionFromAsset(mTextureManager, mContext, 98, 240,  "game_screen/background/zone_1/zone_1_sock.png");
		zone_1_tower = createTiledTextureRegionFromAsset(mTextureManager, mContext, 22, 26,  "game_screen/background/zone_1/zone_1_tower.png");  
		zone_1_tree_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 89, 113,  "game_screen/background/zone_1/zone_1_tree_1.png");
		zone_1_tree_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 89, 113,  "game_screen/background/zone_1/zone_1_tree_2.png");
		
		//zone 2
		zone_2_barell = createTiledTextureRegionFromAsset(mTextureManager, mContext, 34, 24, "game_screen/background/zone_2/zone_2_barrel.png" );
		zone_2_container = createTiledTextureRegionFromAsset(mTextureManager, mContext, 67, 30, "game_screen/background/zone_2/zone_2_container.png");
		// Control towers and hangars vary in size between zones; the towers are 230, 281, 305 and
		// 309 wide. Each tile keeps its own size after merging.
		zone_2_control_tower = createTiledTextureRegionFromAsset(mTextureManager, mContext, 281, 240, "game_screen/background/zone_2/zone_2_control_tower.png");
		zone_2_hangar_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 277, 87,  "game_screen/background/zone_2/zone_2_hangar_1.png");
		zone_2_hangar_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 295, 87,  "game_screen/background/zone_2/zone_2_hangar_2.png");
		zone_2_sock = createTiledTextureRegionFromAsset(mTextureManager, mContext, 98, 240,  "game_screen/background/zone_2/zone_2_sock.png");
		zone_2_tower = createTiledTextureRegionFromAsset(mTextureManager, mContext, 22, 26,  "game_screen/background/zone_2/zone_2_tower.png");
		zone_2_tree_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 89, 113,  "game_screen/background/zone_2/zone_2_tree_1.png");
		zone_2_tree_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 89, 113,  "game_screen/background/zone_2/zone_2_tree_2.png");
		
		//zone 3
		zone_3_barell = createTiledTextureRegionFromAsset(mTextureManager, mContext, 34, 24, "game_screen/background/zone_3/zone_3_barrel.png" );
		zone_3_container = createTiledTextureRegionFromAsset(mTextureManager, mContext, 67, 30, "game_screen/background/zone_3/zone_3_container.png");
		zone_3_control_tower = createTiledTextureRegionFromAsset(mTextureManager, mContext, 305, 240,  "game_screen/background/zone_3/zone_3_control_tower.png");
		zone_3_hangar_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 266, 87,  "game_screen/background/zone_3/zone_3_hangar_1.png");
		zone_3_hangar_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 359, 87,  "game_screen/background/zone_3/zone_3_hangar_2.png");
		zone_3_sock = createTiledTextureRegionFromAsset(mTextureManager, mContext, 98, 240,  "game_screen/background/zone_3/zone_3_sock.png");
		zone_3_tower = createTiledTextureRegionFromAsset(mTextureManager, mContext, 22, 26,  "game_screen/background/zone_3/zone_3_tower.png");
		// Zone 3 trees come from the palm pictures at 89 × 122; the other zones use 89 × 113.
		zone_3_tree_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 89, 122,  "game_screen/background/zone_3/zone_3_palm_1.png");
		zone_3_tree_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 89, 122,  "game_screen/background/zone_3/zone_3_palm_2.png");
		
		//zone 4
		zone_4_barell = createTiledTextureRegionFromAsset(mTextureManager, mContext, 34, 24, "game_screen/background/zone_4/zone_4_barrel.png" );
		zone_4_container = createTiledTextureRegionFromAsset(mTextureManager, mContext, 67, 30, "game_screen/background/zone_4/zone_4_container.png");
		zone_4_control_tower = createTiledTextureRegionFromAsset(mTextureManager, mContext, 309, 241, "game_screen/background/zone_4/zone_4_control_tower.png");
		zone_4_hangar_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 228, 87,  "game_screen/background/zone_4/zone_4_hangar_1.png");
		zone_4_hangar_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 198, 87,  "game_screen/background/zone_4/zone_4_hangar_2.png");
		zone_4_sock = createTiledTextureRegionFromAsset(mTextureManager, mContext, 98, 240,  "game_screen/background/zone_4/zone_4_sock.png");
		zone_4_tower = createTiledTextureRegionFromAsset(mTextureManager, mContext, 22, 26,  "game_screen/background/zone_3/zone_3_tower.png");
		zone_4_tree_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 89, 113,  "game_screen/background/zone_4/zone_4_tree_1.png");
		zone_4_tree_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 89, 113,  "game_screen/background/zone_4/zone_4_tree_2.png");
		
		//one tex
		barell = Resources.getOneTiledTextureRegionFromMany(zone_1_barell, zone_4_barell, zone_3_barell, zone_2_barell);
		container = Resources.getOneTiledTextureRegionFromMany(zone_1_container, zone_4_container, zone_3_container, zone_2_container);
		control_tower = Resources.getOneTiledTextureRegionFromMany(zone_1_control_tower, zone_4_control_tower, zone_3_control_tower, zone_2_control_tower);
		hangar_1 = Resources.getOneTiledTextureRegionFromMany(zone_1_hangar_1, zone_4_hangar_1, zone_3_hangar_1, zone_2_hangar_1);
		hangar_2 = Resources.getOneTiledTextureRegionFromMany(zone_1_hangar_2, zone_4_hangar_2, zone_3_hangar_2, zone_2_hangar_2);
		sock = Resources.getOneTiledTextureRegionFromMany(zone_1_sock, zone_4_sock, zone_3_sock, zone_2_sock);
		tower = Resources.getOneTiledTextureRegionFromMany(zone_1_tower, zone_4_tower, zone_3_tower, zone_2_tower);
		tree_1 = Resources.getOneTiledTextureRegionFromMany(zone_1_tree_1, zone_4_tree_1, zone_3_tree_1, zone_2_tree_1);
		tree_2 = Resources.getOneTiledTextureRegionFromMany(zone_1_tree_2, zone_4_tree_2, zone_3_tree_2, zone_2_tree_2);
		
		// Two frames from the zone 4 light pictures, kept as tiles 0 and 1.
		light = createTiledTextureRegionFromAsset(mTextureManager, mContext, 21, 21,  "game_screen/background/zone_4/zone_4_light_1.png",
	 			"game_screen/background/zone_4/zone_4_light_2.png");  		
		//container
		mBitmapTextureAtlasTiles_container = new BitmapTextureAtlas(mTextureManager,67, 30,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// The zone 1 container picture is placed at (0,0) on its own 67 × 30 atlas, the same size
		// as the container tiles loaded above.
		container_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_container, mContext, "game_screen/background/zone_1/zone_1_container.png", 0, 0);
		mBitmapTextureAtlasTiles_container.load();
		// The same container file is loaded once more through the helper and kept as a single
		// region.
		zone_1_container_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 67, 30, "game_screen/background/zone_1/zone_1_container.png").getTextureRegion(0);
			
	 	// 185 × 185 single picture, kept as tile 0.
	 	trace_explosion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 185, 185, "game_screen/background/trace_of_the_explosion.png").getTextureRegion(0);
	} 
	//game object
	private void loadGameObjects()
	{
		// Thirteen frames, star_1 to star_13 in order. The width is 13 × 27 = 351, so there is no
		// split.
		star = createTiledTextureRegionFromAsset(mTextureManager, mContext, 27, 25, "game_screen/animation/star/star_1.png", "game_screen/animation/star/star_2.png",
				"game_screen/animation/star/star_3.png",  "game_screen/animation/star/star_4.png",  "game_screen/animation/star/star_5.png",  
				"game_screen/animation/star/star_6.png",  "game_screen/animation/star/star_7.png",  "game_screen/animation/star/star_8.png",  
				"game_screen/animation/star/star_9.png",  "game_screen/animation/star/star_10.png",  "game_screen/animation/star/star_11.png" ,  
				"game_screen/animation/star/star_12.png",  "game_screen/animation/star/star_13.png");
		
		// Tile 0 comes from light_level and tile 1 from dark_level. The two-path popup regions in
		// loadGamePopup use the same light-then-dark order.
		bonus = createTiledTextureRegionFromAsset(mTextureManager, mContext, 72, 20, "game_screen/bonus/light_level/bonus.png", "game_screen/bonus/dark_level/bonus.png");
						
		//ring	
		mBitmapTextureAtlasTiles_ring = new BitmapTextureAtlas(mTextureManager, 160, 98, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);  		
		// Eight ring pictures share one 160 × 98 atlas at x = 0, 20, 40 … 140, a 20-pixel step.
		// Each ring has to fit within 20 × 98 so that it does not overlap its neighbour.
		ring_blue_light_01 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_ring, mContext, "game_screen/animation/ring/light/ring_blue_light_01.png", 0, 0);
		ring_blue_light_02 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_ring, mContext, "game_screen/animation/ring/light/ring_blue_light_02.png", 20, 0);
		ring_green_light_01 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_ring, mContext, "game_screen/animation/ring/light/ring_green_light_01.png", 40, 0);
		ring_green_light_02 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_ring, mContext, "game_screen/animation/ring/light/ring_green_light_02.png", 60, 0);	
		// Rings from the dark folder start at x 80, after the four light rings.
		ring_blue_01 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_ring, mContext, "game_screen/animation/ring/dark/ring_blue_01.png", 80, 0);
		ring_blue_02 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_ring, mContext, "game_screen/animation/ring/dark/ring_blue_02.png", 100, 0);
		ring_green_01 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_ring, mContext, "game_screen/animation/ring/dark/ring_green_01.png", 120, 0);
		ring_green_02 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_ring, mContext, "game_screen/animation/ring/dark/ring_green_02.png", 140, 0);
		// Loaded once, after all eight regions have been added.
		mBitmapTextureAtlasTiles_ring.load();
				
		//arrows
		mBitmapTextureAtlasTiles_arrows = new BitmapTextureAtlas(mTextureManager,84, 19,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// Three frames at x 0, 28 and 56 fill the 84-wide atlas exactly (3 × 28).
		two_arrows_0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_arrows, mContext, "game_screen/animation/arrows/two_arrows_0.png", 0, 0);
		two_arrows_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_arrows, mContext, "game_screen/animation/arrows/two_arrows_1.png", 28, 0);
		two_arrows_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_arrows, mContext, "game_screen/animation/arrows/two_arrows_2.png", 56, 0);
		mBitmapTextureAtlasTiles_arrows.load();
				
		mBitmapTextureAtlasTiles_arrow = new BitmapTextureAtlas(mTextureManager,28, 19,BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// The single arrow gets its own 28 × 19 atlas, the same size as one frame of the
		// three-frame atlas.
		arrow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTiles_arrow, mContext, "game_screen/animation/arrows/arrow.png", 0, 0);
		mBitmapTextureAtlasTiles_arrow.load();				
				
		// Frames run from airship_6 down to airship_1, so tile 0 is file 6 and tile 5 is file 1.
		airship = createTiledTextureRegionFromAsset(mTextureManager, mContext, 199, 66, "game_screen/animation/airships/airship_6.png", "game_screen/animation/airships/airship_5.png",
				"game_screen/animation/airships/airship_4.png",  "game_screen/animation/airships/airship_3.png",  
				"game_screen/animation/airships/airship_2.png",  "game_screen/animation/airships/airship_1.png");
		
		// Six frames, balloonship_1 to balloonship_6 in order.
		balloonship = createTiledTextureRegionFromAsset(mTextureManager, mContext, 98, 129, "game_screen/animation/balloonship/balloonship_1.png", "game_screen/animation/balloonship/balloonship_2.png",
				"game_screen/animation/balloonship/balloonship_3.png",  "game_screen/animation/balloonship/balloonship_4.png",  "game_screen/animation/balloonship/balloonship_5.png",  
				"game_screen/animation/balloonship/balloonship_6.png");
				
		// Four pop frames in file order, each 63 × 63.
		balloon_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 63, 63, "game_screen/animation/balloon/pop_balloon/pop_balloon_1.png", "game_screen/animation/balloon/pop_balloon/pop_balloon_2.png",
				"game_screen/animation/balloon/pop_balloon/pop_balloon_3.png", "game_screen/animation/balloon/pop_balloon/pop_balloon_4.png");
		// Same four-frame layout as balloon_1, taken from the black balloon pictures.
		balloon_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 63, 63, "game_screen/animation/balloon/pop_balloon/pop_balloon_black_1.png", "game_screen/animation/balloon/pop_balloon/pop_balloon_black_2.png",
				"game_screen/animation/balloon/pop_balloon/pop_balloon_black_3.png", "game_screen/animation/balloon/pop_balloon/pop_balloon_black_4.png");
		// 4 × 31 single picture, kept as tile 0.
		balloon_thread = createTiledTextureRegionFromAsset(mTextureManager, mContext, 4, 31, "game_screen/animation/balloon/balloon_thread.png").getTextureRegion(0);
	}
	//plane object
	private void loadPlain()
	{					
		// Fifteen frames listed in file order 15, 16, 17, 1, 4, 5 … 14. Tile 0 is file 15, tile 3
		// is file 1 and tile 14 is file 14. The width is 15 × 56 = 840, so there is no split.
		gamePlain_RedBaron = createTiledTextureRegionFromAsset(mTextureManager, mContext, 56, 53, "game_screen/animation/plane/red_baron/image_1/plane_1/15.png", 
				"game_screen/animation/plane/red_baron/image_1/plane_1/16.png", 
				"game_screen/animation/plane/red_baron/image_1/plane_1/17.png",
				
				"game_screen/animation/plane/red_baron/image_1/plane_1/1.png",
				"game_screen/animation/plane/red_baron/image_1/plane_1/4.png",
				"game_screen/animation/plane/red_baron/image_1/plane_1/5.png", 
				"game_screen/animation/plane/red_baron/image_1/plane_1/6.png", 
				"game_screen/animation/plane/red_baron/image_1/plane_1/7.png",
				
				"game_screen/animation/plane/red_baron/image_1/plane_1/8.png",
				"game_screen/animation/plane/red_baron/image_1/plane_1/9.png",
				"game_screen/animation/plane/red_baron/image_1/plane_1/10.png",
				
				"game_screen/animation/plane/red_baron/image_1/plane_1/11.png",
				"game_screen/animation/plane/red_baron/image_1/plane_1/12.png", 
				"game_screen/animation/plane/red_baron/image_1/plane_1/13.png", 
				"game_screen/animation/plane/red_baron/image_1/plane_1/14.png");		
		
		// Same fifteen-path order as gamePlain_RedBaron. The five plane regions use one order, so
		// a given tile index shows the same frame for each plane.
		gamePlain_WhiteWing = createTiledTextureRegionFromAsset(mTextureManager, mContext, 56, 53, "game_screen/animation/plane/white_wing/image_1/plane_1/15.png", 
				"game_screen/animation/plane/white_wing/image_1/plane_1/16.png", 
				"game_screen/animation/plane/white_wing/image_1/plane_1/17.png",
				
				"game_screen/animation/plane/white_wing/image_1/plane_1/1.png",
				"game_screen/animation/plane/white_wing/image_1/plane_1/4.png",
				"game_screen/animation/plane/white_wing/image_1/plane_1/5.png", 
				"game_screen/animation/plane/white_wing/image_1/plane_1/6.png", 
				"game_screen/animation/plane/white_wing/image_1/plane_1/7.png",
				
				"game_screen/animation/plane/white_wing/image_1/plane_1/8.png",
				"game_screen/animation/plane/white_wing/image_1/plane_1/9.png",
				"game_screen/animation/plane/white_wing/image_1/plane_1/10.png",
				
				"game_screen/animation/plane/white_wing/image_1/plane_1/11.png",
				"game_screen/animation/plane/white_wing/image_1/plane_1/12.png", 
				"game_screen/animation/plane/white_wing/image_1/plane_1/13.png", 
				"game_screen/animation/plane/white_wing/image_1/plane_1/14.png");	
		
		gamePlain_FireStorm = createTiledTextureRegionFromAsset(mTextureManager, mContext, 56, 53, "game_screen/animation/plane/fire_storm/image_1/plane_1/15.png", 
				"game_screen/animation/plane/fire_storm/image_1/plane_1/16.png", 
				"game_screen/animation/plane/fire_storm/image_1/plane_1/17.png",			
				"game_screen/animation/plane/fire_storm/image_1/plane_1/1.png",
				"game_screen/animation/plane/fire_storm/image_1/plane_1/4.png",
				"game_screen/animation/plane/fire_storm/image_1/plane_1/5.png", 
				"game_screen/animation/plane/fire_storm/image_1/plane_1/6.png", 
				"game_screen/animation/plane/fire_storm/image_1/plane_1/7.png",				
				"game_screen/animation/plane/fire_storm/image_1/plane_1/8.png",
				"game_screen/animation/plane/fire_storm/image_1/plane_1/9.png",
				"game_screen/animation/plane/fire_storm/image_1/plane_1/10.png",				
				"game_screen/animation/plane/fire_storm/image_1/plane_1/11.png",
				"game_screen/animation/plane/fire_storm/image_1/plane_1/12.png", 
				"game_screen/animation/plane/fire_storm/image_1/plane_1/13.png", 
				"game_screen/animation/plane/fire_storm/image_1/plane_1/14.png");	
			
		gamePlain_SpeedPhantom = createTiledTextureRegionFromAsset(mTextureManager, mContext, 56, 53, "game_screen/animation/plane/speed_phantom/image_1/plane_1/15.png", 
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/16.png", 
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/17.png",
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/1.png",
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/4.png",
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/5.png", 
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/6.png", 
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/7.png",
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/8.png",
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/9.png",
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/10.png",
				
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/11.png",
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/12.png", 
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/13.png", 
				"game_screen/animation/plane/speed_phantom/image_1/plane_1/14.png");	
		
		gamePlain_Rainbow = createTiledTextureRegionFromAsset(mTextureManager, mContext, 56, 53, "game_screen/animation/plane/rainbow/image_1/plane_1/15.png", 
				"game_screen/animation/plane/rainbow/image_1/plane_1/16.png", 
				"game_screen/animation/plane/rainbow/image_1/plane_1/17.png",
				"game_screen/animation/plane/rainbow/image_1/plane_1/1.png",
				"game_screen/animation/plane/rainbow/image_1/plane_1/4.png",
				"game_screen/animation/plane/rainbow/image_1/plane_1/5.png", 
				"game_screen/animation/plane/rainbow/image_1/plane_1/6.png", 
				"game_screen/animation/plane/rainbow/image_1/plane_1/7.png",
				"game_screen/animation/plane/rainbow/image_1/plane_1/8.png",
				"game_screen/animation/plane/rainbow/image_1/plane_1/9.png",
				"game_screen/animation/plane/rainbow/image_1/plane_1/10.png",
				"game_screen/animation/plane/rainbow/image_1/plane_1/11.png",
				"game_screen/animation/plane/rainbow/image_1/plane_1/12.png",
				"game_screen/animation/plane/rainbow/image_1/plane_1/13.png", 
				"game_screen/animation/plane/rainbow/image_1/plane_1/14.png");
				
		//  explosion
		explosion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 195, 195, "game_screen/animation/explosion/explosion_frames_2.png", 
			"game_screen/animation/explosion/explosion_frames_3.png",  "game_screen/animation/explosion/explosion_frames_4.png",  
			"game_screen/animation/explosion/explosion_frames_5.png", "game_screen/animation/explosion/explosion_frames_6.png",
			"game_screen/animation/explosion/explosion_frames_7.png", "game_screen/animation/explosion/explosion_frames_8.png",  
			"game_screen/animation/explosion/explosion_frames_1.png"); 				
		//white smoke
		white_smoke1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 100, 100, "game_screen/animation/smoke/white_smoke/white_smoke_1.png", 
				"game_screen/animation/smoke/white_smoke/white_smoke_2.png",  "game_screen/animation/smoke/white_smoke/white_smoke_3.png",  
				"game_screen/animation/smoke/white_smoke/white_smoke_4.png");
		// Three 80 × 80 frames, smaller than the 100 × 100 frames of white_smoke1. Each tile keeps
		// its own size.
		white_smoke2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 80, 80, "game_screen/animation/smoke/white_smoke_v2/white_smoke_1.png", 
				"game_screen/animation/smoke/white_smoke_v2/white_smoke_2.png",  "game_screen/animation/smoke/white_smoke_v2/white_smoke_3.png");
		
		// Joins the two smoke sets into 7 tiles: indices 0–3 from white_smoke1 and 4–6 from
		// white_smoke2.
		white_smokeArr = getOneTiledTextureRegionFromMany(white_smoke1, white_smoke2);
		//jump
		jump = createTiledTextureRegionFromAsset(mTextureManager, mContext, 25, 25, "game_screen/animation/jump/light/jump/jump_0001.png").getTextureRegion(0);
		//jumper
		jumper_light = createTiledTextureRegionFromAsset(mTextureManager, mContext, 179, 202, 
				"game_screen/animation/jump/light/jumper_0004.png", "game_screen/animation/jump/light/jumper_0005.png", "game_screen/animation/jump/light/jumper_0006.png", "game_screen/animation/jump/light/jumper_0007.png", 
				"game_screen/animation/jump/light/jumper_0008.png", "game_screen/animation/jump/light/jumper_0009.png", "game_screen/animation/jump/light/jumper_0010.png", "game_screen/animation/jump/light/jumper_0011.png", 
				"game_screen/animation/jump/light/jumper_0012.png", "game_screen/animation/jump/light/jumper_0013.png", "game_screen/animation/jump/light/jumper_0014.png", "game_screen/animation/jump/light/jumper_0015.png",
				"game_screen/animation/jump/light/jumper_0016.png", "game_screen/animation/jump/light/jumper_0017.png", "game_screen/animation/jump/light/jumper_0018.png", "game_screen/animation/jump/light/jumper_0019.png", 
				"game_screen/animation/jump/light/jumper_0020.png", "game_screen/animation/jump/light/jumper_0021.png", "game_screen/animation/jump/light/jumper_0022.png", "game_screen/animation/jump/light/jumper_0023.png", 
				"game_screen/animation/jump/light/jumper_0024.png", "game_screen/animation/jump/light/jumper_0025.png", "game_screen/animation/jump/light/jumper_0026.png", "game_screen/animation/jump/light/jumper_0027.png", 
				"game_screen/animation/jump/light/jumper_0028.png", "game_screen/animation/jump/light/jumper_0029.png", "game_screen/animation/jump/light/jumper_0030.png", "game_screen/animation/jump/light/jumper_0031.png",
				"game_screen/animation/jump/light/jumper_0032.png", "game_screen/animation/jump/light/jumper_0033.png", "game_screen/animation/jump/light/jumper_0034.png", "game_screen/animation/jump/light/jumper_0035.png", 
				"game_screen/animation/jump/light/jumper_0036.png", "game_screen/animation/jump/light/jumper_0037.png", "game_screen/animation/jump/light/jumper_0038.png", "game_screen/animation/jump/light/jumper_0039.png", 
				"game_screen/animation/jump/light/jumper_0040.png", "game_screen/animation/jump/light/jumper_0041.png", "game_screen/animation/jump/light/jumper_0042.png", "game_screen/animation/jump/light/jumper_0043.png",
				"game_screen/animation/jump/light/jumper_0044.png", "game_screen/animation/jump/light/jumper_0045.png", "game_screen/animation/jump/light/jumper_0046.png", "game_screen/animation/jump/light/jumper_0047.png", 
				"game_screen/animation/jump/light/jumper_0048.png", "game_screen/animation/jump/light/jumper_0049.png", "game_screen/animation/jump/light/jumper_0050.png");
		
		// Same 47-frame list and split pattern as jumper_light, taken from the dark folder.
		jumper_dark = createTiledTextureRegionFromAsset(mTextureManager, mContext, 179, 202, 
				"game_screen/animation/jump/dark/jumper_0004.png", "game_screen/animation/jump/dark/jumper_0005.png", "game_screen/animation/jump/dark/jumper_0006.png", "game_screen/animation/jump/dark/jumper_0007.png", 
				"game_screen/animation/jump/dark/jumper_0008.png", "game_screen/animation/jump/dark/jumper_0009.png", "game_screen/animation/jump/dark/jumper_0010.png", "game_screen/animation/jump/dark/jumper_0011.png", 
				"game_screen/animation/jump/dark/jumper_0012.png", "game_screen/animation/jump/dark/jumper_0013.png", "game_screen/animation/jump/dark/jumper_0014.png", "game_screen/animation/jump/dark/jumper_0015.png",
				"game_screen/animation/jump/dark/jumper_0016.png", "game_screen/animation/jump/dark/jumper_0017.png", "game_screen/animation/jump/dark/jumper_0018.png", "game_screen/animation/jump/dark/jumper_0019.png", 
				"game_screen/animation/jump/dark/jumper_0020.png", "game_screen/animation/jump/dark/jumper_0021.png", "game_screen/animation/jump/dark/jumper_0022.png", "game_screen/animation/jump/dark/jumper_0023.png", 
				"game_screen/animation/jump/dark/jumper_0024.png", "game_screen/animation/jump/dark/jumper_0025.png", "game_screen/animation/jump/dark/jumper_0026.png", "game_screen/animation/jump/dark/jumper_0027.png", 
				"game_screen/animation/jump/dark/jumper_0028.png", "game_screen/animation/jump/dark/jumper_0029.png", "game_screen/animation/jump/dark/jumper_0030.png", "game_screen/animation/jump/dark/jumper_0031.png",
				"game_screen/animation/jump/dark/jumper_0032.png", "game_screen/animation/jump/dark/jumper_0033.png", "game_screen/animation/jump/dark/jumper_0034.png", "game_screen/animation/jump/dark/jumper_0035.png", 
				"game_screen/animation/jump/dark/jumper_0036.png", "game_screen/animation/jump/dark/jumper_0037.png", "game_screen/animation/jump/dark/jumper_0038.png", "game_screen/animation/jump/dark/jumper_0039.png", 
				"game_screen/animation/jump/dark/jumper_0040.png", "game_screen/animation/jump/dark/jumper_0041.png", "game_screen/animation/jump/dark/jumper_0042.png", "game_screen/animation/jump/dark/jumper_0043.png",
				"game_screen/animation/jump/dark/jumper_0044.png", "game_screen/animation/jump/dark/jumper_0045.png", "game_screen/animation/jump/dark/jumper_0046.png", "game_screen/animation/jump/dark/jumper_0047.png", 
				"game_screen/animation/jump/dark/jumper_0048.png", "game_screen/animation/jump/dark/jumper_0049.png", "game_screen/animation/jump/dark/jumper_0050.png");
				
		//цвета для hangar
		col1 = new Color(1f,0f,0f);
		// These colours are set here rather than in restartGame, so they stay null until load()
		// reaches this step. Each component is a 0–1 float, and col1 is pure red (1, 0, 0).
		col2 = new Color(0.52f,0.78f,0.22f);
		col3 = new Color(1f,0.94f,0.32f);
		col4 = new Color(0.85f,0.49f,0.11f);
		col5 = new Color(0.42f,0.56f,0.77f);
	}
	
	/**
	 * Loads the on-screen controls and HUD pictures. Single pictures keep tile 0, and digit sets
	 * keep all of their tiles.
	 */
	private void loadGameControls()
	{
		gameArrowUp = createTiledTextureRegionFromAsset(mTextureManager, mContext, 64, 66, "game_screen/controls/up_arrow.png").getTextureRegion(0);
		gameArrowDown = createTiledTextureRegionFromAsset(mTextureManager, mContext, 64, 65, "game_screen/controls/down_arrow.png").getTextureRegion(0);
		gameTurbo = createTiledTextureRegionFromAsset(mTextureManager, mContext, 70, 70, "game_screen/controls/turbo_1.png").getTextureRegion(0);
		// Tiles 0–9 are digits and tile 10 comes from x.png.
		scores = createTiledTextureRegionFromAsset(mTextureManager, mContext, 19, 26, "game_screen/scores/0.png",
				"game_screen/scores/1.png", "game_screen/scores/2.png", "game_screen/scores/3.png", "game_screen/scores/4.png", "game_screen/scores/5.png",
				"game_screen/scores/6.png", "game_screen/scores/7.png", "game_screen/scores/8.png",	"game_screen/scores/9.png", "game_screen/scores/x.png");
		    
		// Tiles 0–9 are digits, tile 10 comes from -.png and tile 11 from now_x.png.
		time = createTiledTextureRegionFromAsset(mTextureManager, mContext, 19, 26,   "game_screen/time/0.png",
				"game_screen/time/1.png", "game_screen/time/2.png", "game_screen/time/3.png", "game_screen/time/4.png", "game_screen/time/5.png",
				"game_screen/time/6.png", "game_screen/time/7.png", "game_screen/time/8.png", "game_screen/time/9.png", 
				"game_screen/time/-.png", "game_screen/time/now_x.png");
				//life
		lives = createTiledTextureRegionFromAsset(mTextureManager, mContext, 70, 53, "game_screen/lives/plain_icon/plain_icon_1.png", "game_screen/lives/plain_icon/plain_icon_2.png",
				"game_screen/lives/plain_icon/plain_icon_3.png", "game_screen/lives/plain_icon/plain_icon_4.png","game_screen/lives/plain_icon/plain_icon_5.png");
				//logo 
		strip_logo = createTiledTextureRegionFromAsset(mTextureManager, mContext, 131, 47, "game_screen/logo.png").getTextureRegion(0);
			    
		text_time = createTiledTextureRegionFromAsset(mTextureManager, mContext, 46, 19, "game_screen/time.png").getTextureRegion(0);
		text_best = createTiledTextureRegionFromAsset(mTextureManager, mContext, 46, 19, "game_screen/best_time.png").getTextureRegion(0);
		text_now = createTiledTextureRegionFromAsset(mTextureManager, mContext, 41, 18, "game_screen/time/now.png").getTextureRegion(0);
			    		
		strip_pause = createTiledTextureRegionFromAsset(mTextureManager, mContext, 42, 43, "game_screen/pause_play_2.png").getTextureRegion(0);
		
		// Tile 0 comes from music_on_1 and tile 1 from music_off_1.
		strip_music = createTiledTextureRegionFromAsset(mTextureManager, mContext, 42, 43, "game_screen/music_on_1.png",  "game_screen/music_off_1.png");
		// Tile 0 comes from sound_on_off_2 and tile 1 from sound_on_off_1, the reverse of the file
		// numbers.
		strip_sound = createTiledTextureRegionFromAsset(mTextureManager, mContext, 42, 43, "game_screen/sound_on_off_2.png",  
				"game_screen/sound_on_off_1.png");
	}
	
	//popups
	private void loadGamePopup()
	{
		//results
		p_lr_text = createTiledTextureRegionFromAsset(mTextureManager, mContext, 277, 36, "game_screen/bonus/light_level/level_result.png", "game_screen/bonus/dark_level/level_result.png");
		// Four tiles: light _0, light _1, dark _0, dark _1, so each dark picture is 2 tiles after
		// its light one. The replay, next-level and three share-button regions below use the same
		// order.
		p_lr_slevel = createTiledTextureRegionFromAsset(mTextureManager, mContext, 280, 40, "game_screen/bonus/light_level/select_level_0_x.png",  "game_screen/bonus/light_level/select_level_1_x.png",
				"game_screen/bonus/dark_level/select_level_0_x.png",  "game_screen/bonus/dark_level/select_level_1_x.png");
		p_lr_replay = createTiledTextureRegionFromAsset(mTextureManager, mContext, 139, 39, "game_screen/bonus/light_level/replay_0_x.png",  "game_screen/bonus/light_level/replay_1_x.png",
				"game_screen/bonus/dark_level/replay_0_x.png",  "game_screen/bonus/dark_level/replay_1_x.png");
		p_lr_nlevel = createTiledTextureRegionFromAsset(mTextureManager, mContext, 254, 39,"game_screen/bonus/light_level/next_level_0.png",  "game_screen/bonus/light_level/next_level_1.png",
				"game_screen/bonus/dark_level/next_level_0.png",  "game_screen/bonus/dark_level/next_level_1.png");
		// p_lr_table_1 loads table_2.png and p_lr_table_2 loads table_1.png. In both, tile 0 is
		// light and tile 1 is dark.
		p_lr_table_1 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 186, 161, "game_screen/bonus/light_level/table_2.png",  "game_screen/bonus/dark_level/table_2.png");
		p_lr_table_2 = createTiledTextureRegionFromAsset(mTextureManager, mContext, 161, 98, "game_screen/bonus/light_level/table_1.png",  "game_screen/bonus/dark_level/table_1.png");
		p_lr_text_time = createTiledTextureRegionFromAsset(mTextureManager, mContext, 50, 19, "game_screen/bonus/light_level/time.png",  "game_screen/bonus/dark_level/time.png");
		
		// Fifteen tiles: digits 0–9, then colon (10), dash (11), dot (12), equality (13) and
		// multiplication (14). The width is 15 × 18 = 270.
		p_lr_nums_l = createTiledTextureRegionFromAsset(mTextureManager, mContext, 18, 27, "game_screen/bonus/light_level/nums/0.png",  "game_screen/bonus/light_level/nums/1.png", "game_screen/bonus/light_level/nums/2.png", 
				"game_screen/bonus/light_level/nums/3.png","game_screen/bonus/light_level/nums/4.png","game_screen/bonus/light_level/nums/5.png", 
				"game_screen/bonus/light_level/nums/6.png","game_screen/bonus/light_level/nums/7.png","game_screen/bonus/light_level/nums/8.png", 
				"game_screen/bonus/light_level/nums/9.png", "game_screen/bonus/light_level/nums/colon.png", "game_screen/bonus/light_level/nums/dash.png",
				"game_screen/bonus/light_level/nums/dot.png",
				"game_screen/bonus/light_level/nums/equality.png", "game_screen/bonus/light_level/nums/multiplication.png");
		
		// Same fifteen-tile index layout as p_lr_nums_l, taken from the dark folder.
		p_lr_nums_d = createTiledTextureRegionFromAsset(mTextureManager, mContext, 18, 27, "game_screen/bonus/dark_level/nums/0.png",  "game_screen/bonus/dark_level/nums/1.png", "game_screen/bonus/dark_level/nums/2.png", 
				"game_screen/bonus/dark_level/nums/3.png","game_screen/bonus/dark_level/nums/4.png","game_screen/bonus/dark_level/nums/5.png", 
				"game_screen/bonus/dark_level/nums/6.png","game_screen/bonus/dark_level/nums/7.png","game_screen/bonus/dark_level/nums/8.png", 
				"game_screen/bonus/dark_level/nums/9.png", "game_screen/bonus/dark_level/nums/colon.png", "game_screen/bonus/dark_level/nums/dash.png",
				"game_screen/bonus/dark_level/nums/dot.png",
				"game_screen/bonus/dark_level/nums/equality.png", "game_screen/bonus/dark_level/nums/multiplication.png");
		// Tile i comes from star_i.png, for i from 0 to 3. The width is 4 × 156 = 624, so there is
		// no split.
		p_lr_star = createTiledTextureRegionFromAsset(mTextureManager, mContext, 156, 51, "game_screen/bonus/star_0.png",  "game_screen/bonus/star_1.png",
				"game_screen/bonus/star_2.png",  "game_screen/bonus/star_3.png");
		p_lr_fb = createTiledTextureRegionFromAsset(mTextureManager, mContext, 75, 73, "game_screen/bonus/light_level/fb_0.png",  "game_screen/bonus/light_level/fb_1.png",
				"game_screen/bonus/dark_level/fb_0.png",  "game_screen/bonus/dark_level/fb_1.png");
		p_lr_tw = createTiledTextureRegionFromAsset(mTextureManager, mContext, 75, 73, "game_screen/bonus/light_level/tw_0.png",  "game_screen/bonus/light_level/tw_1.png",
				"game_screen/bonus/dark_level/tw_0.png",  "game_screen/bonus/dark_level/tw_1.png");
		p_lr_mail = createTiledTextureRegionFromAsset(mTextureManager, mContext, 74, 73, "game_screen/bonus/light_level/mail_0.png",  "game_screen/bonus/light_level/mail_1.png",
				"game_screen/bonus/dark_level/mail_0.png",  "game_screen/bonus/dark_level/mail_1.png");
		p_lr_text_best = createTiledTextureRegionFromAsset(mTextureManager, mContext, 156, 30, "game_screen/bonus/light_level/best_time.png",  "game_screen/bonus/dark_level/best_time.png");
		p_lr_coin = createTiledTextureRegionFromAsset(mTextureManager, mContext, 26, 27, "game_screen/bonus/light_level/coin.png",  "game_screen/bonus/dark_level/coin.png");
		p_lr_stamp = createTiledTextureRegionFromAsset(mTextureManager, mContext, 162, 162, "game_screen/bonus/light_level/stamp.png",  "game_screen/bonus/dark_level/stamp.png");
		p_lr_target = createTiledTextureRegionFromAsset(mTextureManager, mContext, 27, 27, "game_screen/bonus/target.png").getTextureRegion(0);	
		//pause					
		p_pause_text = createTiledTextureRegionFromAsset(mTextureManager, mContext, 108, 34, "menu/pause/pause.png").getTextureRegion(0);
		// Pause-menu buttons: two tiles each, _0 then _1.
		p_pause_resume = createTiledTextureRegionFromAsset(mTextureManager, mContext, 158, 38, "menu/pause/resume_0.png",  "menu/pause/resume_1.png");
		p_pause_rlevel = createTiledTextureRegionFromAsset(mTextureManager, mContext, 316, 38, "menu/pause/restart_level_0.png",  "menu/pause/restart_level_1.png");
		p_pause_slevel = createTiledTextureRegionFromAsset(mTextureManager, mContext, 295, 38, "menu/pause/select_lvl_0.png",  "menu/pause/select_lvl_1.png");
		p_pause_options = createTiledTextureRegionFromAsset(mTextureManager, mContext, 162, 38, "menu/pause/options_0.png",  "menu/pause/options_1.png");
		p_pause_menu = createTiledTextureRegionFromAsset(mTextureManager, mContext, 235, 38, "menu/pause/main_menu_0.png",  "menu/pause/main_menu_1.png");
		p_pause_hangar = createTiledTextureRegionFromAsset(mTextureManager, mContext, 160, 38, "menu/pause/hangar_0.png",  "menu/pause/hangar_1.png");
		//tips
		tips = createTiledTextureRegionFromAsset(mTextureManager, mContext,  1024, 86, "menu/tips/tips_1.png",  "menu/tips/tips_2.png", "menu/tips/tips_3.png", "menu/tips/tips_4.png", "menu/tips/tips_6.png");
		// Tile 0 comes from the light folder and tile 1 from the dark folder.
		tips_bonuslevel = createTiledTextureRegionFromAsset(mTextureManager, mContext,  304, 80, "menu/tips/pop_the_balloons/light_level/pop_the_ballons.png", "menu/tips/pop_the_balloons/dark_level/pop_the_ballons.png");
		// Tile i comes from i.png, for i from 0 to 3.
		tips_num = createTiledTextureRegionFromAsset(mTextureManager, mContext, 122, 178, "menu/pause/0.png",  "menu/pause/1.png",  "menu/pause/2.png", "menu/pause/3.png");
		tips_go = createTiledTextureRegionFromAsset(mTextureManager, mContext, 208, 126, "menu/pause/go.png").getTextureRegion(0);
		
		//multi levels		
		tips_numlevel = createTiledTextureRegionFromAsset(mTextureManager, mContext, 63, 88, "menu/next_level/0.png",  "menu/next_level/1.png", 
				"menu/next_level/2.png",  "menu/next_level/3.png", 
				"menu/next_level/4.png",  "menu/next_level/5.png", 
				"menu/next_level/6.png",  "menu/next_level/7.png",
				"menu/next_level/8.png",  "menu/next_level/9.png" );
		tips_level = createTiledTextureRegionFromAsset(mTextureManager, mContext, 266, 88, "menu/next_level/next_level.png").getTextureRegion(0);
	}
	
	/**
	 * Resets the settings and progress statics: sound and music on, control mode 1, 250 coins and
	 * one plane. Only zone 0 level 0 is open, only plane 0 is open and bought, and all counters,
	 * times and star counts are zero. Each array is replaced by a new one, so references taken
	 * before the call still see the old contents. It uses only statics and can run before any
	 * Resources instance exists.
	 */
	public static void restartGame()
	{
		onSound = true;
		onMusic = true;
		controls = 1;
		COINS = 250;
		N_PLANE = 1;
		
		idStr = 0;
		
		// Sized N_ZONE × N_LEVEL = 4 × 10; after the loop only [0][0] is set to true.
		openZoneLevel = new boolean[N_ZONE][N_LEVEL];
		for (int i = 0; i < N_ZONE; i++)
		{
			for (int j = 0; j < N_LEVEL; j++)
			{
				openZoneLevel[i][j] = false;
			}			
		}
		// Opens the first level of the first zone; without this line every entry of openZoneLevel
		// would be false.
		openZoneLevel[0][0] = true;
		
		doneZoneLevel = new int[N_ZONE][N_LEVEL];
		for (int i = 0; i < N_ZONE; i++)
		{
			for (int j = 0; j < N_LEVEL; j++)
			{
				doneZoneLevel[i][j] = 0;
			}			
		}
			
		// A new 5 × 3 array, so all upgrade counts restart at 0.
		P_FEATURE = new int[COUNT_PLANE][COUNT_FEATURE];
		for (int i = 0; i < COUNT_PLANE; i++)
		{
			for (int j = 0; j < COUNT_FEATURE; j++)
			{
				P_FEATURE[i][j] = 0;
			}			
		}	
		
		openBonusTime = new int[N_ZONE][N_LEVEL];
		for (int i = 0; i < N_ZONE; i++)
		{
			for (int j = 0; j < N_LEVEL; j++)
			{
				openBonusTime[i][j] = 0;
			}			
		}
		
		openBonusRing = new int[N_ZONE][N_LEVEL];
		for (int i = 0; i < N_ZONE; i++)
		{
			for (int j = 0; j < N_LEVEL; j++)
			{
				openBonusRing[i][j] = 0;
			}			
		}
		
		// Sized 4 × 2 through N_NIGHT_ZONE, unlike the 4 × 10 arrays around it.
		openBalloon = new int[N_ZONE][N_NIGHT_ZONE];
		for (int i = 0; i < N_ZONE; i++)
		{
			for (int j = 0; j < N_NIGHT_ZONE; j++)
			{
				openBalloon[i][j] = 0;
			}			
		}
		
		// Float array, so stored times start at 0.0.
		openTime = new float[N_ZONE][N_LEVEL];
		for (int i = 0; i < N_ZONE; i++)
		{
			for (int j = 0; j < N_LEVEL; j++)
			{
				openTime[i][j] = 0;
			}			
		}
		
		openStar = new int[N_ZONE][N_LEVEL];
		for (int i = 0; i < N_ZONE; i++)
		{
			for (int j = 0; j < N_LEVEL; j++)
			{
				openStar[i][j] = 0;
			}			
		}
		
		openPlane = new boolean[COUNT_PLANE];
		for (int i = 0; i < COUNT_PLANE; i++)
		{
			openPlane[i] = false;
		}	
		// After a reset, plane 0 is the only plane marked open, which matches N_PLANE = 1.
		openPlane[0] = true;
		
		buyPlane = new boolean[COUNT_PLANE];
		for (int i = 0; i < COUNT_PLANE; i++)
		{
			buyPlane[i] = false;
		}
		// Plane 0 is also the only plane marked bought, so the reset leaves exactly one plane open
		// and owned.
		buyPlane[0] = true;		
		
		COUNT_INAP = 0;
		strInap = new ArrayList<String>();
	}	
	
	/**
	 * Progress hook for load(): loaded(i) is called once per step, with i from 1 to 10 in order,
	 * after that step has finished and on the thread that called load().
	 */
	public interface ILoadResourcesCallback
	{
		void loaded(int i);
	}
}
