package org.evbenix.microsinaxar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, the way the launcher does, on the date given as
 * -Dgaltezo.date=YYYY-MM-DD (optional), prints the title and the day's text and writes a
 * screenshot of the window to target/galtezo.png. Not a test: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String date = System.getProperty("galtezo.date", "");
        if (!date.isEmpty()) {
            intent.putExtra("galtezo.date", date);
        }
        GaltezoActivity activity = Robolectric.buildActivity(GaltezoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Day:   " + ((TextView) activity.findViewById(R.id.detailsTitle)).getText());
        System.out.println(((TextView) activity.findViewById(R.id.detailsText)).getText());

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/galtezo.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
