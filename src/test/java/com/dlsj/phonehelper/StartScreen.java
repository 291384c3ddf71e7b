/*
 * Runs as a test, but prints its findings instead of asserting them. It makes the manifest's
 * Application by reflection and runs its onCreate while catching failures. It then resolves an
 * activity intent, sets up that activity, prints its visible view tree and saves a PNG.
 * createManifestApplication, handOverRoomService and startIntent are static, so other tests reuse
 * them to start the program the same way.
 */
package com.dlsj.phonehelper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import androidx.room.MultiInstanceInvalidationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;

/**
 * Starts the program the way a user opens it, with Robolectric as its host: the Application of
 * the manifest (attached and created as Android does it; Robolectric's own plain Application hosts
 * it, so that a stop in its start is shown instead of failing the host), then the launcher activity (the manifest's MAIN/LAUNCHER entry) or, with
 * -Dstart.activity=NAME, that activity of the manifest, with the string extras of
 * -Dstart.extras=k=v,k2=v2. Prints each visible view of the screen and writes a screenshot
 * under target/. Run as: mvn -q test -Dtest=StartScreen [-Dstart.activity=...] [-Dstart.extras=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Application app = createManifestApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Throwable is caught, not only Exception, so errors such as a failed class load are
        // printed too and the activity still starts.
        try {
            app.onCreate();
        } catch (Throwable stop) {
            System.out.println("The Application's start stopped: " + stop);
            stop.printStackTrace(System.out);
        }

        // With no -D flag, the empty default makes startIntent choose the launcher entry.
        Intent intent = startIntent(RuntimeEnvironment.getApplication(), System.getProperty("start.activity", ""));
        putExtras(intent, System.getProperty("start.extras", ""));
        System.out.println("Activity: " + intent.getComponent().getClassName());
        if (intent.getExtras() != null) {
            System.out.println("Extras: " + intent.getExtras());
        }

        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        try {
            // setup runs create, start, postCreate, resume and visible; idling then runs what
            // those steps posted to the main looper.
            controller.setup();
            ShadowLooper.idleMainLooper();
        } catch (Throwable stop) {
            System.out.println("The start stopped: " + stop);
            stop.printStackTrace(System.out);
        }

        // get() returns the activity even if setup stopped partway, so what follows shows the
        // screen in whatever state it reached.
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + ":");
        printViews(root, 0);
        File shot = screenshot(root, activity.getClass().getSimpleName());
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }

    /** The manifest's Application, made and attached to the host's context as Android does it. */
    public static Application createManifestApplication() throws Exception {
        Properties config = new Properties();
        try (InputStream in = StartScreen.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            // If the properties file is missing, getResourceAsStream gives null and load throws,
            // so the start fails here.
            config.load(in);
        }
        // Only the first application element is read. Its android:name goes to Class.forName as it
        // stands, so it must be a fully qualified name.
        Element application = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(config.getProperty("android_merged_manifest")))
                .getElementsByTagName("application").item(0);
        Application app = (Application) Class.forName(application.getAttribute("android:name"))
                .getDeclaredConstructor().newInstance();
        Application host = RuntimeEnvironment.getApplication();
        // The service is handed over before attach, so it is in place once the started modules
        // bind it.
        handOverRoomService(host);
        // attach is not open to app code, so it is reached by reflection; it gives the new
        // Application the host's base context before onCreate.
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, host.getBaseContext());
        return app;
    }

    /**
     * The host hands over what Android's service binding would: Room's invalidation service, which the
     * key-value store's database binds once a startup module opens it.
     */
    public static void handOverRoomService(Application host) {
        // Robolectric answers a bindService for this component with the binder of the service
        // created here, instead of an unanswered bind.
        Shadows.shadowOf(host).setComponentNameAndServiceForBindService(
                new ComponentName(host, MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).create().get().onBind(new Intent()));
    }

    /** The named activity of the manifest, or the one the manifest lists as MAIN/LAUNCHER. */
    static Intent startIntent(Application app, String name) throws Exception {
        String packageName = app.getPackageName();
        if (name.isEmpty()) {
            // The package restriction keeps the query to this app's own activities.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest lists no MAIN/LAUNCHER activity");
            }
            // With several launcher entries, the first one resolved is taken.
            ActivityInfo info = found.get(0).activityInfo;
            // The package restriction is dropped; the explicit component alone now picks the
            // activity.
            return main.setPackage(null).setComponent(new ComponentName(info.packageName, info.name));
        }
        // A name starting with a dot is relative to the package: ".Main" in package p becomes
        // "p.Main".
        ComponentName component = new ComponentName(packageName, name.startsWith(".") ? packageName + name : name);
        app.getPackageManager().getActivityInfo(component, 0); // not in the manifest: NameNotFoundException
        return new Intent().setComponent(component);
    }

    static void putExtras(Intent intent, String extras) {
        // An empty string splits into one empty piece with no '=', so no extras are added.
        // "k=v,k2=v2" gives two string extras. Only the first '=' splits a piece, so "a=b=c"
        // stores "b=c" under "a".
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            // eq > 0 also skips pieces with an empty key, such as "=v".
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    private static void printViews(View view, int depth) {
        // An invisible or gone view is skipped together with all its children, so only what can
        // show is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each depth level adds two spaces, so a grandchild of the decor view is indented by four.
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName()).append(" id=").append(idName(view));
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static String idName(View view) {
        // Views without an id print "-"; ids with no resource entry, such as generated ones, print
        // as their number.
        if (view.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }

    private static File screenshot(View root, String name) throws Exception {
        // createBitmap throws on a zero width or height, so an unlaid root is measured and laid
        // out first.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            // the start stopped before the window was laid out: lay it out at the screen's size
            DisplayMetrics screen = root.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a later run for the same activity
        // overwrites the file.
        File file = new File("target", "start-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
