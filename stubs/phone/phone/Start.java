// The start command's phone (README "Start"; run with mvn -q -B test -Dtest=phone.Start): starts the backend
// replacement, sets the phone's position for the map stand-in, launches the app as the launcher does, lets it run
// (the location permission allowed at the prompt), then prints the screen it rests on and saves it as
// target/phone/screen.png. The app's preferences are kept in target/phone/ between runs, as a phone keeps its data.
package phone;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.raldeno.workershome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;

import backend.Server;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w412dp-h915dp-xhdpi")
public class Start {

    static final File DATA = new File("target/phone");
    static final String LOCATION = "36.6600,117.0300,济南市,370102";

    @Test
    public void start() throws Exception {
        Server server = Server.start(0);
        System.setProperty("workershome.server", server.url());
        System.setProperty("workershome.location", LOCATION);
        DATA.mkdirs();
        restorePreferences();
        Activity activity = Phone.launch();

        View title = activity.findViewById(R.id.tv_title);
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("title:  " + (title instanceof TextView && title.isShown() ? ((TextView) title).getText() : activity.getTitle()));
        for (String text : Phone.texts(activity)) {
            System.out.println("  " + text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast:  " + ShadowToast.getTextOfLatestToast());
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(DATA, "screen.png");
        try (OutputStream out = Files.newOutputStream(png.toPath())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        savePreferences();
        server.stop();
    }

    /** Each preferences file of the app as NAME.properties (its string values). */
    static void savePreferences() throws Exception {
        File[] files = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs").listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().replaceAll("\\.xml$", "");
            Properties values = new Properties();
            for (Map.Entry<String, ?> e : RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
                if (e.getValue() instanceof String) values.setProperty(e.getKey(), (String) e.getValue());
            }
            try (Writer out = Files.newBufferedWriter(new File(DATA, name + ".properties").toPath(), StandardCharsets.UTF_8)) {
                values.store(out, null);
            }
        }
    }

    static void restorePreferences() throws Exception {
        File[] files = DATA.listFiles((dir, n) -> n.endsWith(".properties"));
        for (File file : files == null ? new File[0] : files) {
            Properties values = new Properties();
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                values.load(in);
            }
            SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                    .getSharedPreferences(file.getName().replaceAll("\\.properties$", ""), Context.MODE_PRIVATE).edit();
            values.stringPropertyNames().forEach(k -> editor.putString(k, values.getProperty(k)));
            editor.commit();
        }
    }
}
