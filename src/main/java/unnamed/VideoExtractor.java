/*
 * Fetches a video link's JSON on a new thread, turns its streams into StreamFile entries keyed by
 * itag, and posts the result to the main looper for the subclass's onExtractionComplete. The
 * stream filter reads the two flags on the worker thread, so they must be set before execute. If
 * reading or parsing fails, files comes back null.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds a video's streams. The video's link answers with JSON:
 * {"title": ..., "streams": [{"itag": n, "url": ...}]}. Each stream's itag gives its format;
 * unknown itags are skipped, webm streams are kept only with setIncludeWebm(true) and DASH streams
 * only with setParseDashManifest(true). onExtractionComplete gets the streams by itag on the main
 * thread, or null when the link could not be read or no stream was found.
 */
public abstract class VideoExtractor {
    /**
     * Only itags listed here are kept; an itag such as 5 has no entry and is skipped.
     */
    private static final SparseArray<StreamFormat> FORMATS = new SparseArray<StreamFormat>();

    static {
        FORMATS.put(18, new StreamFormat("mp4", 360, 96, false));
        FORMATS.put(22, new StreamFormat("mp4", 720, 192, false));
        FORMATS.put(43, new StreamFormat("webm", 360, 128, false));
        FORMATS.put(136, new StreamFormat("mp4", 720, -1, true));
        FORMATS.put(140, new StreamFormat("m4a", -1, 128, true));
        FORMATS.put(171, new StreamFormat("webm", -1, 128, true));
    }

    /**
     * By default webm is kept and DASH is dropped, so the test's all.json yields 18 22 43.
     */
    private boolean includeWebm = true;
    private boolean parseDashManifest = false;

    public VideoExtractor(Context context) {
    }

    public void setIncludeWebm(boolean includeWebm) {
        this.includeWebm = includeWebm;
    }

    public void setParseDashManifest(boolean parseDashManifest) {
        this.parseDashManifest = parseDashManifest;
    }

    public void execute(final String link) {
        // The Handler is bound to the main looper, so the callback runs on the main thread
        // whichever thread calls execute.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String title = null;
                SparseArray<StreamFile> files = null;
                // Any exception leaves files null. The title is read before the streams, so a bad
                // streams array still passes the title on with null files.
                try {
                    JSONObject video = new JSONObject(read(link));
                    title = video.getString("title");
                    files = streams(video.getJSONArray("streams"));
                } catch (Exception e) {
                }
                final String videoTitle = title;
                final SparseArray<StreamFile> found = files;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        onExtractionComplete(videoTitle, link, found);
                    }
                });
            }
        }).start();
    }

    protected abstract void onExtractionComplete(String videoTitle, String link, SparseArray<StreamFile> files);

    private SparseArray<StreamFile> streams(JSONArray streams) throws Exception {
        SparseArray<StreamFile> files = new SparseArray<StreamFile>();
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = streams.getJSONObject(i);
            int itag = stream.getInt("itag");
            StreamFormat format = FORMATS.get(itag);
            if (format == null || (!includeWebm && format.ext.equals("webm"))
                    || (!parseDashManifest && format.isDash())) {
                continue;
            }
            files.put(itag, new StreamFile(format, stream.getString("url")));
        }
        // An empty result becomes null, so callers treat no usable stream the same way as a failed
        // read.
        return files.size() > 0 ? files : null;
    }

    private static String read(String link) throws Exception {
        try (Scanner scanner = new Scanner(new URL(link).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole body a single token. An empty body makes next()
            // throw, which execute catches and reports as null.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
