/*
 * Robolectric tests of the video list screen against the content server that ServerTest starts.
 * The default data gives three rows, and a tap on a row fills PlayVideoDemo's static link, title
 * and thumbnail and starts that activity. An empty "val" array gives one "No Data" row. videoList
 * runs the main looper until rows appear.
 */
package xim.suhagrat.position.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ListView videoList(MainActivity activity) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.mList);
        // Rows appear only after the network answer, so this waits up to waitFor's ten seconds.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.mTitle)).getText().toString();
    }

    @Test
    public void listsTheServersVideosAndATapOpensThePlayerAfterTheAd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = videoList(activity);
        assertEquals(3, list.getChildCount());
        assertEquals("Morning stretch", title(list, 0));
        assertEquals("Evening walk", title(list, 1));

        list.getChildAt(1).performClick();
        // The expected addresses are built on base because the server replaces {base} in its JSON
        // with its own address.
        assertEquals(base + "watch/2.json", PlayVideoDemo.videoLink);
        assertEquals("Evening walk", PlayVideoDemo.videoTitle);
        assertEquals(base + "img/thumb2.png", PlayVideoDemo.thumbnailUrl);
        assertEquals(PlayVideoDemo.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyListShowsOneNoDataRow() throws Exception {
        // POST /api/videos is answered from api/videos.json. serve restarts the server on this
        // folder and resets base and content.server before the activity is built.
        File api = folder.newFolder("api");
        Files.write(new File(api, "videos.json").toPath(), "{\"val\": []}".getBytes("UTF-8"));
        serve(folder.getRoot());
        ListView list = videoList(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(1, list.getChildCount());
        assertEquals("No Data", title(list, 0));
    }
}
