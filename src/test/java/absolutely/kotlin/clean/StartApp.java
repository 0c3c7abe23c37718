/*
 * Drives a whole app start in Robolectric and leaves a text dump and a PNG of the screen it
 * settles on. After registering the MediaStore provider and choosing the intent, it idles the main
 * looper one second at a time. Each activity the app starts in its own package is launched in
 * turn, until ten quiet seconds pass or 120 steps run out. launch builds the activity class named
 * in an intent, and printTexts and skipLayoutAnimations walk the final decor view recursively.
 */
package absolutely.kotlin.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.host.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric, the app's host here, starts the app as Android would: MyApp from the manifest
 * and the host's MediaStore provider,
 * then the LAUNCHER activity (or -Dactivity=fully.qualified.Name), runs the main looper on through every activity
 * that is started, prints the texts of the screen shown and writes its picture to target/start-Name.png.
 * Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media"); // the host's MediaStore (stubs/)
        // An empty property means no override, so the package's launcher intent is used.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity shown = launch(intent);
        // quiet counts consecutive seconds with no own-package start and resets on each launch.
        // steps caps the run at 120 iterations, about two minutes of looper time, even if screens
        // keep starting.
        for (int quiet = 0, steps = 0; quiet < 10 && steps < 120; steps++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Starts of other packages, or implicit intents without a component, count as quiet
            // and are not launched, since there is no class in this app to build.
            if (next == null || next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) { quiet++; continue; }
            quiet = 0;
            Activity started = launch(next);
            // Keeps the latest screen that is still alive: an activity that finished during setup
            // replaces the shown one only if that one is finishing too.
            if (!started.isFinishing() || shown.isFinishing()) shown = started;
        }
        System.out.println("Screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // Both sizes are clamped to at least 1 because createBitmap rejects zero, which a decor
        // view that never laid out would give.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        skipLayoutAnimations(root); // they run frame by frame as the screen draws, which the host doesn't do
        root.draw(new Canvas(picture));
        File png = new File("target", "start-" + shown.getClass().getSimpleName() + ".png");
        // Creates target when it is missing, so the stream below can open the file.
        png.getParentFile().mkdirs();
        // PNG is lossless, so the quality of 100 has no effect on the output.
        try (FileOutputStream out = new FileOutputStream(png)) { picture.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component, so the intent must be explicit; one
        // without a component throws NullPointerException here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the lifecycle through resume and makes the activity visible, so the returned
        // activity is on screen with its views attached.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void skipLayoutAnimations(View view) {
        // Only ViewGroups carry layout animations, so plain views end the recursion.
        if (!(view instanceof ViewGroup)) return;
        ((ViewGroup) view).setLayoutAnimation(null);
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) skipLayoutAnimations(((ViewGroup) view).getChildAt(i));
    }

    private static void printTexts(View view) {
        // Hidden views and views with no on-screen rectangle are skipped along with all their
        // children, so only visible texts are printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // Empty texts are left out, and each printed text is indented two spaces under the Screen
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
