package com.tallevel.connect4baviux;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.PlayGamesRecord;
import com.tallevel.connect4baviux.basegameutils.GameHelper;
import com.tallevel.connect4baviux.db.DatabaseManager;
import com.tallevel.connect4baviux.menu.BaseScene;
import com.tallevel.connect4baviux.menu.MenuScreen;

import org.andengine.ui.activity.LayoutGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the device under Robolectric: launches the app as Android does, follows the activities it
 * starts, lets the clock run so the engine updates, and passes taps, clicks and back on.
 */
public class Device {
    public Activity activity;
    public Intent lastIntent;
    public ActivityController<? extends Activity> controller;

    /** The test whose static state was last dropped. */
    private static Application resetFor;

    public Device() {
        // Static fields outlive a test in this process: the first device of a test drops them.
        if (resetFor != app()) {
            resetFor = app();
            BaseScene.isTransitioning = false;
            PlayGamesRecord.clear();
            try {
                for (String name : new String[] {"helper", "db"}) {
                    Field field = DatabaseManager.class.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(null, null);
                }
                Field count = DatabaseManager.class.getDeclaredField("openCount");
                count.setAccessible(true);
                count.setInt(null, 0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setSimCountry(String iso) {
        shadowOf(app().getSystemService(TelephonyManager.class)).setSimCountryIso(iso);
    }

    /** Starts the launcher activity and follows it until the menu or a question shows. */
    public Device launch() {
        start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        settle();
        return this;
    }

    public boolean menuShown() {
        return activity instanceof LayoutGameActivity && engine().getScene() != null && engine().getScene().K() instanceof MenuScreen;
    }

    /** Waits until the menu shows, a dialog asks something, or the activity has finished. */
    public void settle() {
        waitUntil(() -> menuShown() || dialogRoot() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || activity.isFinishing() && shadowOf(app()).peekNextStartedActivity() == null, 30);
        advance(1);
    }

    private void start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (controller != null && activity.isFinishing()) {
                controller.pause().stop().destroy();
            }
            controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One frame of the clock, then any activity of this app that was started is launched. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                start(next);
            } else {
                lastIntent = next;
            }
        }
        try {
            // Background tasks (loading, the CPU's search) run on real threads.
            Thread.sleep(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void advance(float seconds) {
        for (int i = 0; i < seconds * 1000 / 16; i++) {
            step();
        }
    }

    /** Runs frames until the condition holds; fails after the given real seconds. */
    public void waitUntil(BooleanSupplier condition, float maxSeconds) {
        long end = System.nanoTime() + (long) (maxSeconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting" + (activity == null ? "" : "; screen:\n" + screen()));
            }
            step();
        }
    }

    /** A Play Games helper on the given activity, signed in as the default player. */
    public GameHelper signIn(Activity on) {
        GameHelper helper = new GameHelper(on);
        helper.setup(null);
        helper.beginUserInitiatedSignIn();
        waitUntil(helper::isSignedIn, 5);
        return helper;
    }

    public d.a.b.Engine engine() {
        if (!(activity instanceof LayoutGameActivity)) {
            throw new AssertionError("no game on the screen of " + activity.getClass().getSimpleName());
        }
        return ((LayoutGameActivity) activity).getEngine();
    }

    /** A tap in scene coordinates, down and up through the engine's touch entry. */
    public void tap(float x, float y) {
        engine().onTouch(MotionEvent.ACTION_DOWN, x, y);
        advance(0.05f);
        engine().onTouch(MotionEvent.ACTION_UP, x, y);
        advance(0.05f);
    }

    /** The visible entity showing the image file or the text (wrapped or not), topmost scene first. */
    public d.a.c.Shape find(String shown) {
        java.util.ArrayList<d.a.c.f.e> scenes = new java.util.ArrayList<>();
        for (d.a.c.f.e scene = engine().getScene(); scene != null; scene = scene.K()) {
            scenes.add(0, scene);
        }
        for (d.a.c.f.e scene : scenes) {
            d.a.c.Shape found = find(scene, shown);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static d.a.c.Shape find(d.a.c.b_2 entity, String shown) {
        if (!entity.G()) {
            return null;
        }
        if (entity instanceof d.a.c.Text && shown.equals(String.valueOf(((d.a.c.Text) entity).U()).replace('\n', ' '))
                || entity instanceof d.a.c.h.d_2 && ((d.a.c.h.d_2) entity).getTextureRegion() != null
                && String.valueOf(((d.a.c.h.d_2) entity).getTextureRegion().getAssetPath()).endsWith("/" + shown)) {
            return (d.a.c.Shape) entity;
        }
        for (int i = 0; i < entity.z(); i++) {
            d.a.c.Shape found = find(entity.a(i), shown);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the middle of what shows the image file or the text. */
    public void tapOn(String shown) {
        d.a.c.Shape shape = find(shown);
        if (shape == null) {
            throw new AssertionError("nothing shows " + shown + "; screen:\n" + screen());
        }
        float[] middle = shape.convertLocalToSceneCoordinates(shape.getWidth() * 0.5f, shape.getHeight() * 0.5f);
        tap(middle[0], middle[1]);
        advance(0.4f);
    }

    /** Clicks the visible view showing the text, in the dialog on top or in the activity. */
    public void click(String text) {
        View view = find(dialogRoot(), text);
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"; screen:\n" + screen());
        }
        view.performClick();
        advance(0.1f);
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        advance(0.5f);
    }

    private static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** What the screen shows: the scene, the dialog on top, the latest toast and the last Intent. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("activity: ").append(activity.getClass().getSimpleName()).append(activity.isFinishing() ? " (finished)" : "").append('\n');
        if (activity instanceof LayoutGameActivity && engine() != null) {
            out.append(engine().render());
        }
        if (dialogRoot() != null) {
            out.append("dialog:\n");
            texts(dialogRoot(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        if (lastIntent != null) {
            out.append("intent: ").append(lastIntent.getAction()).append(' ').append(lastIntent.getData() == null ? "" : lastIntent.getData()).append('\n');
        }
        return out.toString();
    }
}
