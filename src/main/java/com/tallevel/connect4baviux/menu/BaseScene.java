/*
 * Provides the shared scene base. Static state tracks the root scene, the scene in front and one
 * MessageDialog, and switchSceneWithCallback moves between scenes either at once or with two
 * sliding shifts. initialize must run first, because it sets the current and root scene and
 * creates the dialog that later switches and back handling use. A switch calls onSceneStopped on
 * the old scene, then onSceneHidden, onSceneShown and onSceneFocused, and each of these fires a
 * negative event id to listeners added with addSceneListener. Back presses go through handleBack,
 * which first lets an open question dialog or popup panel take them, then asks to exit or returns
 * to previousScene.
 */
package com.tallevel.connect4baviux.menu;

import android.hardware.SensorEvent;
import android.view.KeyEvent;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.R;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.screen.widget.AutoSizeText;
import com.tallevel.connect4baviux.screen.widget.PopupPanel;
import com.tallevel.connect4baviux.screen.widget.PressableButton;

import d.a.c.d.i;

import java.util.ArrayList;

/**
 * Clase base abstracta con la funcionalidad común para las escenas. Permite
 * cambiar de una escena a otra, con pequeñas transiciones entre ellas.
 */
public abstract class BaseScene extends d.a.c.f.e implements d.a.c.f.c_2 {

	/**
	 * Replaced by switchSceneWithCallback before the old scene's stop event fires, so
	 * onSceneStopped listeners already find the destination here.
	 */
	private static BaseScene currentScene;
	/**
	 * Set only in initialize. Every switch passes the destination to this scene's a(...) call, so
	 * a switch before initialize fails.
	 */
	private static BaseScene rootScene;
	/**
	 * Created in initialize(). showDialog, dismissDialog and onSceneHidden must not run before
	 * initialize(), or they hit a null field.
	 */
	private static MessageDialog messageDialog;

	/**
	 * Set only by a sliding switch. While it is true, new switches, back-key handling and
	 * sendEvent are ignored.
	 */
	public static boolean isTransitioning;
	/**
	 * Shared by all scenes. Runs after each completed switch, after the per-call callback, but not
	 * when the destination is already current.
	 */
	protected static Runnable transitionEndCallback;

	public interface SceneEventListener {
		void handleEvent(int evtId, Object data);
	}

	/**
	 * When true, handleBack shows a confirmation question before calling goBack.
	 */
	protected boolean showExitConfirm;
	/**
	 * Target of goBack. When null, goBack finishes the activity instead.
	 */
	protected BaseScene previousScene;
	protected d.a.c.e.c_2 overlay;
	protected AutoSizeText titleText;
	/**
	 * Created lazily by addSceneListener and null until then, which is why dispatchEvent checks
	 * it.
	 */
	protected ArrayList<SceneEventListener> sceneListeners;

	public BaseScene() {
		this(null, false);
	}

	public static BaseScene getCurrentScene() {
		return currentScene;
	}
	public BaseScene(boolean exit) {
		this(null, exit);
	}

	public static int getDialogMode() {
		return messageDialog != null ? messageDialog.getMode() : 0;
	}

	public static void showDialog(String message, Runnable onclick, Runnable onCancel) {
		messageDialog.showQuestion(message, onclick, onCancel);
	}

	public static void initialize(BaseScene scene) {
		currentScene = scene;
		rootScene = scene;
		currentScene.d(true);
		messageDialog = new MessageDialog();
	}

	public static void dismissDialog(Runnable runnable) {
		messageDialog.dismiss(runnable);
	}

	public BaseScene(String title) {
		this(title, false);
	}

	protected void onBackPressed() {
		handleBack(false);
	}

