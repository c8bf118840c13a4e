/*
 * Builds the play screen. It holds a physics world shared with the piece pool, the board, a row of
 * undo, menu and replay buttons, a popup panel with music, sound and exit buttons, and two player
 * labels. Board callbacks drive the rest: a new turn calls onGameStart, and both state changes and
 * the step before a resolve call updateButtons. A FINISHED state also calls onGameOver, and
 * subclasses may override both hooks. startGame lays out the button row again and passes the
 * opponent, first player, score reset, difficulty and both piece models to the board. Touches
 * within a band below the board are forwarded to it.
 */
package com.tallevel.connect4baviux.menu;

import com.badlogic.gdx.math.Vector2;
import com.tallevel.connect4baviux.AudioManager;
import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.game.GameScreen;
import com.tallevel.connect4baviux.screen.widget.AutoSizeText;
import com.tallevel.connect4baviux.screen.widget.PopupPanel;
import com.tallevel.connect4baviux.screen.widget.PressableButton;
import com.tallevel.connect4baviux.pool.PieceEntityPool;
import com.tallevel.connect4baviux.skins.BoardTextures;
import com.tallevel.connect4baviux.skins.SkinRegistry;

public class GameScene extends BaseScene implements d.a.c.f.c_2 {

    protected AutoSizeText player1Label;
    protected AutoSizeText player2Label;
    protected PressableButton undoButton;
    protected PressableButton menuButton;
    protected PressableButton replayButton;
    protected PressableButton musicButton;
    protected PressableButton soundButton;
    protected PressableButton exitButton;

    /**
     * The same world instance is given to the scene, to PieceEntityPool and to the board.
     */
    protected d.a.d.b.a.e physicsWorld;
    protected GameScreen board;

    /**
     * Built once and swapped into musicButton and soundButton to match the current AudioManager
     * setting.
     */
    protected d.a.c.h.d_2 musicOnIcon;
    protected d.a.c.h.d_2 musicOffIcon;
    protected d.a.c.h.d_2 soundOnIcon;
    protected d.a.c.h.d_2 soundOffIcon;

