/*
 * Tests the player screen and VideoExtractor against the content server. play sets PlayVideoDemo's
 * static fields before building the activity, as a tap on the list does. The tests wait for the
 * latest dialog to close, which marks the end of extraction. A working link plays its non-DASH
 * 720p stream with the title; a link that fails, or that has no 720p stream, shows the toast
 * "Error in Playing !". itags runs the extractor directly and lists what it keeps for each pair of
 * flags.
 */
package xim.suhagrat.position.video;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.StreamFile;
import unnamed.VideoExtractor;

public class PlayVideoDemoTest extends ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlayVideoDemo play(String link) {
        PlayVideoDemo.videoLink = link;
        PlayVideoDemo.videoTitle = "Morning stretch";
        PlayVideoDemo.thumbnailUrl = base + "img/thumb1.png";
        return Robolectric.buildActivity(PlayVideoDemo.class).setup().get();
    }

    @Test
    public void playsTheNonDash720pStreamWithTheTitle() throws Exception {
        final JCVideoPlayerStandard player = (JCVideoPlayerStandard) play(base + "watch/1.json").findViewById(R.id.videoplayer);
        // This assumes the screen showed a dialog; getLatestDialog would otherwise be null.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The expected address is that of itag 22, the mp4 720p stream that isn't DASH.
        assertEquals(base + "media/1-720.mp4", player.url);
        assertEquals("Morning stretch", player.titleTextView.getText().toString());
    }

    @Test
    public void aLinkThatFailsOrHasNo720pStreamShowsTheError() throws Exception {
        // none.json names a link that fails, so the extractor reports null files.
        play(base + "watch/none.json");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error in Playing !", ShadowToast.getTextOfLatestToast());
        // The toast is reset so that the second assertion can't pass on the first toast.
        ShadowToast.reset();
        play(base + "watch/3.json");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error in Playing !", ShadowToast.getTextOfLatestToast());
    }

    private String itags(boolean webm, boolean dash) throws Exception {
        final List<SparseArray<StreamFile>> found = new ArrayList<SparseArray<StreamFile>>();
        // The callback runs on the main looper, which waitFor idles, so found fills while it
        // waits.
        VideoExtractor extractor = new VideoExtractor(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onExtractionComplete(String title, String link, SparseArray<StreamFile> files) {
                found.add(files);
            }
        };
        extractor.setIncludeWebm(webm);
        extractor.setParseDashManifest(dash);
        extractor.execute(base + "watch/all.json");
        waitFor(() -> !found.isEmpty());
        // SparseArray keys come in ascending order, so the string is the same on every run.
        String itags = "";
        for (int i = 0; i < found.get(0).size(); i++) {
            itags += found.get(0).keyAt(i) + " ";
        }
        return itags.trim();
    }

    @Test
    public void theExtractorSkipsUnknownItagsAndKeepsWebmAndDashOnlyWhenAsked() throws Exception {
        // Serving this folder replaces the default data, so only watch/all.json is available.
        File watch = folder.newFolder("watch");
        Files.write(new File(watch, "all.json").toPath(), ("{\"title\": \"All\", \"streams\": ["
                + "{\"itag\": 18, \"url\": \"a\"}, {\"itag\": 22, \"url\": \"b\"}, {\"itag\": 43, \"url\": \"c\"},"
                + "{\"itag\": 136, \"url\": \"d\"}, {\"itag\": 140, \"url\": \"e\"}, {\"itag\": 171, \"url\": \"f\"},"
                + "{\"itag\": 5, \"url\": \"g\"}]}").getBytes("UTF-8"));
        serve(folder.getRoot());
        // all.json holds 18, 22, 43, 136, 140, 171 and 5. Itag 5 is always dropped. Webm adds 43,
        // DASH adds 136 and 140, and 171 is both webm and DASH, so it needs both flags: with both
        // set, six remain.
        assertEquals("18 22", itags(false, false));
        assertEquals("18 22 43", itags(true, false));
        assertEquals("18 22 136 140", itags(false, true));
        assertEquals("18 22 43 136 140 171", itags(true, true));
    }
}
