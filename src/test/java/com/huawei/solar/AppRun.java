/*
 * Runs a single Robolectric method that points the app's stored server address and update URL at a
 * local StandInServer, builds the launcher activity from the package's launch intent, and drains
 * the main looper so start-up work settles. The window's decor view is then drawn into a bitmap
 * and written as a PNG. The server is stopped in the finally block, even when launching or drawing
 * throws.
 */
package com.huawei.solar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.huawei.solar.utils.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * Not a test: the README's run. Starts the stand-in server (port -Dport, default 8080; seed -Dseed, default the shipped
 * one), points the app at it, starts the app's launcher activity under Robolectric and saves a picture of the first
 * screen to target/first-screen.png. Run it with: mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun
{
    @Test
    public void run() throws Exception
    {
        String seed = System.getProperty("seed");
        // A port of 0 lets the system pick a free one; server.address() reports the one actually
        // bound.
        StandInServer server = new StandInServer(Integer.getInteger("port", 8080),
                seed == null ? StandInServer.defaultSeed() : StandInServer.readSeed(new File(seed))).start();
        try
        {
            // Set before the activity is built, so the first screen's requests already go to this
            // server.
            LocalData.getInstance().setIp(server.address());
            LocalData.getInstance().setUpdateUrl("http://" + server.address() + "/download/fusionsolar/update_fusionhome_cloud.json");
            // Taken from the manifest rather than naming a class, so the run follows whichever
            // activity is the launcher.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // setup drives the activity through create, start, postCreate, resume and visible.
            Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            // Runs tasks posted during start-up so the picture includes them; network replies that
            // arrive later on other threads are not waited for.
            shadowOf(Looper.getMainLooper()).idle();
            View root = first.getWindow().getDecorView();
            // The decor view must already have a non-zero size, because createBitmap throws for a
            // width or height of 0.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File out = new File("target/first-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out))
            {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("stand-in server on " + server.address() + "; first screen "
                    + first.getClass().getName() + " saved to " + out.getAbsolutePath());
        }
        finally
        {
            server.stop();
        }
    }
}
