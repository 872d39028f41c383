/*
 * Helpers that drive the app under Robolectric against a local ShopServer. server() starts the
 * server lazily and points the app at it, and launch and start bring screens up. waitFor polls a
 * condition while pumping the main looper, so replies from background threads reach the UI.
 * nextStarted uses waitFor to catch the next activity intent, and find and texts walk view trees
 * for assertions. The static server is shared by every test in one sandbox, so a test that changes
 * its settings must restore them.
 */
package com.lorvilia.prestashop_app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the stand-in shop server, launches the app's screens and runs the main looper. */
public final class AppRunner {
    static ShopServer server;

    /** The stand-in on 127.0.0.1; the app's URLs point at it through the shop.server property. */
    public static ShopServer server() {
        // The server is started on first use and then reused.
        if (server == null) server = ShopServer.start(0);
        // The property is the JVM's own: a test with other shadows runs in another sandbox with
        // its own server, so each call points the app at this sandbox's one.
        System.setProperty("shop.server", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds, while Volley's threads talk to the server. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 seconds of wall time, so a condition that never holds fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Advances the looper's clock too, so frames (data binding) and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The real sleep gives background threads time between looper turns, because the
                // looper is idled only on this thread.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the next activity the app started, once there is one. */
    public static Intent nextStarted() {
        // A lambda can't assign a local, so the polled intent is kept in a one-element array.
        // getNextStartedActivity hands each intent out once, so the first non-null result must be
        // kept.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches an activity the way Android does for the intent, and shows it. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity to resumed, and visible shows its window so views lay out and
        // can take clicks.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** From the launcher through the splash screen to the home screen, filled from the server. */
    public static HomeActivity start() {
        // This is called first so the property names this sandbox's server before any screen
        // loads.
        server();
        launch(SplashScreenActivity.class, null);
        Intent home = nextStarted();
        HomeActivity activity = launch(HomeActivity.class, home);
        // Home counts as filled once its loading view is gone.
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    /** The first view of the type under the view (itself included), depth first, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view is checked before its children, so a matching ViewGroup returns itself.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view drops its whole subtree, and empty texts are skipped, so a fully
        // hidden tree gives an empty list.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
