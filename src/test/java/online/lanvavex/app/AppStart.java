package online.lanvavex.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start here, with Robolectric as its host: the server stand-in with the sample data, tech
 * mode on with its URL saved as a tester sets it, then LoadingActivity and the screen it leads to,
 * named on the console and saved to target/app-start.png. Not part of the test suite; see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestApp.Server server = new TestApp.Server(TestApp.SAMPLE);
        server.before();
        try {
            Activity screen = TestApp.startMap(server.url());
            View decor = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/app-start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The app reached " + screen.getClass().getSimpleName() + "; screenshot: target/app-start.png");
        } finally {
            server.after();
        }
    }
}
