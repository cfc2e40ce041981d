package cn.welvefen.ybox;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.backend.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on this machine, with Robolectric as its host: `mvn -B -q test -Dtest=Start`.
 * It starts the stand-in servers and points the app's settings at them, boots the manifest's
 * Application, launches the launcher activity, runs the main looper until the app waits for its
 * user, then prints the activity in front and its dialog and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        System.out.println("activity: " + activity.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        File png = new File("target/start.png");
        screenshot(png);
        System.out.println("screenshot: " + png.getPath());
    }

    /**
     * Starts the stand-in servers and points the app's settings at them; only then is the
     * Application created (lazily, on first use), as a process reads its settings before it starts.
     * Launches the activity the launcher intent names and runs the main looper until the app waits.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws Exception {
        startStandIns();
        Application app = installProviders();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        Class<Activity> type = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(type, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Android installs the manifest's content providers (the libraries' initializers among them)
     * as the process starts; Robolectric leaves that to its user. Returns the Application.
     */
    @SuppressWarnings("unchecked")
    public static Application installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        return app;
    }

    /**
     * Starts the back-end stand-in on this machine and points the app's settings at it. The camera
     * stand-in needs no start: its shadows (robolectric.properties) answer in the app's process.
     */
    static void startStandIns() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        System.out.println("back-end: " + backend.start());
        backend.pointAppHere();
    }

    /** Prints the visible texts of a window, in layout order: title, message, buttons. */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println("  " + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** Draws every window on the screen (the activity, and a dialog over it) into one PNG. */
    static void screenshot(File png) throws Exception {
        Bitmap bitmap = ShadowInstrumentation.getInstrumentation().getUiAutomation().takeScreenshot();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