	/**
	 * createChildren runs from here, before the subclass's own field initialisers and constructor
	 * body, so an override cannot rely on them; titleText is reused if createChildren already set
	 * it.
	 */
	public BaseScene(String title, boolean exitOnBack) {
		// Se crean el resto de la escena.
		createChildren();
		// MessageDialog instances get no overlay, which is why e(float) skips them too.
		if (!(this instanceof MessageDialog)) {
			overlay = new d.a.c.e.c_2(0, 0, GameConfig.baseWidth, GameConfig.screenHeight, GameConfig.activity.h()) {
				@Override
				public boolean a(d.a.e.b.a_2 touchEvent, float x, float y) {
					// The overlay reports a touch as taken only while the enclosing scene's K()
					// returns a MessageDialog.
					return BaseScene.this.K() instanceof MessageDialog;
				}
			};
			overlay.a(0.0f);
			overlay.a(0.0f, 0.0f, 0.0f);
			overlay.b(999999999);
			a((d.a.c.f.d_2) overlay);
			c(overlay);
		}

		// Se configura la escena.
		e(true);
		f(true);
		showExitConfirm = exitOnBack;
		d(false);
		a((d.a.c.f.c_2) this);

		// Cargamos el título.
		if (title != null && !title.isEmpty()) {
			if (titleText == null) {
				titleText = new AutoSizeText(0, 0, ResourceHolder.titleFont, title, d.a.g.b_2.CENTER, 100);
				titleText.setWrapWidth(GameConfig.contentWidth);
				titleText.b(true);
				titleText.a(y());
				c(titleText);
			} else {
				titleText.a((CharSequence) title);
			}
			// Vertical position is half the space left in a 130-unit band: a title 60 high gets y
			// = 35.
			titleText.alignAt(GameConfig.baseWidth * 0.5f, (130 - titleText.getHeight()) * 0.5f);
			// Factor is baseWidth / width when the title is wider than baseWidth, else 1: a
			// 600-wide title with baseWidth 480 gets 0.8.
			titleText.f(titleText.getWidth() > GameConfig.baseWidth ? GameConfig.baseWidth / titleText.getWidth() : 1f);
		}

		I();
	}

	/**
	 * El evento keyDown intercepta el botón de volver de Android para
	 * realizar las transiciones de una escena a la otra.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back-key downs outside a transition are consumed; anything else returns false for
		// the caller.
		if (!isTransitioning && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}

		return false;
	}

	public void goBack() {
		if (previousScene != null) {
			switchScene(previousScene, BaseScene.BACK);
			// Fires after the switch starts, so currentScene already points at previousScene.
			fireEvent(Events.ON_GOING_BACK);
		} else {
			GameConfig.activity.finish();
		}
	}

	public void setPreviousScene(BaseScene scene) {
		previousScene = scene;
	}

    /* Eventos disponibles. */
    public static class Events {
        /**
         * All negative, which keeps them apart from ids 0 and 1 that GameScene fires.
         */
        public static final int ON_STOPPED  = -2000;
        public static final int ON_SHOWN 	= -1000;
		public static final int ON_FOCUSED  = -1500;
		public static final int ON_HIDDEN 	= -3000;
        public static final int ON_GOING_BACK = -5000;
    }

    /* Transiciones disponibles. */
    public static final int NONE 	= 0;
    /**
     * Any value other than NONE and BACK slides the old scene left and brings the new one in from
     * the right.
     */
    public static final int BACK 	= 2;

    public void onEvent(int evt) {

    }

	protected void createChildren() {
	}

	/**
	 * Fails before initialize, since messageDialog is used first. Each PressableButton child gets
	 * release(false) and each PopupPanel child gets hide(false).
	 */
	public void onSceneHidden() {
		messageDialog.reset();
		for (int i = 0; i < z(); i++) {
			if (a(i) instanceof PressableButton) {
				((PressableButton) a(i)).release(false);
			} else if (a(i) instanceof PopupPanel) {
				((PopupPanel) a(i)).hide(false);
			}
		}
		fireEvent(Events.ON_HIDDEN);
	}

	public void onSceneStopped() {
		fireEvent(Events.ON_STOPPED);
	}

	public void onSceneShown() {
		I();
		fireEvent(Events.ON_SHOWN);
	}

