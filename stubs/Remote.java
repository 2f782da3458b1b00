/*
 * Runs the app under Robolectric as a TV driven by a remote, reading key names from standard input
 * and printing the screen after each one. Activities live in a controller stack that is kept in
 * step with a parallel list of request codes, because Robolectric does not move between activities
 * itself. After each key, settle() runs the looper until network calls finish, starts any
 * activities the front one asked for, and tears down finished ones. It then prints the screen.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import dalvik.system.CloseGuard;

import com.dormelia.tv.datarequest.network.OkHttpClientManager;
import com.dormelia.tv.request.ServiceProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the TV and its remote (a device): runs the app under Robolectric on a 1920x1080 px
 * xhdpi television screen, against the API server stand-in (ApiServer) on 127.0.0.1, and reads
 * remote keys from standard input, one a line: UP, DOWN, LEFT, RIGHT, CENTER, BACK,
 * TEXT &lt;words&gt;, LAUNCH. After each line it prints the front activity, the texts on screen
 * (dialog first), the focused view and any new toast.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.Remote
 * [-Dcatalogue=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class Remote {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int toastsSeen;
    private Dispatcher dispatcher;
    private Canvas screen;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Remote.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Points the app's own server setting at a server on this machine. */
    public static void pointAppAt(int port) {
        ServiceProvider.HOST = "http://127.0.0.1:" + port + "/";
        ServiceProvider.HOST_TIME = ServiceProvider.getBaseUrl() + "/" + "t";
    }

    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer();
        pointAppAt(server.start(0, Paths.get(System.getProperty("catalogue", "stubs/catalogue.json"))));
        try {
            launch();
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                press(line);
                print();
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the launcher activity of the manifest, unless the app's task is already there. */
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A TV has no touch screen; unclosed resources go to the system log only, as on a device.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        CloseGuard.setEnabled(false);
        if (stack.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            main.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(main, -1);
        }
        settle();
    }

    /** Sends each line as the remote would, letting the app settle after each. */
    public void press(String... lines) throws Exception {
        for (String line : lines) {
            key(line);
            settle();
        }
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Sends one line of input as the remote would. */
    private void key(String line) throws Exception {
        if (line.equals("LAUNCH")) {
            launch();
            return;
        }
        Dialog dialog = dialog();
        Window window = dialog != null ? dialog.getWindow() : front() != null ? front().getWindow() : null;
        if (window == null) {
            return;
        }
        View focused = window.getDecorView().findFocus();
        if (line.startsWith("TEXT ")) {
            // Unlike a device keyboard, which inserts at the cursor or replaces the selection,
            // this always adds the words at the end of the field's text and sends no key events.
            if (focused instanceof EditText) {
                ((EditText) focused).append(line.substring(5));
            }
            return;
        }
        int code = keyCode(line);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            System.out.println("unknown key: " + line);
            return;
        }
        // Unlike a device, the events reach the dialog or activity directly, without the view
        // root's input stages, and a dialog that is showing takes every key from the activity
        // below.
        boolean handled = dispatch(dialog, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        handled |= dispatch(dialog, new KeyEvent(KeyEvent.ACTION_UP, code));
        int direction = direction(code);
        if (!handled && direction != 0) {
            // As the device's view root does with an arrow that no view consumed.
            focused = window.getDecorView().findFocus();
            if (focused == null) {
                window.getDecorView().restoreDefaultFocus();
            } else {
                View next = focused.focusSearch(direction);
                if (next != null && next != focused) {
                    next.requestFocus(direction);
                }
            }
        }
    }

    private boolean dispatch(Dialog dialog, KeyEvent event) {
        return dialog != null ? dialog.dispatchKeyEvent(event) : front().dispatchKeyEvent(event);
    }

    private static int keyCode(String key) {
        switch (key) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "CENTER": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            default: return KeyEvent.KEYCODE_UNKNOWN;
        }
    }

    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /**
     * Lets the app settle: the main looper runs with the clock moved on while network answers come
     * in, then started activities come to the front and finished ones go, the one below resuming
     * with any result.
     */
    public void settle() throws Exception {
        boolean changed = true;
        while (changed) {
            idle();
            changed = false;
            ShadowActivity.IntentForResult started;
            while (!stack.isEmpty() && (started = shadowOf(front()).getNextStartedActivityForResult()) != null) {
                start(started.intent, started.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
        }
    }

    private void idle() throws Exception {
        if (dispatcher == null) {
            Field client = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        }
        // Unlike a device clock, time jumps in 100 ms steps. The loop stops after 15 steps in a
        // row with no OkHttp call running or queued, which is 1.5 s of looper time. It also stops
        // after 600 steps, or 60 s, even if calls are still running.
        for (int quiet = 0, i = 0; quiet < 15 && i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawFrame();
            boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            if (busy) {
                Thread.sleep(10);
            }
        }
    }

    /** Draws the front windows as the device's screen would, which moves scroll animations on. */
    private void drawFrame() {
        if (screen == null) {
            screen = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        }
        for (Window window : new Window[]{front() == null ? null : front().getWindow(), dialog() == null ? null : dialog().getWindow()}) {
            if (window != null) {
                window.getDecorView().draw(screen);
            }
        }
    }

    private void start(Intent intent, int requestCode) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("no activity for " + intent);
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        // The new activity is created, started and resumed all at once before the one below stops.
        // There is no animation or delay between these steps as there would be on a device.
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requestCodes.add(requestCode);
        if (below != null) {
            below.stop();
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> gone = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        boolean wasFront = index == stack.size();
        if (wasFront) {
            gone.pause();
        }
        if (wasFront && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.restart();
            if (requestCode >= 0) {
                ShadowActivity shadow = shadowOf(gone.get());
                shadowOf(below.get()).receiveResult(gone.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            below.resume();
        }
        // The activity is stopped and destroyed as soon as it is seen finishing, without the delay
        // a device allows before destroying it.
        gone.stop().destroy();
    }

    /** Prints the front activity, the texts on screen (dialog first), the focus and new toasts. */
    public void print() throws Exception {
        Activity front = front();
        System.out.println("activity: " + (front == null ? "(none: the app is closed)" : front.getClass().getSimpleName()));
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("dialog: " + dialog.getClass().getSimpleName());
        }
        System.out.println("screen: " + String.join(" | ", screen()));
        Window window = dialog != null ? dialog.getWindow() : front != null ? front.getWindow() : null;
        View focused = window == null ? null : window.getDecorView().findFocus();
        System.out.println("focus: " + describe(focused));
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + text.get(shadowOf(toasts.get(toastsSeen))));
        }
        System.out.println();
    }

    /** The texts visible on screen, the dialog's first. */
    public List<String> screen() {
        List<String> texts = new ArrayList<>();
        if (dialog() != null) {
            texts(dialog().getWindow().getDecorView(), texts);
        }
        if (front() != null) {
            texts(front().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().replaceAll("\\s+", " ").trim();
            if (!text.isEmpty()) {
                out.add(text.length() > 80 ? text.substring(0, 80) + "…" : text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static String describe(View view) {
        if (view == null) {
            return "(none)";
        }
        String name = view.getClass().getSimpleName();
        if (view.getId() > 0 && view.getResources() != null) {
            try {
                name = view.getResources().getResourceEntryName(view.getId()) + " (" + name + ")";
            } catch (RuntimeException notAResource) {
                // an id set in code
            }
        }
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        return texts.isEmpty() ? name : name + " \"" + String.join(" | ", texts) + "\"";
    }
}
