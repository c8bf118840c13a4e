/*
 * Runs the game as an engine activity. It loads every texture, font, sound and music track into
 * ResourceHolder, builds a root scene for the background, then builds the menu, play and customize
 * scenes and turns their event codes into audio toggles, skin changes, dialogs, purchase checks
 * and game starts. createScene and populateScene read the textures and fonts that loadResources
 * stores, so they depend on it having run first. Lifecycle calls drive the rest: onCreate makes
 * the GameHelper, onStart asks it to connect, onResume and onPause resume and pause audio, and
 * onDestroy releases the shared resources. Subclasses hook in through onMenuEvent,
 * getCpuDifficulty, startGame and setupGameServiceListener, and use the closing methods to set up
 * and sign in to Play Games.
 */
package com.tallevel.connect4baviux.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.vending.billing.InAppBilling;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tallevel.connect4baviux.AppRaterHelper;
import com.tallevel.connect4baviux.AudioManager;
import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.PrefsHelper;
import com.tallevel.connect4baviux.R;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.basegameutils.GameHelper;
import com.tallevel.connect4baviux.graphics.MusicFader;
import com.tallevel.connect4baviux.graphics.ResizableSprite;
import com.tallevel.connect4baviux.graphics.StrokedText;
import com.tallevel.connect4baviux.menu.BaseScene;
import com.tallevel.connect4baviux.menu.CustomizeScreen;
import com.tallevel.connect4baviux.menu.GameScene;
import com.tallevel.connect4baviux.menu.MenuScreen;
import com.tallevel.connect4baviux.skins.BoardTextures;
import com.tallevel.connect4baviux.skins.DifficultySkinEntry;
import com.tallevel.connect4baviux.skins.SkinEntry;
import com.tallevel.connect4baviux.skins.SkinRegistry;

import java.io.IOException;

/**
 * The game activity: loads the resources, builds the menu, game and customize scenes, handles
 * their events and drives the Play Games helper.
 */
public abstract class Connect4TallevelActivity extends SimpleAsyncLayoutGameActivity implements GameHelper.GameHelperListener {

    /** Any transition other than NONE and BACK slides the new scene in from the right. */
    private static final int FORWARD = 1;
    /**
     * Product id checked in menu event 10; ads are turned off only when this product shows as
     * purchased.
     */
    private static final String REMOVE_ADS_PRODUCT = "remove_ads";

    /**
     * Created in onCreate and shared by onStart and the Play Games methods at the end; it does not
     * connect until initialize() has called setup.
     */
    protected GameHelper gameHelper;
    /**
     * The three scenes stay null until populateScene builds them, so event handlers and
     * onGameReady rely on that having run.
     */
    protected MenuScreen menuScene;
    protected GameScene playScene;
    protected CustomizeScreen customizeScene;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // Made before the engine starts loading, so the subclass can use it right after this.
        gameHelper = new GameHelper(this);
        super.onCreate(pSavedInstanceState);
        // Runs on every onCreate, so a recreated activity also counts as a launch for the rate
        // prompt.
        AppRaterHelper.incrementLaunchCount(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only when setup is done and the client is not already connected; before
        // initialize() this call does nothing.
        gameHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioManager.resumeAudio();
    }

