/*
 * Hosts the game on AndEngine: it sets up a 1024x600 landscape camera, shows a preloader scene
 * through the camera HUD, and keeps a stack of popup scenes drawn over a base scene. Game progress
 * lives in static fields of Resources; onCreate calls Resources.restartGame and then loads a JSON
 * string from the activity's preferences into those fields, and finish writes them back as JSON
 * before killing the process. onCreate also computes a letterboxed screen rectangle and inch-based
 * control sizes, registers a billing observer that credits coin packs, and links Scoreloop score
 * submission to a result overlay. onPause and onResume save and restore the sound and music flags
 * in Resources.
 */
package com.melnevik.extremeflight_hd.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.facebook.android.Facebook;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;
import com.melnevik.extremeflight_hd.R;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.scenes.BaseScene;
import com.melnevik.extremeflight_hd.scenes.PreloaderScene;

import java.util.ArrayList;
import java.util.Date;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtremeFlightActivity extends BaseGameActivity implements
        OnScoreSubmitObserver {
    // ===========================================================
    // Constants
    // ===========================================================
    public static float xdpi, ydpi;
    /**
     * Screen size and letterbox rectangle set once in onCreate. WinW is always the longer side of
     * the display. svX, svY, svW and svH are the offset and size of the largest area with the
     * camera's 1024:600 ratio that fits inside WinW by WinH.
     */
    public static int svY, svX, svW, svH, WinH,
            WinW;
    public static final float CONST_WIDTH = 1.0f;
    public static final float CONST_HEIGHT = 1.0f;
    public static final int CAMERA_WIDTH = 1024;
    public static final int CAMERA_HEIGHT = 600;
    /**
     * Last serialized game state. finish writes it to preferences, and onCreate reads it back.
     */
    static String Save = "";

    // ===========================================================
    // Fields
    // ===========================================================

    protected Camera mCamera;
    protected Resources mResources;

    /**
     * Base scene set by setBaseScene. It is shown as the camera HUD whenever no popup is open.
     */
    private BaseScene mScene;
    /**
     * Stack of open popups, with the topmost last. Only the top entry is shown and receives back
     * presses.
     */
    private ArrayList<BaseScene> mPopupScenes = new ArrayList<BaseScene>();
    /**
     * HUD captured when the first popup opens, so it can be restored once the stack is empty.
     */
    private HUD mHud;
    private Scene dScene;

    public final String API_KEY;
    public final String[] permissions;
    public Facebook facebook;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ExtremeFlightActivity() {
        API_KEY = "YOUR_FACEBOOK_APP_ID";
        permissions = new String[]{"publish_stream"};
        facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
    }

    protected int getLayoutID() {
        return R.layout.main;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public Camera getCamera() {
        return this.mCamera;
    }

    public Resources getBomberResources() {
        return this.mResources;
    }

    /**
     * The current HUD is captured only when the stack is empty, so it is the base scene and not an
     * earlier popup. Pushes the popup and shows it.
     */
    public void showPopup(final BaseScene pScene) {
        if (mPopupScenes.size() == 0)
            mHud = getCamera().getHUD();
        this.mPopupScenes.add(pScene);
        initPopup(pScene);
    }

    /**
     * Drops every popup at once and restores the HUD captured at the first showPopup. If no popup
     * was ever shown, mHud is still null and is passed to setHUD as null.
     */
    public void clearPopupPool() {
        this.mPopupScenes = new ArrayList<BaseScene>();
        getCamera().setHUD(mHud);
    }

    /**
     * Links the popup to what lies beneath it through mBack: the previous popup if there is one,
     * otherwise the base scene. It then attaches the popup to this activity and makes it the
     * camera HUD. The same popup can be set up again when popups above it close.
     */
    private void initPopup(final BaseScene pScene) {
        if (mPopupScenes.size() >= 2) {
            pScene.mBack = mPopupScenes.get(mPopupScenes.size() - 2);
        } else {
            pScene.mBack = mScene;
        }
        pScene.setBaseActivity(this);
        pScene.onAddedToActivity();
        pScene.clearEntityModifiers();
        // Clearing old modifiers first means a popup shown again starts a new fade from alpha 0 to
        // 1 over one second. Without it, a fade still in progress could stack with the new one.
        pScene.registerEntityModifier(new AlphaModifier(1, 0, 1));
        getCamera().setHUD(pScene);
    }

    /**
     * Precondition: at least one popup is open; with an empty stack, remove(-1) throws
     * IndexOutOfBoundsException. When popups remain, the new top is set up again through
     * initPopup, which gives it a fresh fade-in.
     */
    public void hidePopup() {
        mPopupScenes.remove(mPopupScenes.size() - 1);
        if (mPopupScenes.size() > 0) {
            BaseScene pScene = mPopupScenes.get(mPopupScenes.size() - 1);
            initPopup(pScene);
        } else {
            getCamera().setHUD(mHud);
        }
    }

    /**
     * The scene is drawn as the camera HUD, not as the engine's scene. setHUD runs before
     * onAddedToActivity, so the scene is already on screen when its own setup runs.
     */
    public void setBaseScene(final BaseScene pScene) {
        this.mScene = pScene;
        getCamera().setHUD(pScene);
        pScene.setBaseActivity(this);
        pScene.onAddedToActivity();

    }

    public BaseScene getCurrentBomberBaseScene() {
        return this.mScene;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float density = (float) metrics.widthPixels
                / (float) metrics.heightPixels * CONST_WIDTH;
        float RESOLUTION = 1.7066667f;
        RatioResolutionPolicy rRP = null;
        FillResolutionPolicy fRP = null;
        if (Math.abs(RESOLUTION - density) >= 0.1f) {
            if ((density - RESOLUTION) > 0)
                RESOLUTION += 0.1f;
            else
                RESOLUTION -= 0.1f;
            rRP = new RatioResolutionPolicy(RESOLUTION);
        } else {
            fRP = new FillResolutionPolicy();
        }

        // Camera viewport in world units. The EngineOptions below use the same 1024x600 ratio for
        // the screen.
        this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        EngineOptions engineOptions = new EngineOptions(true,
                EngineOptions.ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
                this.mCamera);
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getAudioOptions().setNeedsMusic(true);
        return engineOptions;
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        // Caps engine updates at 200 per second.
        return new LimitedFPSEngine(pEngineOptions, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is swallowed.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onCreateResources(
            final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
            throws Exception {
        this.mResources = new Resources(getTextureManager(),
                this, getVertexBufferObjectManager());
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
            throws Exception {
        PreloaderScene scene = new PreloaderScene();
        setBaseScene(scene);
        pOnCreateSceneCallback.onCreateSceneFinished(new Scene());
    }

    @Override
    public void onPopulateScene(final Scene pScene,
                                final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
            throws Exception {
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public void onBackPressed() {
        if (mScene != null) {
            if (mPopupScenes.size() == 0)
                mScene.onBackPressed();
            else
                mPopupScenes.get(mPopupScenes.size() - 1).onBackPressed();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // onSound is read before it is cleared, so resumeSound records whether sound was on at
        // pause time. The three audio channels are muted through Sound.
        super.onPause();
        if (Resources.onSound) {
            Resources.resumeSound = true;
            Resources.resumeGameSound = true;
            Sound.setVolumeOff(1);
            Sound.setVolumeOff(4);
            Sound.setVolumeOff(0);
        }
        Resources.onSound = false;

        // Same save-then-clear pattern for music. Both players are paused only if they exist and
        // are playing.
        if (Resources.onMusic)
            Resources.resumeMusic = true;
        Resources.onMusic = false;
        if (Resources.MusicBg != null && Resources.MusicBg.isPlaying())
            Resources.MusicBg.pause();
        if (Resources.MusicRain != null && Resources.MusicRain.isPlaying())
            Resources.MusicRain.pause();
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        if (Resources.resumeSound)
            Resources.onSound = true;
        Resources.resumeSound = false;
        if (Resources.resumeMusic) {
            Resources.onMusic = true;
        }
        Resources.resumeMusic = false;
    }

    /**
     * Stopping the engine halts updates and drawing until resumeGame starts it again.
     */
    public void pauseGame() {
        this.mEngine.stop();

    }

    public void resumeGame() {
        this.mEngine.start();
    }

    @Override
    public void finish() {
        // If serialization throws, Save keeps its earlier value: the string loaded in onCreate, or
        // the result of a previous finish.
        try {
            Save = getJSON();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Mode 0 is private to the app. commit writes synchronously, which matters because the
        // process is killed a few lines below; a write still pending at that point would be lost.
        SharedPreferences settings = getPreferences(0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Save", Save);
        editor.commit();
        this.mEngine.stop();
        super.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Scoreloop must be set up before this activity can act as its score-submit observer.
        ScoreloopManagerSingleton.init(this, gameSecret);
        ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
        mBillingObserver = new AbstractBillingObserver(this) {

            @Override
            public void onBillingChecked(boolean supported) {

            }

            @Override
            public void onPurchaseStateChanged(String itemId,
                                               Transaction.PurchaseState state) {
                // Each coin pack adds its coins and appends an entry "index|date|price" to
                // strInap, then increments COUNT_INAP. getJSON reads strInap.get(i) for every i
                // below COUNT_INAP, so the two must grow together. Example: with COUNT_INAP at 2,
                // buying pack 2 adds 50000 coins and stores "2|<date>|$1.99". Item ids are matched
                // case-insensitively, and states other than PURCHASED are ignored.
                if (state == Transaction.PurchaseState.PURCHASED) {
                    if (itemId.equalsIgnoreCase("sku_extremeflight_hd_full_coinspack1_1")) {
                        Resources.COINS += 20000;
                        Date Current_Date = new Date();
                        Resources.strInap.add(Resources.COUNT_INAP + "|" + Current_Date + "|$0.99");
                        Resources.COUNT_INAP++;
                    }
                    if (itemId.equalsIgnoreCase("sku_extremeflight_hd_full_coinspack2_1")) {
                        Resources.COINS += 50000;
                        Date Current_Date = new Date();
                        Resources.strInap.add(Resources.COUNT_INAP + "|" + Current_Date + "|$1.99");
                        Resources.COUNT_INAP++;
                    }
                    if (itemId.equalsIgnoreCase("sku_extremeflight_hd_full_coinspack3_1")) {
                        Resources.COINS += 100000;
                        Date Current_Date = new Date();
                        Resources.strInap.add(Resources.COUNT_INAP + "|" + Current_Date + "|$2.99");
                        Resources.COUNT_INAP++;
                    }
                }
            }

            @Override
            public void onRequestPurchaseResponse(String itemId,
                                                  BillingRequest.ResponseCode response) {
            }
        };

        // The observer is registered before the support check, so the check's result can reach
        // onBillingChecked.
        BillingController.registerObserver(mBillingObserver);
        BillingController.checkBillingSupported(this);

        SharedPreferences settings = getPreferences(0);
        // restartGame runs before the saved JSON is applied. setJSON assigns fields in file order,
        // so if parsing fails partway, the fields read before the failure hold saved values and
        // the rest keep what restartGame left. The exception is only printed.
        Resources.restartGame();
        Save = settings.getString("Save", "");
        try {
            setJSON(Save);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The longer side is taken as width whatever the current orientation, because the game is
        // fixed to landscape.
        if (metrics.widthPixels > metrics.heightPixels) {
            WinW = metrics.widthPixels;
            WinH = metrics.heightPixels;
        } else {
            WinH = metrics.widthPixels;
            WinW = metrics.heightPixels;
        }
        xdpi = metrics.xdpi;
        ydpi = metrics.ydpi;
        // Fits the 1024:600 ratio into the window with int arithmetic, multiplying before
        // dividing. Example: 1280x720 gives 720*1024/600 = 1228, which is 52 under 1280, so svX =
        // 26, svY = 0, svW = 1228 and svH = 720, with bars left and right. The two conditions are
        // complementary, so exactly one branch runs.
        if (WinW - WinH * CAMERA_WIDTH / CAMERA_HEIGHT >= 0) {
            svX = (WinW - WinH * CAMERA_WIDTH / CAMERA_HEIGHT) / 2;
            svY = 0;
            svW = WinH * CAMERA_WIDTH / CAMERA_HEIGHT;
            svH = WinH;
        }
        if (WinW - WinH * CAMERA_WIDTH / CAMERA_HEIGHT < 0) {
            svX = 0;
            // Window too narrow for the ratio, so bars go top and bottom. Example: 800x600 gives
            // svH = 800*600/1024 = 468 and svY = (600-468)/2 = 66.
            svY = (WinH - WinW * CAMERA_HEIGHT / CAMERA_WIDTH) / 2;
            svW = WinW;
            svH = WinW * CAMERA_HEIGHT / CAMERA_WIDTH;
        }
        // Converts a physical distance into camera units. 0.5*ydpi is half an inch in screen
        // pixels, and CAMERA_HEIGHT/svH turns screen pixels into camera units. Example: ydpi 320
        // and svH 720 give 160 * 600/720 ≈ 133.3 units above the down position.
        Resources.A_UP_START_Y = Resources.A_DOWN_START_Y - 0.500f * ydpi
                * ((float) CAMERA_HEIGHT / svH);
        Resources.A_UP_START_Y_REVERS = Resources.A_DOWN_START_Y_REVERS - 0.500f
                * ydpi * ((float) CAMERA_HEIGHT / svH);
        // Both touch sizes use the height scale for x too. The letterbox keeps the scale equal on
        // both axes, so 0.4 inch maps to about the same camera length horizontally and vertically.
        Resources.X_T = 0.400f * xdpi * ((float) CAMERA_HEIGHT / svH);
        Resources.Y_T = 0.400f * ydpi * ((float) CAMERA_HEIGHT / svH);
    }

    @Override
    public void onScoreSubmit(int status, Exception error) {
        // Opens the Scoreloop result overlay for every submission, whatever the status or error.
        startActivity(new Intent(this, ShowResultOverlayActivity.class));
    }

    /**
     * Passed to ScoreloopManagerSingleton.init in onCreate.
     */
    static final String gameSecret = "YOUR_SCORELOOP_GAME_SECRET";

    /**
     * Writes scalar settings directly. Each 2D table becomes a JSON array with one object per row.
     * Keys join a prefix with the row and column numbers, for example openZoneLevel[2][3] becomes
     * "openZL23" inside element 2. Because every row has its own object, the keys stay unique
     * within it. setJSON reads the same layout back, so a change in key names, loop bounds or
     * order must be made in both methods.
     */
    protected String getJSON() throws JSONException {
        JSONObject main = new JSONObject();
        main.put("onSound", Resources.onSound);
        main.put("onMusic", Resources.onMusic);
        main.put("controls", Resources.controls);
        main.put("coins", Resources.COINS);
        main.put("plane", Resources.N_PLANE);
        main.put("idStr", Resources.idStr);
        JSONArray arr1 = new JSONArray();
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject openZoneLevel = new JSONObject();
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    openZoneLevel.put("openZL" + String.valueOf(i)
                            + String.valueOf(j), Resources.openZoneLevel[i][j]);
                }
                arr1.put(openZoneLevel);
            }
        }
        main.put("openZoneLevel", arr1);

        JSONArray arr2 = new JSONArray();
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject doneZoneLevel = new JSONObject();
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    doneZoneLevel.put("doneZL" + String.valueOf(i)
                            + String.valueOf(j), Resources.doneZoneLevel[i][j]);
                }
                arr2.put(doneZoneLevel);
            }
        }
        main.put("doneZoneLevel", arr2);

        JSONArray arr7 = new JSONArray();
        {
            for (int i = 0; i < Resources.COUNT_PLANE; i++) {
                JSONObject openParam = new JSONObject();
                for (int j = 0; j < Resources.COUNT_FEATURE; j++) {
                    openParam.put("par" + String.valueOf(i) + String.valueOf(j),
                            Resources.P_FEATURE[i][j]);
                }
                arr7.put(openParam);
            }
        }
        main.put("openParam", arr7);

        JSONArray arr8 = new JSONArray();
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject openBonusTime = new JSONObject();
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    openBonusTime.put(
                            "openBT" + String.valueOf(i) + String.valueOf(j),
                            Resources.openBonusTime[i][j]);
                }
                arr8.put(openBonusTime);
            }
        }
        main.put("openBonusTime", arr8);

        JSONArray arr9 = new JSONArray();
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject openBonusRing = new JSONObject();
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    openBonusRing.put(
                            "openBR" + String.valueOf(i) + String.valueOf(j),
                            Resources.openBonusRing[i][j]);
                }
                arr9.put(openBonusRing);
            }
        }
        main.put("openBonusRing", arr9);

        JSONArray arr5 = new JSONArray();
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject openBalloon = new JSONObject();
                // Rows of openBalloon run over N_ZONE, but columns run over N_NIGHT_ZONE, unlike
                // the other zone tables.
                for (int j = 0; j < Resources.N_NIGHT_ZONE; j++) {
                    openBalloon.put(
                            "balloon" + String.valueOf(i) + String.valueOf(j),
                            Resources.openBalloon[i][j]);
                }
                arr5.put(openBalloon);
            }
        }
        main.put("openBalloon", arr5);

        JSONArray arr3 = new JSONArray();
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject openTime = new JSONObject();
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    openTime.put("time" + String.valueOf(i) + String.valueOf(j),
                            Resources.openTime[i][j]);
                }
                arr3.put(openTime);
            }
        }
        main.put("openTime", arr3);

        JSONArray arr4 = new JSONArray();
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject openStar = new JSONObject();
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    openStar.put("star" + String.valueOf(i) + String.valueOf(j),
                            Resources.openStar[i][j]);
                }
                arr4.put(openStar);
            }
        }
        main.put("openStar", arr4);

        JSONArray arr6 = new JSONArray();
        {
            for (int i = 0; i < Resources.COUNT_PLANE; i++) {
                JSONObject openPlane = new JSONObject();
                openPlane.put("plane" + String.valueOf(i),
                        Resources.openPlane[i]);
                arr6.put(openPlane);
            }
        }
        main.put("openPlane", arr6);

        JSONArray arr10 = new JSONArray();
        {
            // buyPlane uses a fixed count of 5 rather than COUNT_PLANE; setJSON reads back the
            // same 5.
            for (int i = 0; i < 5; i++) {
                JSONObject buyPlane = new JSONObject();
                buyPlane.put("buyP" + String.valueOf(i),
                        Resources.buyPlane[i]);
                arr10.put(buyPlane);
            }
        }
        main.put("buyPlane", arr10);

        // countInap is stored so setJSON knows how many strInap entries to read.
        main.put("countInap", Resources.COUNT_INAP);

        JSONArray arr11 = new JSONArray();
        {
            for (int i = 0; i < Resources.COUNT_INAP; i++) {
                JSONObject strInap = new JSONObject();
                strInap.put("inap" + String.valueOf(i),
                        Resources.strInap.get(i));
                arr11.put(strInap);
            }
        }
        main.put("strInap", arr11);
        return main.toString();
    }

    private AbstractBillingObserver mBillingObserver;

    /**
     * Requires the layout written by getJSON. Any missing key, a value of the wrong type, or an
     * array shorter than the current N_ZONE, N_LEVEL, N_NIGHT_ZONE, COUNT_PLANE, COUNT_FEATURE or
     * count of 5 throws JSONException. Fields assigned before that point keep their new values.
     */
    protected void setJSON(String pValue) throws JSONException {
        JSONObject main = new JSONObject(pValue);
        Resources.onSound = main.getBoolean("onSound");
        Resources.onMusic = main.getBoolean("onMusic");
        Resources.controls = main.getInt("controls");
        Resources.COINS = main.getInt("coins");
        Resources.N_PLANE = main.getInt("plane");
        Resources.idStr = main.getInt("idStr");

        JSONArray arr1 = main.getJSONArray("openZoneLevel");
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject obj = arr1.getJSONObject(i);
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    Resources.openZoneLevel[i][j] = obj.getBoolean("openZL"
                            + String.valueOf(i) + String.valueOf(j));
                }
            }
        }

        JSONArray arr2 = main.getJSONArray("doneZoneLevel");
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject obj = arr2.getJSONObject(i);
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    Resources.doneZoneLevel[i][j] = obj.getInt("doneZL"
                            + String.valueOf(i) + String.valueOf(j));
                }
            }
        }

        JSONArray arr7 = main.getJSONArray("openParam");
        {
            for (int i = 0; i < Resources.COUNT_PLANE; i++) {
                JSONObject obj = arr7.getJSONObject(i);
                for (int j = 0; j < Resources.COUNT_FEATURE; j++) {
                    Resources.P_FEATURE[i][j] = obj.getInt("par"
                            + String.valueOf(i) + String.valueOf(j));
                }
            }
        }

        JSONArray arr8 = main.getJSONArray("openBonusTime");
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject obj = arr8.getJSONObject(i);
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    Resources.openBonusTime[i][j] = obj.getInt("openBT"
                            + String.valueOf(i) + String.valueOf(j));
                }
            }
        }

        JSONArray arr9 = main.getJSONArray("openBonusRing");
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject obj = arr9.getJSONObject(i);
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    Resources.openBonusRing[i][j] = obj.getInt("openBR"
                            + String.valueOf(i) + String.valueOf(j));
                }
            }
        }

        JSONArray arr5 = main.getJSONArray("openBalloon");
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject obj = arr5.getJSONObject(i);
                for (int j = 0; j < Resources.N_NIGHT_ZONE; j++) {
                    Resources.openBalloon[i][j] = obj.getInt("balloon"
                            + String.valueOf(i) + String.valueOf(j));
                }
            }
        }

        JSONArray arr3 = main.getJSONArray("openTime");
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject obj = arr3.getJSONObject(i);
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    // The value is read as a double and narrowed to the float array.
                    Resources.openTime[i][j] = (float) obj.getDouble("time"
                            + String.valueOf(i) + String.valueOf(j));
                }
            }
        }

        JSONArray arr4 = main.getJSONArray("openStar");
        {
            for (int i = 0; i < Resources.N_ZONE; i++) {
                JSONObject obj = arr4.getJSONObject(i);
                for (int j = 0; j < Resources.N_LEVEL; j++) {
                    Resources.openStar[i][j] = obj.getInt("star"
                            + String.valueOf(i) + String.valueOf(j));
                }
            }
        }

        JSONArray arr6 = main.getJSONArray("openPlane");
        {
            for (int i = 0; i < Resources.COUNT_PLANE; i++) {
                JSONObject obj = arr6.getJSONObject(i);
                Resources.openPlane[i] = obj.getBoolean("plane"
                        + String.valueOf(i));
            }
        }

        JSONArray arr10 = main.getJSONArray("buyPlane");
        {
            for (int i = 0; i < 5; i++) {
                JSONObject obj = arr10.getJSONObject(i);
                Resources.buyPlane[i] = obj.getBoolean("buyP"
                        + String.valueOf(i));
            }
        }

        // COUNT_INAP is set before the loop below, which uses it as the number of entries to read.
        Resources.COUNT_INAP = main.getInt("countInap");

        JSONArray arr11 = main.getJSONArray("strInap");
        {
            for (int i = 0; i < Resources.COUNT_INAP; i++) {
                JSONObject obj = arr11.getJSONObject(i);
                // Saved purchase strings are appended to whatever strInap already holds.
                Resources.strInap.add(obj.getString("inap" + String.valueOf(i)));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each player is released and set to null so it is not used again. Any exception is
        // swallowed so that super.onDestroy, the Scoreloop shutdown and the process kill still
        // run.
        try {
            Sound.mRelease();
            if (Resources.MusicBg != null) {
                Resources.MusicBg.release();
                Resources.MusicBg = null;
            }
            if (Resources.MusicRain != null) {
                Resources.MusicRain.release();
                Resources.MusicRain = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
        ScoreloopManagerSingleton.destroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