	public void onSceneFocused() {
		fireEvent(Events.ON_FOCUSED);
	}

	public void onSensorChanged(SensorEvent event) {
	}

	/**
	 * Método de conveniencia para centrar horizontalmente una entidad en la escena.
	 *
	 * @param entity Entidad que se desea centrar.
	 */
	public void centerEntity(d.a.c.h.d_2 entity) {
		// x = baseWidth/2 - p()/2 with y kept from u(): with p() 100 and baseWidth 480, x is 190.
		entity.d(GameConfig.baseWidth * 0.5f - entity.p() * 0.5f,
				entity.u());

		// c is called only for entities that have no parent yet.
		if (entity.getParent() == null) {
			c(entity);
		}
	}

	@Override
	public boolean a(d.a.c.f.e scene, d.a.e.b.a_2 evt) {
		return false;
	}

	@Override
	protected void e(float tick) {
		super.e(tick);

		// MessageDialog has no overlay, so this guard keeps the null overlay from being touched.
		if (!(this instanceof MessageDialog)) {
			// With screenHeight 800, u() 500 and dialog height 500, the value is (800 - 500) * 0.6
			// / 500 = 0.36. It is 0 when u() reaches screenHeight.
			overlay.a(K() instanceof MessageDialog ?
					(messageDialog.u() >= GameConfig.screenHeight ? 0 :
							(GameConfig.screenHeight - messageDialog.u()) * 0.6f / messageDialog.getBackgroundHeight()) : 0);
		}
	}

	public static void switchScene(final BaseScene destScene, final int transition) {
		switchSceneWithCallback(destScene, transition, null);
	}

	public static void switchSceneWithCallback(final BaseScene destScene, final int transition, final Runnable callback) {
		// A switch asked for during a sliding switch is dropped, its callback included.
		if (isTransitioning) {
			return;
		}

		// Switching to the current scene only runs the callback. No events fire, and
		// transitionEndCallback is not run.
		if (currentScene == destScene) {
			if (callback != null) {
				callback.run();
			}
			return;
		}

		final BaseScene currScene = currentScene;
		currentScene = destScene;
		currScene.onSceneStopped();

		// An instant switch runs hide, show and focus in one go and never sets isTransitioning.
		if (transition == NONE) {
			currScene.onSceneHidden();
			destScene.d(0f, 0f);
			rootScene.a((d.a.c.f.e) destScene);
			destScene.onSceneShown();
			destScene.onSceneFocused();

			if (callback != null) {
				callback.run();
			}
            if (transitionEndCallback != null) {
                transitionEndCallback.run();
            }

			return;
		}

		// The old scene shifts by one baseWidth over 0.25, right for BACK and left otherwise. Its
		// listener then hides it, places and shows the new scene, and starts a second shift.
		isTransitioning = true;

		// Entity shift.
		i shift = new i(0.25f, 0, (transition == BACK ? 1 : -1) * GameConfig.baseWidth,
				new d.a.c.d.f.a_2() {
			@Override
			public void a(d.a.g.m.e<d.a.c.b_2> modifier, d.a.c.b_2 entity) {
				currScene.onSceneHidden();
				// The next scene is placed beside the current one and slides in.
				destScene.d((transition == BACK ? -1 : 1) * GameConfig.baseWidth, 0f);
				rootScene.a((d.a.c.f.e) destScene);
				destScene.onSceneShown();
				// Second shift runs from the value of r() to 0. Focus, the callback and
				// transitionEndCallback come only from its listener.
				destScene.a(new i(0.25f, destScene.r(), 0, new d.a.c.d.f.a_2() {
					@Override
					public void a(d.a.g.m.e<d.a.c.b_2> modifier, d.a.c.b_2 entity) {
						destScene.onSceneFocused();
						if (callback != null) {
							callback.run();
						}
						if (transitionEndCallback != null) {
							transitionEndCallback.run();
						}
					}
					@Override
					public void b(d.a.g.m.e<d.a.c.b_2> modifier, d.a.c.b_2 entity) {
					}
				}, d.a.g.m.j.e.a()));
				// Cleared in the first listener, so a new switch may start while the new scene is
				// still moving in.
				isTransitioning = false;
			}
			@Override
			public void b(d.a.g.m.e<d.a.c.b_2> modifier, d.a.c.b_2 entity) {
			}
		}, d.a.g.m.j.d_2.a());

		currScene.a(shift);
	}

