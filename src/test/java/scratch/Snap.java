package scratch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;

public class Snap {
    public static void save(Activity a, String name) {
        try {
            View v = a.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            new File("target/snap").mkdirs();
            try (FileOutputStream o = new FileOutputStream("target/snap/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        } catch (Exception e) { e.printStackTrace(); }
    }
    public static void save(Bitmap b, String name) {
        try {
            new File("target/snap").mkdirs();
            try (FileOutputStream o = new FileOutputStream("target/snap/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
