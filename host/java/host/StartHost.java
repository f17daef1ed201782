/*
 * Runs the app as a Robolectric test driven by a script. Each line of the actions file becomes one
 * call to act. settle then advances the paused main looper until it is quiet, and report prints
 * the screen and saves a picture. The test keeps its own stack of activity controllers. start
 * pushes onto it, while follow starts the activities the app requested, closes finished ones and
 * resumes the new top. resumed records which controller is currently resumed. dialog and find aim
 * each action at the top activity or at the dialog over it. A failing action is printed and the
 * script goes on.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Runs the app under Robolectric as its host: starts SplashView, follows the activities it starts and
 * finishes, plays the actions of the file HOST_ACTIONS (one a line, see start.sh) and after each one
 * prints the screen (also to HOST_OUT/run.txt) and saves it as HOST_OUT/NN-screen.png.
 * HOST_SERVER (the data server's URL) goes to PREF_APP "SERVER_URL".
 * A System.exit from the app (the privacy dialog's close) ends the JVM and so the run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartHost {
    /**
     * Controllers in start order, the last being the top screen; every removal hands the
     * controller to close.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Requests already answered, so that the same last request of an activity is not answered
     * twice.
     */
    private final List<Object> answered = new ArrayList<>();
    /** Each started VideoView on the screen, with the host time when it started. */
    private final Map<android.widget.VideoView, Long> playing = new HashMap<>();
    /**
     * The controller this class last resumed, or null while none is; follow resumes the top
     * whenever the two differ.
     */
    private ActivityController<? extends Activity> resumed;
    private Application app;
    private File out;
    private PrintStream log;
    /**
     * The last toast printed, so each toast is reported once.
     */
    private Toast lastToast;
    /**
     * Counts screenshots; it is pre-incremented, so names start at 01.
     */
    private int shots;
    /**
     * volatile because the shutdown hook reads it on another thread; it becomes true only after
     * every line has run.
     */
    private volatile boolean done;

    @Test
    public void run() throws Exception {
        String actions = System.getenv("HOST_ACTIONS");
        // Without HOST_ACTIONS the test returns at once and passes.
        if (actions == null) {
            System.out.println("HOST_ACTIONS is not set: nothing to run");
            return;
        }
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers at the app's start (Picasso's gets its context there)
        for (android.content.pm.ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider in the package info is built and created from its ProviderInfo before
            // any activity starts.
            Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(info.name)).create(info);
        }
        // The relative default resolves against the working directory.
        out = new File(System.getenv().getOrDefault("HOST_OUT", "target/screens"));
        out.mkdirs();
        // Autoflush keeps run.txt current up to an exit from the app.
        log = new PrintStream(new FileOutputStream(new File(out, "run.txt")), true, "UTF-8");
        String server = System.getenv("HOST_SERVER");
        if (server != null) {
            // commit writes at once, so the value is there when the first activity starts; mode 0
            // is MODE_PRIVATE.
            app.getSharedPreferences("PREF_APP", 0).edit().putString("SERVER_URL", server).commit();
        }
        // The hook only reports; done tells an early exit apart from a finished script.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!done) say("the JVM ends before the end of the actions (System.exit from the app?)");
        }));
        // Robolectric's MediaPlayer knows no source unless told: every source plays, 10 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // the device has one front camera
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 0 is the only camera the shadow is given.
        ShadowCamera.addCameraInfo(0, front);
        // Declares the any-camera feature, so feature checks for a camera succeed.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get(actions)));
        // The added first action launches the activity named in act's start case.
        lines.add(0, "start");
        for (String line : lines) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped and produce no report.
            if (line.isEmpty() || line.startsWith("#")) continue;
            say("> " + line);
            try {
                // At most three parts, so typed text keeps its spaces: "type name Jo Doe" gives
                // name and "Jo Doe".
                act(line.split("\\s+", 3));
            } catch (Throwable t) {
                // Any error, including one from a missing argument, is printed and the script goes
                // on; settle and report still run.
                fail(t);
            }
            settle();
            report();
        }
        done = true;
        say("end of actions");
    }

    private void act(String[] p) throws Exception {
        switch (p[0]) {
            case "start":
                // An explicit component, so start can load the class from it.
                start(new Intent(app, Class.forName("solnoren.chat.video.videocall.view.SplashView")));
                break;
            case "tap": {
                // An optional third word picks among several shown views with the id, counting
                // from 0.
                View v = find(p[1], p.length > 2 ? Integer.parseInt(p[2]) : 0);
                // Climbs to the nearest clickable ancestor, so a tap on a label reaches a
                // clickable row around it; if no ancestor is clickable, the view itself is
                // clicked.
                View t = v;
                while (t != null && !t.isClickable()) t = t.getParent() instanceof View ? (View) t.getParent() : null;
                (t != null ? t : v).performClick();
                break;
            }
            // Sets the text directly, with no key events; without text the field is emptied.
            case "type":
                ((TextView) find(p[1], 0)).setText(p.length > 2 ? p[2] : "");
                break;
            // Fires the Done editor action, which reaches any OnEditorActionListener on the field.
            case "done":
                ((TextView) find(p[1], 0)).onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            case "swipe":
                // The third word is the adapter position of the row.
                swipe((RecyclerView) find(p[1], 0), Integer.parseInt(p[2]));
                break;
            case "back": {
                // Back goes to the dialog on top if one shows, else to the top activity.
                Dialog d = dialog();
                if (d != null) d.onBackPressed();
                else top().get().onBackPressed();
                break;
            }
            case "grant":
            case "deny":
                answer(p[0].equals("grant"));
                break;
            case "wait":
                // Moves real time and looper time together in 50 ms steps and checks activities
                // after each one; "wait 120" runs steps at t = 0, 50 and 100, so 150 ms pass.
                for (long t = 0; t < Long.parseLong(p[1]); t += 50) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    follow();
                }
                break;
            default:
                // Caught in run like any other failing action.
                throw new IllegalArgumentException("unknown action " + p[0]);
        }
    }

    /** Runs the main looper (the clock moving with real time) until ~300 ms pass with nothing to do, at most ~3 s. */
    private void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long begin = System.currentTimeMillis(), quiet = begin;
        while (System.currentTimeMillis() - begin < 3000) {
            // Work pending before idling counts as busy, and so does any change follow makes.
            boolean busy = !main.isIdle();
            try {
                main.idleFor(Duration.ofMillis(50));
                busy |= follow();
            } catch (Throwable t) {
                fail(t);
                // An error counts as busy, so the quiet time starts over.
                busy = true;
            }
            long now = System.currentTimeMillis();
            if (busy) quiet = now;
            else if (now - quiet >= 300) break;
            // The sleep keeps real time in step with the 50 ms of looper time each pass; after
            // 3000 ms of real time the loop ends even if still busy.
            Thread.sleep(50);
        }
    }

    /** Starts the activities the app asked for, prints the other intents, drops finished activities. */
    private boolean follow() throws Exception {
        boolean changed = false;
        Intent i;
        // Drains every intent recorded as started since the last call.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            ComponentName c = i.getComponent();
            // Only an intent whose component is in this app's package is started as an activity.
            if (c != null && c.getPackageName().equals(app.getPackageName())) start(i);
            else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                say("permission request: " + String.join(", ", i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + " (answer: grant / deny)");
            } else say("intent started outside the app: " + describe(i));
        }
        int before = stack.size();
        // Walks from the top down, so removing by index leaves the entries still to visit in
        // place.
        for (int k = stack.size() - 1; k >= 0; k--) {
            ActivityController<? extends Activity> c = stack.get(k);
            if (c.get().isFinishing() || c.get().isDestroyed()) close(stack.remove(k));
        }
        changed |= stack.size() != before;
        changed |= endVideos();
        // When the top was finished, the activity below it, stopped earlier by start, is restarted
        // and resumed; the comparison is by identity.
        if (!stack.isEmpty() && resumed != top()) {
            changed = true;
            resumed = top();
            resumed.restart().resume();
        }
        return changed;
    }

    /** The device's part for VideoView, which Robolectric never ends: a started video ends after 10 s, as the MediaPlayer sources do. */
    private boolean endVideos() {
        List<View> shown = new ArrayList<>();
        // Only VideoViews shown in the top activity's window are checked.
        if (!stack.isEmpty()) collect(top().get().getWindow().getDecorView(), w -> w instanceof android.widget.VideoView, shown);
        // Views gone from the screen are forgotten, so if one shows again its count starts afresh.
        playing.keySet().retainAll(shown);
        for (View v : shown) {
            ShadowVideoView video = shadowOf((android.widget.VideoView) v);
            // A video that is not in the started state loses its start time, so starting it again
            // counts from then.
            if (video.getCurrentVideoState() != ShadowVideoView.START) {
                playing.remove(v);
                continue;
            }
            // Measured on SystemClock, which idleFor advances in paused looper mode; a video first
            // seen at 2000 ms completes at the first check where uptime reaches 12000.
            long started = playing.computeIfAbsent((android.widget.VideoView) v, k -> SystemClock.uptimeMillis());
            // Without a completion listener the video stays in playing and keeps its start time.
            if (SystemClock.uptimeMillis() - started >= 10000 && video.getOnCompletionListener() != null) {
                playing.remove(v);
                video.getOnCompletionListener().onCompletion(null);
                // One completion per call: the listener may change the screen, which makes shown
                // stale; later follow calls handle the rest.
                return true;
            }
        }
        return false;
    }

    private void start(Intent intent) throws Exception {
        // Needs an explicit component; follow passes only intents that have one.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        say("start activity " + cls.getSimpleName());
        // With FLAG_ACTIVITY_CLEAR_TASK, every activity is closed, top first, before the new one
        // starts.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
        }
        // The current activity is paused and stopped before the new one is built.
        if (resumed != null) resumed.pause().stop();
        // Cleared before building, so if building throws, follow sees resumed differ from the old
        // top and resumes that top again.
        resumed = null;
        // setup runs create, start, postCreate, resume and visible.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c);
        resumed = c;
    }

    private void close(ActivityController<? extends Activity> c) {
        say("finish activity " + name(c.get()));
        // Only the resumed controller still needs pausing and stopping; the others were stopped
        // when a later activity started.
        if (c == resumed) {
            resumed = null;
            c.pause().stop();
        }
        // An activity can already be destroyed, which follow also treats as finished; this avoids
        // destroying it twice.
        if (!c.get().isDestroyed()) c.destroy();
    }

    private ActivityController<? extends Activity> top() {
        // With an empty stack, the action that needs a screen fails with this message and the
        // script goes on.
        if (stack.isEmpty()) throw new IllegalStateException("no activity left");
        return stack.get(stack.size() - 1);
    }

    /** The last shown dialog still showing over the top activity, or null. */
    private Dialog dialog() {
        if (stack.isEmpty()) return null;
        // Shown dialogs come in showing order, so the search runs from the newest one.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int k = shown.size() - 1; k >= 0; k--) {
            Dialog d = shown.get(k);
            // Unwraps context wrappers, such as a themed context, down to the activity if there is
            // one.
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // A dismissed dialog is skipped; a dialog whose context is not an activity counts as
            // over the top one, while a lower activity's dialog does not.
            if (d.isShowing() && (!(c instanceof Activity) || c == top().get())) return d;
        }
        return null;
    }

    /** The n-th shown view with that id name on the screen (the dialog if one shows). */
    private View find(String name, int n) {
        // 0 means the app's resources have no id of that name.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + name);
        Dialog d = dialog();
        List<View> hits = new ArrayList<>();
        // Depth-first pre-order over shown views only, so n counts in layout order: "tap row 2"
        // takes the third match.
        collect((d != null ? d.getWindow() : top().get().getWindow()).getDecorView(), w -> w.getId() == id, hits);
        if (hits.size() <= n) throw new IllegalStateException("no shown view " + name + (n > 0 ? " #" + n : "") + " on this screen");
        return hits.get(n);
    }

    private static void collect(View v, Predicate<View> match, List<View> hits) {
        // A view that is not shown is skipped with its whole subtree.
        if (!v.isShown()) return;
        if (match.test(v)) hits.add(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collect(((ViewGroup) v).getChildAt(k), match, hits);
        }
    }

    private void swipe(RecyclerView rv, int position) throws Exception {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            // A row without a holder is not laid out; scrolling and idling the looper lays it out
            // for the second lookup.
            rv.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            h = rv.findViewHolderForAdapterPosition(position);
        }
        if (h == null) throw new IllegalStateException("no row " + position);
        for (int k = 0; k < rv.getItemDecorationCount(); k++) {
            // ItemTouchHelper attaches itself as an item decoration, so this finds a list with
            // swipe support; the first helper found is used.
            if (rv.getItemDecorationAt(k) instanceof ItemTouchHelper) {
                // Reads the private mCallback by reflection and calls onSwiped to the right
                // directly, with no touch gesture.
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                ((ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(k))).onSwiped(h, ItemTouchHelper.RIGHT);
                return;
            }
        }
        throw new IllegalStateException("this list has no swipe");
    }

    private void answer(boolean grant) {
        // Looks from the top activity down and answers the first unanswered last request it finds.
        for (int k = stack.size() - 1; k >= 0; k--) {
            Activity a = stack.get(k).get();
            ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            if (r == null || answered.contains(r)) continue;
            answered.add(r);
            int[] results = new int[r.requestedPermissions.length];
            // One answer applies to every permission in the request.
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // Granting also records the permissions on the shadow app, so later permission checks
            // succeed; a denial records nothing.
            if (grant) shadowOf(app).grantPermissions(r.requestedPermissions);
            say((grant ? "granted " : "denied ") + String.join(", ", r.requestedPermissions) + " to " + name(a));
            // Delivered straight to the activity as its permission result callback.
            a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
            return;
        }
        throw new IllegalStateException("no pending permission request");
    }

    private void report() {
        if (stack.isEmpty()) {
            say("screen: none (no activity left)");
            return;
        }
        Activity a = top().get();
        Dialog d = dialog();
        // Named after the dialog when one shows, else after the activity; the third report over a
        // dialog class D gives 03-D.png.
        String png = String.format("%02d-%s.png", ++shots, name(d != null ? d : a));
        say("screen: " + (d == null ? name(a) : "dialog " + name(d) + " over " + name(a)) + "  [" + png + "]");
        View root = (d != null ? d.getWindow() : a.getWindow()).getDecorView();
        // Lists from the content view when there is one, leaving out the decor's own views.
        View content = root.findViewById(android.R.id.content);
        list(content != null ? content : root);
        Toast t = ShadowToast.getLatestToast();
        // The latest toast stays the latest until another one shows, so only a new one is printed.
        if (t != null && t != lastToast) {
            lastToast = t;
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        try {
            View av = a.getWindow().getDecorView();
            // A decor that was never laid out has zero size, which createBitmap does not accept.
            size(av);
            Bitmap b = Bitmap.createBitmap(av.getWidth(), av.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            av.draw(c);
            if (d != null) {
                WindowManager.LayoutParams lp = d.getWindow().getAttributes();
                // Dims with black at alpha dimAmount*255: a dimAmount of 0.6 gives 153 << 24,
                // black at 60% opacity.
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor((int) (lp.dimAmount * 255) << 24);
                View dv = d.getWindow().getDecorView();
                size(dv);
                // Centers the dialog: a 400 by 300 dialog over 480 by 800 is drawn at 40, 250.
                c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
                dv.draw(c);
            }
            try (FileOutputStream o = new FileOutputStream(new File(out, png))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        } catch (Throwable e) {
            // A failure while drawing or writing skips only the picture; the listing has already
            // been printed.
            say("  (no png: " + e + ")");
        }
    }

    private static void size(View v) {
        // Leaves a laid-out view alone; otherwise lays it out at 480 by 800 from the origin.
        if (v.getWidth() > 0 && v.getHeight() > 0) return;
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    private void list(View v) {
        // A view that is not shown is listed neither itself nor with its children.
        if (!v.isShown()) return;
        if (v.getId() != View.NO_ID) {
            try {
                // Throws for an id that has no entry name, such as one generated at run time.
                String id = v.getResources().getResourceEntryName(v.getId());
                CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
                // Shows the text with newlines escaped, or the class name when there is no text or
                // the view is not a TextView.
                String s = text != null && text.length() > 0 ? text.toString().replace("\n", "\\n") : name(v);
                say("  " + id + ": " + s + (v instanceof Checkable ? (((Checkable) v).isChecked() ? " [on]" : " [off]") : ""));
            } catch (RuntimeException generatedId) {
                // an id made at run time has no name
            }
        }
        // Children are listed even when the parent's id has no name.
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) list(((ViewGroup) v).getChildAt(k));
        }
    }

    private static String describe(Intent i) {
        // String.valueOf prints null for an intent with no action.
        StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getData() != null) s.append(' ').append(i.getData());
        if (i.getType() != null) s.append(" type=").append(i.getType());
        if (i.getComponent() != null) s.append(" to ").append(i.getComponent().flattenToShortString());
        Bundle extras = i.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Nested intents are described in brackets, and object arrays are listed element
                // by element.
                if (value instanceof Intent) value = "[" + describe((Intent) value) + "]";
                if (value instanceof Object[]) value = Arrays.toString((Object[]) value);
                s.append(' ').append(key).append('=').append(value);
            }
        }
        return s.toString();
    }

    private static String name(Object o) {
        String s = o.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the part of the binary name after the
        // last dot is used: a.b.Main$1 gives Main$1.
        return s.isEmpty() ? o.getClass().getName().replaceAll(".*\\.", "") : s;
    }

    private void say(String s) {
        System.out.println(s);
        // log stays null until run opens run.txt, so earlier lines go to stdout only.
        if (log != null) log.println(s);
    }

    private void fail(Throwable t) {
        while (t.getCause() != null) t = t.getCause();
        // Reports the innermost cause past any wrapping exceptions, followed by at most its first
        // 8 frames.
        say("error: " + t);
        StackTraceElement[] st = t.getStackTrace();
        for (int k = 0; k < Math.min(8, st.length); k++) say("    at " + st[k]);
    }
}
