// Starts the app the way its host runs it: the web service stand-in (stubs/service) on 127.0.0.1,
// then the launcher activity in Robolectric; writes a PNG of the screen to the path it prints.
// Run: mvn -B test -Dtest=StartApp [-Dport=8080] [-Dscreen=target/screen.png]

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelvonor.tasktrackerapp.activity.LoginActivity;
import com.pelvonor.tasktrackerapp.constants.TrackerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import trackerservice.TrackerService;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TrackerService service = new TrackerService(Integer.getInteger("port", 0));
        TrackerConfig.BASE_URL = service.serviceUrl();
        System.out.println("Web service stand-in at " + service.serviceUrl());
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
        service.stop();
    }
}