    @Override
    protected void onPause() {
        // Audio is paused before the base class pauses, the mirror of onResume, which resumes it
        // only after the base class.
        AudioManager.pauseAudio();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Shared resources are released before the base class tears down.
        ResourceHolder.releaseAll();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys reach the current scene only once loading has finished; if the scene does not
        // consume the key, the base class handles it.
        if (loaded && BaseScene.getCurrentScene().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public d.a.b.EngineOptions onCreateEngineOptions() {
        return new d.a.b.EngineOptions(GameConfig.baseWidth, GameConfig.screenHeight);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.game;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.renderSurfaceView;
    }

    @Override
    public void loadResources(d.a.g.n.a_2 pProgressCallback) throws IOException {
        // The base paths are set before any asset is created, since every later call names files
        // relative to them, such as "drop.wav" under "sfx/".
        org.andengine.opengl.c.h.c.b_2.setAssetBasePath("gfx/");
        org.andengine.opengl.a.b_2.setAssetBasePath("font/");
        d.a.a.f.SoundFactory.setAssetBasePath("sfx/");
        d.a.a.e.MusicFactory.setAssetBasePath("mfx/");

        // One atlas for the interface: 64x64 icons in rows of 16, the larger images below them.
        ResizableSprite atlas = new ResizableSprite(g(), 1024, 1024, org.andengine.opengl.c.f.h);
        // Indices 0 to 27 fill two rows of the atlas; for example index 17 lands at x = (17 % 16)
        // * 64 = 64, y = (17 / 16) * 64 = 64.
        ResourceHolder.aboutTexture = icon(atlas, "about.png", 0);
        ResourceHolder.achievementsTexture = icon(atlas, "achievements.png", 1);
        ResourceHolder.backTexture = icon(atlas, "back.png", 2);
        ResourceHolder.createTexture = icon(atlas, "create.png", 3);
        ResourceHolder.customizeTexture = icon(atlas, "customize.png", 4);
        ResourceHolder.cycleTexture = icon(atlas, "cycle.png", 5);
        ResourceHolder.exitTexture = icon(atlas, "exit.png", 6);
        ResourceHolder.moreTexture = icon(atlas, "more.png", 7);
        ResourceHolder.gameModeTexture = icon(atlas, "game_mode.png", 8);
        ResourceHolder.iconTexture = icon(atlas, "icon.png", 9);
        ResourceHolder.joinTexture = icon(atlas, "join.png", 10);
        ResourceHolder.leaderboardTexture = icon(atlas, "leaderboard.png", 11);
        ResourceHolder.menuTexture = icon(atlas, "menu.png", 12);
        ResourceHolder.musicOffTexture = icon(atlas, "music_off.png", 13);
        ResourceHolder.musicOnTexture = icon(atlas, "music_on.png", 14);
        ResourceHolder.onlineTexture = icon(atlas, "online.png", 15);
        ResourceHolder.openUrlTexture = icon(atlas, "open_url.png", 16);
        ResourceHolder.removeAdsTexture = icon(atlas, "remove_ads.png", 17);
        ResourceHolder.replayTexture = icon(atlas, "replay.png", 18);
        ResourceHolder.selectTexture = icon(atlas, "select.png", 19);
        ResourceHolder.settingsTexture = icon(atlas, "settings.png", 20);
        ResourceHolder.soundOffTexture = icon(atlas, "sound_off.png", 21);
        ResourceHolder.soundOnTexture = icon(atlas, "sound_on.png", 22);
        ResourceHolder.toggleTexture = icon(atlas, "toggle.png", 23);
        ResourceHolder.undoTexture = icon(atlas, "undo.png", 24);
        ResourceHolder.yesTexture = icon(atlas, "yes.png", 25);
        ResourceHolder.noTexture = icon(atlas, "no.png", 26);
        ResourceHolder.badge = icon(atlas, "badge.png", 27);
        // The larger images start at y 128, just below the two icon rows.
        ResourceHolder.titleTexture = org.andengine.opengl.c.h.c.b_2.a(atlas, this, "title.png", 0, 128);
        ResourceHolder.buttonTexture = org.andengine.opengl.c.h.c.b_2.a(atlas, this, "button.png", 0, 256, 3, 1);
        ResourceHolder.signInTexture = org.andengine.opengl.c.h.c.b_2.a(atlas, this, "sign_in.png", 300, 256);
        ResourceHolder.gameBackTexture = org.andengine.opengl.c.h.c.b_2.a(atlas, this, "game_back.png", 0, 384);
        // Called only after every region has been placed on the atlas.
        atlas.c();
        BoardTextures.load(false);
        SkinRegistry.registerSkins();
        // The callback reports progress as each group finishes: 40 after textures, 70 after fonts.
        pProgressCallback.a(40);

        // Each font gets its own 512 x 512 texture from font(), so five fonts use five textures.
        ResourceHolder.font = font(36, Color.WHITE);
        ResourceHolder.labelFont = font(28, Color.WHITE);
        ResourceHolder.titleFont = font(48, Color.YELLOW);
        ResourceHolder.messageFont = font(30, Color.WHITE);
        ResourceHolder.gameMessageFont = font(44, Color.YELLOW);
        pProgressCallback.a(70);

        ResourceHolder.dropSound = d.a.a.f.SoundFactory.createFromAsset(this, "drop.wav");
        ResourceHolder.loseSound = d.a.a.f.SoundFactory.createFromAsset(this, "lose.wav");
        ResourceHolder.winSound = d.a.a.f.SoundFactory.createFromAsset(this, "win.wav");
        ResourceHolder.panelInSound = d.a.a.f.SoundFactory.createFromAsset(this, "panel_in.wav");
        ResourceHolder.panelOutSound = d.a.a.f.SoundFactory.createFromAsset(this, "panel_out.wav");
        ResourceHolder.releaseSound = d.a.a.f.SoundFactory.createFromAsset(this, "release.wav");
        // Game music and the two loop tracks repeat; victory and defeat play once.
        ResourceHolder.gameMusic = music("game.wav", true);
        ResourceHolder.victoryMusic = music("victory.wav", false);
        ResourceHolder.defeatMusic = music("defeat.wav", false);
        ResourceHolder.victoryLoopMusic = music("victory_loop.wav", true);
        ResourceHolder.defeatLoopMusic = music("defeat_loop.wav", true);
        // AudioManager receives all five music tracks and all six sounds, which the pause and
        // resume calls later act on.
        AudioManager.init(this,
                new MusicFader[] { ResourceHolder.gameMusic, ResourceHolder.victoryMusic, ResourceHolder.defeatMusic,
                        ResourceHolder.victoryLoopMusic, ResourceHolder.defeatLoopMusic },
                new d.a.a.f.a_2[] { ResourceHolder.dropSound, ResourceHolder.loseSound, ResourceHolder.winSound,
                        ResourceHolder.panelInSound, ResourceHolder.panelOutSound, ResourceHolder.releaseSound });
    }

    private org.andengine.opengl.c.j.d_2 icon(ResizableSprite atlas, String file, int index) {
        // Maps an icon index to its cell in a 16-wide grid of 64-unit squares; index 27 gives x
        // 704, y 64.
        return org.andengine.opengl.c.h.c.b_2.a(atlas, this, file, (index % 16) * 64, (index / 16) * 64);
    }

    private org.andengine.opengl.a.a_2 font(float size, int color) {
        ResizableSprite texture = new ResizableSprite(g(), 512, 512, org.andengine.opengl.c.f.h);
        StrokedText font = StrokedText.createFromAsset(getFontManager(), texture, getAssets(), "DejaVuSans-Bold.ttf",
                size, true, color, 2, Color.BLACK);
        texture.c();
        // The font is loaded only after its texture call, mirroring the atlas order above.
        font.load();
        return font;
    }

    private MusicFader music(String file, boolean looping) throws IOException {
        MusicFader music = new MusicFader(d.a.a.e.MusicFactory.createFromAsset(this, file));
        music.setLooping(looping);
        return music;
    }

    @Override
    public d.a.c.f.e createScene(d.a.g.n.a_2 pProgressCallback) {
        // The root scene only shows the background; every other scene becomes its child scene.
        BaseScene root = new BaseScene() {
        };
        // Centres the background; with a width of 480 and a region 400 wide, x is (480 - 400) *
        // 0.5 = 40.
        root.c(new d.a.c.h.d_2((GameConfig.baseWidth - BoardTextures.backgroundRegion.getWidth()) * 0.5f,
                (GameConfig.screenHeight - BoardTextures.backgroundRegion.getHeight()) * 0.5f,
                BoardTextures.backgroundRegion, h()));
        // BaseScene gets the root before the engine receives it.
        BaseScene.initialize(root);
        return root;
    }

    @Override
    public void populateScene(d.a.c.f.e pScene, d.a.g.n.a_2 pProgressCallback) {
        menuScene = new MenuScreen();
        playScene = new GameScene();
        customizeScene = new CustomizeScreen();
        // Both the play and customize scenes go back to the menu.
        playScene.setPreviousScene(menuScene);
        customizeScene.setPreviousScene(menuScene);

        menuScene.addSceneListener(new BaseScene.SceneEventListener() {
            @Override
            public void handleEvent(int eventCode, Object data) {
                onMenuEvent(eventCode);
            }
        });
        playScene.addSceneListener(new BaseScene.SceneEventListener() {
            @Override
            public void handleEvent(int eventCode, Object data) {
                // Codes match the play scene's buttons: 0 toggles music, 1 toggles sound, and the
                // scene refreshes its icon after this returns.
                if (eventCode == 0) {
                    AudioManager.toggleMusic(Connect4TallevelActivity.this);
                } else if (eventCode == 1) {
                    AudioManager.toggleSound(Connect4TallevelActivity.this);
                }
            }
        });
        customizeScene.addSceneListener(new BaseScene.SceneEventListener() {
            @Override
            public void handleEvent(int eventCode, Object data) {
                if (eventCode == 0) {
                    // The background loads asynchronously, and only when it is done is the
                    // customize scene told with event 0.
                    BoardTextures.loadBackgroundAsync(new Runnable() {
                        @Override
                        public void run() {
                            customizeScene.onEvent(0);
                        }
                    });
                }
            }
        });
        // Called last, so a subclass finds all three scenes and their listeners in place.
        setupGameServiceListener();
    }

    @Override
    public void onGameReady() {
        // The first scene switch uses no transition.
        BaseScene.switchScene(menuScene, BaseScene.NONE);
        if (AppRaterHelper.shouldShowRatePrompt(this)) {
            // Accepting posts the market rating call to the UI thread; declining turns the prompt
            // off for good.
            BaseScene.showDialog(AppRaterHelper.getRateMessage(this), new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppRaterHelper.openMarketRating(Connect4TallevelActivity.this);
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    AppRaterHelper.disableRatePrompt(Connect4TallevelActivity.this);
                }
            });
        }
    }

