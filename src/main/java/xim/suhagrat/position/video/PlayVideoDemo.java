/*
 * Plays one video whose link, title and thumbnail MainActivity stored in the static fields before
 * launching it. onCreate shows a spinner that the user cannot cancel, passes the link to a
 * VideoExtractor subclass, and loads the thumbnail into the player's thumbnail view. When
 * extraction completes, the dialog is dismissed, and each stream whose label is exactly "720p" is
 * set on the JCVideoPlayer; if none is, a toast reports an error. onPause releases all players,
 * and StartAppAd is told of resume, pause and back presses.
 */
package xim.suhagrat.position.video;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import unnamed.CompatActivity;
import unnamed.ImageLoader;
import unnamed.StreamFile;
import unnamed.VideoExtractor;

public class PlayVideoDemo extends CompatActivity {
    /**
     * Written by MainActivity's row click before this activity starts. Until then each field holds
     * "".
     */
    public static String videoLink = "";
    public static String thumbnailUrl = "";
    public static String videoTitle = "";

    JCVideoPlayer videoPlayer;
    ProgressDialog progressDialog;
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_play_video);

        // onCreate later casts this view to JCVideoPlayerStandard to reach its thumbImageView, so
        // the layout must declare that type.
        videoPlayer = (JCVideoPlayer) findViewById(R.id.videoplayer);
        loadVideo(videoLink);
        ImageLoader.with(PlayVideoDemo.this)
                .load(thumbnailUrl)
                .into(((JCVideoPlayerStandard) videoPlayer).thumbImageView);
    }


    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    private void loadVideo(String url) {

        // Because setCancelable(false) is set, the user cannot dismiss the spinner. It is
        // dismissed in onExtractionComplete.
        progressDialog = new ProgressDialog(PlayVideoDemo.this);
        progressDialog.setTitle("Playing Video ...");
        progressDialog.setMessage("Video in progress ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        VideoExtractor extractor = null;
        try {
            extractor = new VideoExtractor(this) {
                @Override
                public void onExtractionComplete(String videoTitle, String link, SparseArray<StreamFile> files) {
                    // A null map means the extractor returned no streams, so the user sees only
                    // the error toast.
                    if (files == null) {
                        progressDialog.dismiss();
                        Toast.makeText(PlayVideoDemo.this, "Error in Playing !", Toast.LENGTH_LONG).show();
                        return;
                    }else
                        progressDialog.dismiss();
                    boolean played = false;
                    for (int i = 0, itag = 0; i < files.size(); i++) {
                        itag = files.keyAt(i);
                        StreamFile file = files.get(itag);

                        // Only audio-only streams (height -1) and video streams of at least 360
                        // lines are given labels. For example, height 720 without DASH gives
                        // "720p", height 720 with DASH gives "720p dash", and height -1 at 128
                        // kbit/s gives "Audio 128 kbit/s".
                        if (file.getFormat().getHeight() == -1 || file.getFormat().getHeight() >= 360) {
                            String quality = file.getFormat().getHeight() == -1 ? "Audio " + file.getFormat().getAudioBitrate() + " kbit/s" : file.getFormat().getHeight() + "p";
                            String dash = file.getFormat().isDash() ? " dash" : "";
                            String label = quality + dash;
                            // matches needs the whole string to fit, so "720p dash" is rejected.
                            // Only non-DASH 720p streams reach the player, and each match makes
                            // its own call. With none, the error is shown.
                            if (label.matches("720p")) {
                                videoPlayer.setUp(file.getUrl(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, PlayVideoDemo.videoTitle);
                                played = true;
                            }
                        }
                    }
                    if (!played)
                        Toast.makeText(PlayVideoDemo.this, "Error in Playing !", Toast.LENGTH_LONG).show();
                }
            };
            // WebM streams are left out. Parsing the DASH manifest can add DASH streams, but their
            // " dash" suffix keeps them from matching "720p".
            extractor.setIncludeWebm(false);
            extractor.setParseDashManifest(true);
            extractor.execute(url);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stops and releases every player when the screen loses focus; any exception thrown
            // here is ignored so that the ad object below is still paused.
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {

        }
        startAppAd.onPause();
    }
}
