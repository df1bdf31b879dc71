package com.torvitor.pinsdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: drives the app's screens as the system would (starts, follows started activities, screenshots). */
public final class Screens {
    private Screens() {
    }

    /** The manifest's MAIN/LAUNCHER activity, started as the launcher starts it. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    private static android.app.Application application;
    /** This test's screens, each with the controller that started it (a re-created one's old instance stays listed). */
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> screens = new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // the click guards are static (UiUtils.isFastClick's time, ButterKnife's flag re-enabled by a posted message that a
        // test's end drops): a click of an earlier test must not swallow this one's
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torvitor.pinsdoctor.utils.UiUtils.class, "lastClickTime", 0L);
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        forgetFileProviderRoots(); // FileProvider caches its roots, which name the previous test's temporary folders
        if (RuntimeEnvironment.getApplication() != application) { // a new test: the screens of earlier ones leave the event bus
            application = RuntimeEnvironment.getApplication();
            org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
            screens.clear();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.put(c.get(), c);
        idle();
        return c.get();
    }

    /** Re-creates the screen as a rotation does: its state saved, a new instance restored from it. */
    public static Activity recreate(Activity a) {
        ActivityController<? extends Activity> c = screens.get(a);
        c.recreate();
        screens.put(c.get(), c);
        idle();
        return c.get();
    }

    /** Waits (idling the main looper) until the activity starts another one, then starts that one. */
    public static Activity next(Activity from, long timeoutMs) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        return found[0] == null ? null : start(found[0]);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper and sleeps (background threads run) until the condition holds or time runs out. */
    /** The root of the newest window (a popup's or a dialog's) holding a view with this id, or null. */
    public static View window(int id) {
        java.util.List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
        for (int i = views.size() - 1; i >= 0; i--) if (views.get(i).findViewById(id) != null) return views.get(i);
        return null;
    }

    public static boolean waitFor(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + timeoutMs;
        long wallEnd = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                // what the backend stand-in already holds may not have reached the screen yet: let the screens' own
                // requests (their progress counters) end, for up to two seconds
                long settleEnd = System.currentTimeMillis() + 2000;
                while (requesting() && System.currentTimeMillis() < settleEnd) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                    Thread.sleep(50);
                }
                idle();
                return true;
            }
            if (System.currentTimeMillis() > wallEnd) return false;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Whether the activity (a dialog's owner; null for none) is one of this test's screens. */
    public static boolean ofThisTest(Activity a) {
        return a == null || screens.containsKey(a);
    }

    /** Whether a live screen of this test waits for an answer it asked for with a progress indicator (Ant.run). */
    private static boolean requesting() {
        for (Activity a : screens.keySet()) {
            if (a.isDestroyed()) continue;
            try {
                Object counter = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(a, "ant"), "counter");
                if ((Boolean) org.robolectric.util.ReflectionHelpers.callInstanceMethod(counter, "working")) return true;
            } catch (RuntimeException noAnt) {
                // a screen without its own Ant
            }
        }
        return false;
    }

    /** Saves a PNG of the activity's window under target/screenshots/. */
    public static File shot(Activity activity, String name) throws Exception {
        return shot(activity.getWindow().getDecorView(), name);
    }

    /** The root view of the newest window (a popup's, a dialog's or the activity's) the activity's window manager holds. */
    public static View topWindow(Activity activity) {
        idle();
        java.util.List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    /** FileProvider keeps each authority's roots in a static map; a sandbox shared by tests gives each test new folders. */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }

    /** The first TextView (depth first) under root showing exactly this text. */
    public static View byText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = byText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Saves a PNG of the window holding the view (a dialog's or a popup's) under target/screenshots/. */
    public static File shot(View view, String name) throws Exception {
        idle();
        View root = view.getRootView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