    /**
     * Menu events not handled by the online subclass (see the event table in MenuScreen).
     */
    protected void onMenuEvent(int eventCode) {
        // Codes without a case here are ignored.
        switch (eventCode) {
            case 1:
                startGame(GameConfig.OpponentType.ANDROID_CPU);
                break;
            case 2:
                startGame(GameConfig.OpponentType.HUMAN_OFFLINE);
                break;
            case 6:
                AudioManager.toggleSound(this);
                break;
            case 7:
                AudioManager.toggleMusic(this);
                menuScene.updateBalls();
                break;
            case 8:
                // Moves player 2 to the next skin, then shows the difficulty that skin now gives,
                // so changing the skin also changes the CPU strength.
                SkinRegistry.selectSkin(GameConfig.Player.PLAYER_2,
                        SkinRegistry.findNextSkinKey(GameConfig.Player.PLAYER_2, 1, true), true, null);
                BaseScene.showDialog(GameConfig.getDifficultyName(getCpuDifficulty()), null, null);
                break;
            case 9:
                // A negative request code asks for no result.
                startIntentForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(GameConfig.privacyPolicyUrl)), -1);
                break;
            case 10:
                // Without a recorded purchase nothing changes and the menu stays as it is.
                if (InAppBilling.isPurchased(this, REMOVE_ADS_PRODUCT)) {
                    PrefsHelper.setAdsEnabled(this, false);
                    menuScene.refreshVisibility();
                }
                break;
            case 11:
                BaseScene.switchScene(customizeScene, FORWARD);
                break;
            case 12:
                // Shows the app name and version, for example "Name v12" when versionCode is 12.
                BaseScene.showDialog(getString(R.string.app_name) + " v" + GameConfig.versionCode, null, null);
                break;
            case 13:
                // Confirming finishes the activity; declining passes no action.
                BaseScene.showDialog(getString(R.string.exit_confirm), new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, null);
                break;
        }
    }

    /**
     * Player 2's skin decides the CPU's strength; a skin without a difficulty plays MEDIUM.
     */
    protected GameConfig.Difficulty getCpuDifficulty() {
        SkinEntry skin = SkinRegistry.getSkinEntry(GameConfig.Player.PLAYER_2);
        // Read afresh on each call, so the skin chosen at game start decides the strength.
        return skin instanceof DifficultySkinEntry ? ((DifficultySkinEntry) skin).getDifficulty() : GameConfig.Difficulty.MEDIUM;
    }

    protected void startGame(final GameConfig.OpponentType opponentType) {
        // The game starts from the switch callback with player 1 first, scores reset and the
        // difficulty read at that moment.
        BaseScene.switchSceneWithCallback(playScene, FORWARD, new Runnable() {
            @Override
            public void run() {
                playScene.startGame(opponentType, GameConfig.Player.PLAYER_1, true, getCpuDifficulty());
            }
        });
    }

    /**
     * Hook for the online subclass, called once the menu exists.
     */
    protected void setupGameServiceListener() {
    }

    public void startIntentForResult(final Intent intent, final int requestCode) {
        // Posts the launch to the UI thread, so callers on other threads can use this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(intent, requestCode);
            }
        });
    }

    public GoogleApiClient getApiClient() {
        return gameHelper.getApiClient();
    }

    public boolean isInitialized() {
        // Stays false until initialize() has been called.
        return gameHelper.isSetupDone();
    }

    public void initialize() {
        // Makes this activity the listener and enables connecting; without it onStart and refresh
        // never connect.
        gameHelper.setup(this);
    }

    public void onInitialized() {
        // Starts a connection straight away once setup is done, without waiting for the next
        // onStart.
        gameHelper.onStart();
    }

    public void refresh() {
        // An already signed-in client is left as it is; otherwise a sign-in begins.
        if (!gameHelper.isSignedIn()) {
            gameHelper.beginUserInitiatedSignIn();
        }
    }
}