	public static void setTransitionEndCallback(Runnable runnable) {
		transitionEndCallback = runnable;
	}

	/**
	 * Dropped while isTransitioning, unlike fireEvent, which always dispatches.
	 */
	public void sendEvent(int eventType) {
		if (!isTransitioning) {
			fireEvent(eventType);
		}
	}

	protected void fireEvent(int evtID) {
		dispatchEvent(evtID, null);
	}

	/**
	 * Listeners run in the order they were added; a null list means nothing is sent.
	 */
	protected void dispatchEvent(int evtID, Object data) {
		if (sceneListeners != null) {
			for (SceneEventListener listener : sceneListeners) {
				listener.handleEvent(evtID, data);
			}
		}
	}

	public void addSceneListener(SceneEventListener listener) {
		if (sceneListeners == null) {
			sceneListeners = new ArrayList<SceneEventListener>();
		}

		// A listener already in the list, by equals, is not added again.
		if (!sceneListeners.contains(listener)) {
			sceneListeners.add(listener);
		}
	}

	/**
	 * Same as layoutEntities.
	 */
	public void arrangeEntities(d.a.c.h.d_2[] entities, float maxWidth) {
		layoutEntities(entities, maxWidth);
	}

	/**
	 * Splits the width left after maxWidth into equal slots and centres each entity in its slot,
	 * shifted by maxWidth/2. With baseWidth 480, maxWidth 80 and two entities, part is 200 and the
	 * centres fall at 140 and 340. An empty array changes nothing.
	 */
	public void layoutEntities(d.a.c.h.d_2[] entities, float maxWidth) {
		// Calculamos el tamaño del corrimiento.
		float part = (GameConfig.baseWidth - maxWidth) / entities.length;

		for (int i = 0; i < entities.length; i++) {
			entities[i].d(maxWidth * 0.5f + part * (i + 1) - part *
						0.5f - entities[i].getWidth() * 0.5f, entities[i].u());

			if (entities[i].getParent() == null) {
				c(entities[i]);
			}
		}
	}

	public void attachEntities(d.a.c.f.d_2[] entities) {
		for (d.a.c.f.d_2 e : entities) {
			a(e);
		}
	}

    /**
     * Muestra un cuadro de confirmación y al confirmar ejecuta la llamada a goBack.
     * Si se presiona Cancelar cuando el cuadro se muestra no pasa nada.
     * @param skipPanel Evita ejecutar el evento del panel.
     */
	protected void handleBack(boolean skipPanel) {
		// A dialog never handles back through this path.
		if (this instanceof MessageDialog) {
			return;
		}

		// If the current scene's K() is a MessageDialog whose D() is 1, the press goes to that
		// dialog and nothing else runs.
		if (getCurrentScene().K() instanceof MessageDialog && ((MessageDialog) getCurrentScene().K()).D() == 1) {
			((MessageDialog) getCurrentScene().K()).onBackPressed();
			return;
		}

		// Panels are tried from the last child down; the first whose hide(true) returns true takes
		// the press.
		if (!skipPanel) {
			// Primero comprobamos si hay algún panel visible.
			for (int i = z() - 1; i >= 0; i--) {
				if (a(i) instanceof PopupPanel && ((PopupPanel) a(i)).hide(true)) {
					return;
				}
			}
		}

		// Cancel is null, so dismissing the question leaves the scene as it is.
		if (showExitConfirm) {
			showDialog(GameConfig.activity.getString(R.string.exit_confirm), new Runnable() {
				@Override
				public void run() {
					goBack();
				}
			}, null);
		} else {
			goBack();
		}
	};
}