    /**
     * Escena donde se desarrolla el juego.
     */
    public GameScene() {
        // true makes back presses ask for confirmation before leaving. The base constructor has
        // already run createChildren, before any of the assignments below.
        super(true);
        a((d.a.c.f.c_2) this);

        // Se crea el motor de físicas.
        final Vector2 gravity = new Vector2(0, 24.516624f);
        physicsWorld = new d.a.d.b.a.a_2(60, gravity, false);
        a(physicsWorld);

        // Se le indica la instancia del world al pool.
        PieceEntityPool.setSharedContext(physicsWorld);

        // Se crea el tablero.
        board = new GameScreen(0, 0, physicsWorld);
        // For a screenHeight of 800 and a board height of 500, y is 300 * 0.29 = 87.
        board.d((GameConfig.baseWidth - board.getWidth()) * 0.5f,
                (GameConfig.screenHeight - board.getHeight()) * 0.29f);
        c(board);

        // Iconos genéricos que se utilizan en el juego.
        musicOnIcon     = new d.a.c.h.d_2(0,0, ResourceHolder.musicOnTexture, GameConfig.activity.h());
        musicOffIcon    = new d.a.c.h.d_2(0,0, ResourceHolder.musicOffTexture, GameConfig.activity.h());
        soundOnIcon     = new d.a.c.h.d_2(0,0, ResourceHolder.soundOnTexture, GameConfig.activity.h());
        soundOffIcon    = new d.a.c.h.d_2(0,0, ResourceHolder.soundOffTexture, GameConfig.activity.h());

        // Botón de volver a ejecutar el juego.
        d.a.c.h.d_2 replay = new d.a.c.h.d_2(0,0, ResourceHolder.replayTexture, GameConfig.activity.h());
        // Botón para deshacer una jugada.
        d.a.c.h.d_2 undo = new d.a.c.h.d_2(0,0, ResourceHolder.undoTexture, GameConfig.activity.h());
        // Botón de menú de opciones.
        d.a.c.h.d_2 menu = new d.a.c.h.d_2(0,0, ResourceHolder.menuTexture, GameConfig.activity.h());

        // The three row buttons start at x 0 and y 618; layoutEntities further down sets their x.
        undoButton = new PressableButton(0, 618, undo, PressableButton.ButtonShape.CIRCLE);
        undoButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                board.undo();
            }
        });
        undoButton.b(100);

        menuButton = new PressableButton(0, 618, menu, PressableButton.ButtonShape.CIRCLE);
        menuButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                // Icons are read again from AudioManager on each press, so the panel shows
                // settings changed elsewhere.
                musicButton.setIcon(AudioManager.isMusicEnabled() ? musicOnIcon : musicOffIcon);
                soundButton.setIcon(AudioManager.isSoundEnabled() ? soundOnIcon : soundOffIcon);
            }
        });
        menuButton.b(100);

        replayButton = new PressableButton(0, 618, replay, PressableButton.ButtonShape.CIRCLE);
        replayButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                board.beginRound(false);
            }
        });
        replayButton.b(100);

        PressableButton[] gameMenu = new PressableButton[]{undoButton, menuButton, replayButton};
        // With baseWidth 480 and contentWidth 458, maxWidth is 22 and each of the three buttons
        // gets a slot about 153 wide. Their centres are about 87, 240 and 393.
        float maxWidth = GameConfig.baseWidth - GameConfig.contentWidth;
        layoutEntities(gameMenu, maxWidth);

        // Inicialización del panel de opciones.
        PopupPanel menuPanel = new PopupPanel(GameConfig.baseWidth * 0.5f - GameConfig.contentWidth * 0.75f * 0.5f,
                menuButton.u() - 120, GameConfig.contentWidth * 0.75f, 120, GameConfig.activity.h());

        // The panel built above is 0.75 of contentWidth wide, 120 high, centred, and placed 120
        // above menuButton's u(). With contentWidth 458 that is 343.5 wide at x about 68.
        menuButton.setPopup(menuPanel);
        menuPanel.b(100);
        c(menuPanel);

        // Creamos el botón para activar/desactivar la música.
        float musicX = menuPanel.getPanelWidth() * 0.33f - ResourceHolder.iconTexture.getWidth();
        // Music sits at a third of the panel width less one icon width, sound is centred and exit
        // starts at 0.67 of the width, all centred vertically. With a 343.5 panel and 64-wide
        // icons, the x values are about 49, 140 and 230.
        float musicY = menuPanel.getPanelHeight() * 0.5f - ResourceHolder.iconTexture.getHeight()*0.5f;

        musicButton = new PressableButton(musicX, musicY,
                AudioManager.isMusicEnabled() ? musicOnIcon : musicOffIcon, PressableButton.ButtonShape.CIRCLE);
        musicButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                // Event 0 goes to the scene listeners. The icon is then read back from
                // AudioManager, so it shows a new state only if a listener changed it during
                // dispatch.
                fireEvent(0);
                musicButton.setIcon(AudioManager.isMusicEnabled() ? musicOnIcon : musicOffIcon);
            }
        });
        musicButton.b(100);
        menuPanel.c(musicButton);

        // Creamos el botón para activar/desactivar el sonido.
        float soundX  = menuPanel.getPanelWidth() * 0.5f - ResourceHolder.iconTexture.getWidth()*0.5f;
        float soundY = menuPanel.getPanelHeight() * 0.5f - ResourceHolder.iconTexture.getHeight()*0.5f;
        soundButton = new PressableButton( soundX, soundY,
                AudioManager.isSoundEnabled() ? soundOnIcon : soundOffIcon, PressableButton.ButtonShape.CIRCLE);
        soundButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                // Same pattern as the music button, with event 1.
                fireEvent(1);
                soundButton.setIcon(AudioManager.isSoundEnabled() ? soundOnIcon : soundOffIcon);
            }
        });
        menuPanel.c(soundButton);
        soundButton.b(100);

        // Botón Salir.
        float exitX  = menuPanel.getPanelWidth() * 0.67f;
        float exitY = menuPanel.getPanelHeight() * 0.5f - ResourceHolder.iconTexture.getHeight()*0.5f;
        d.a.c.h.d_2 exit = new d.a.c.h.d_2(0,0, ResourceHolder.exitTexture, GameConfig.activity.h());
        exitButton = new PressableButton(exitX, exitY, exit, PressableButton.ButtonShape.CIRCLE);
        exitButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                // true skips the popup-panel loop in handleBack, which could otherwise take this
                // press first.
                handleBack(true);
            }
        });
        menuPanel.c(exitButton);
        exitButton.b(100);

        // Se registran los botones y el panel como áreas táctiles de la escena.
        a((d.a.c.f.d_2) musicButton);
        a((d.a.c.f.d_2) soundButton);
        a((d.a.c.f.d_2) exitButton);
        a((d.a.c.f.d_2) menuPanel);
        a((d.a.c.f.d_2) undoButton);
        a((d.a.c.f.d_2) menuButton);
        a((d.a.c.f.d_2) replayButton);

        // Ahora se crean los dos labels de los jugadores.
        player1Label = new AutoSizeText(board.r() + BoardTextures.boardRegion.getWidth() * 0.2f,
                menuButton.u(), ResourceHolder.labelFont, "", d.a.g.b_2.CENTER, 100);
        // The labels sit at 20% and 80% of the board region width from board.r(), level with
        // menuButton's u(), each wrapped at 180.
        player1Label.setWrapWidth(180f);
        player1Label.setFit(100, AutoSizeText.FIT_TRIM);
        c(player1Label);

        player2Label = new AutoSizeText(board.r() + BoardTextures.boardRegion.getWidth() * 0.8f,
                menuButton.u(), ResourceHolder.labelFont, "", d.a.g.b_2.CENTER, 100);
        player2Label.setWrapWidth(180f);
        player2Label.setFit(100, AutoSizeText.FIT_TRIM);
        c(player2Label);

        board.setOnTurnStarted(new Runnable() {
            @Override
            public void run() {
                onGameStart();
            }
        });
        // Buttons are refreshed on every state change; onGameOver runs only when the new state is
        // FINISHED.
        board.setOnStateChanged(new Runnable() {
            @Override
            public void run() {
                updateButtons();
                if (board.getState() == GameScreen.GameState.FINISHED) {
                    onGameOver();
                }
            }
        });
        board.setOnBeforeResolve(new Runnable() {
            @Override
            public void run() {
                updateButtons();
            }
        });

        I();
    }

    /**
     * Empty hooks for subclasses.
     */
    protected void onGameStart() {}
    protected void onGameOver() {}

    @Override
    public void onSceneShown() {
        super.onSceneShown();

        v();
    }

    public void updateButtons() {
        GameScreen.GameState gameState = board.getState();
        // Replay is enabled only when the game is FINISHED, and setVibrate follows that same flag.
        replayButton.setEnabled(gameState == GameScreen.GameState.FINISHED);
        replayButton.setVibrate(replayButton.isEnabled(), 428L);
        // Undo needs FINISHED, or PLAYING with PLAYER_1 to move or a HUMAN_OFFLINE opponent, plus
        // something to undo: over one move, or one move that was offline or made by PLAYER_1.
        // Against another opponent type who opened, one move played with PLAYER_1 to move keeps
        // undo disabled.
        undoButton.setEnabled(gameState == GameScreen.GameState.FINISHED || (gameState == GameScreen.GameState.PLAYING && (board.getCurrentPlayer() == GameConfig.Player.PLAYER_1 ||
                board.getOpponentType() == GameConfig.OpponentType.HUMAN_OFFLINE) && (board.getMoveCount() > 1 || (board.getMoveCount() > 0 && (board.getOpponentType() == GameConfig.OpponentType.HUMAN_OFFLINE || board.playerOf(board.getMoveHistory().get(0)) == GameConfig.Player.PLAYER_1)))));
    }

    /**
     * Piece models are read from SkinRegistry on each start, and the row is laid out with the same
     * width as in the constructor.
     */
    public void startGame(GameConfig.OpponentType opponentType, GameConfig.Player startsWith, boolean resetScore, GameConfig.Difficulty difficulty) {
        PieceEntityPool p1Model = SkinRegistry.getPieceModel(GameConfig.Player.PLAYER_1);
        PieceEntityPool p2Model = SkinRegistry.getPieceModel(GameConfig.Player.PLAYER_2);
        undoButton.setVisible(true);
        replayButton.setVisible(true);
        PressableButton[] gameMenu = new PressableButton[]{undoButton, menuButton, replayButton};
        arrangeEntities(gameMenu, GameConfig.baseWidth - GameConfig.contentWidth);
        board.startGame(opponentType, startsWith, resetScore, difficulty, p1Model, p2Model);
    }

    @Override
    public boolean a(d.a.c.f.e pScene, d.a.e.b.a_2 evt) {
        // The base result is ignored; BaseScene's version always returns false.
        super.a(pScene, evt);
        // Events whose e() is past the board's u() plus 384 are left alone: with u() 87, anything
        // past 471 returns false.
        float y = board.u() + 384.0f;
        if (evt.e() > y) {
            return false;
        }
        // g() or h() goes to onTouchDown and i() to onTouchUp, each with d() measured from
        // board.r(); other events are not handled.
        if (evt.g() || evt.h()) {
            board.onTouchDown(evt.d() - board.r());
            return true;
        } else if (evt.i()) {
            board.onTouchUp(evt.d() - board.r());
            return true;
        }
        return false;
    }
}
