/*
 * Fetches a list of videos with a POST request, turns each entry of the response's "val" array
 * into a VideoItem, and shows them in a ListView through the inner VideoAdapter. The request URL
 * is the result of UrlCodec.decode, given the MD5 hash of the app's signing certificate and
 * ApiConfig.VIDEOS_BASE, followed by ApiConfig.VIDEOS_ENDPOINT. Tapping a row copies that video's
 * link, title and thumbnail into static fields of PlayVideoDemo, shows an interstitial through
 * StartAppAd, and starts PlayVideoDemo once the ad is hidden. The StartAppAd object is told of
 * resume, pause and back presses so it follows this activity's lifecycle.
 */
package xim.suhagrat.position.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.CompatActivity;
import unnamed.ImageLoader;
import unnamed.JsonBodyRequest;
import unnamed.RequestCallbacks;
import unnamed.RequestError;
import unnamed.RequestQueues;
import unnamed.TimeoutRetryPolicy;
import unnamed.UrlCodec;
import unnamed.VideoItem;

public class MainActivity extends CompatActivity {
    ListView listView;
    /**
     * Filled only by the success callback; VideoAdapter stores this same list reference, so both
     * read the same entries.
     */
    ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
    /**
     * Built during field initialisation with this activity; it is used by the lifecycle overrides
     * and by the row click listener.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listView = (ListView) findViewById(R.id.mList);

        // The body is an empty JSON object, so this request sends no parameters.
        JSONObject object = new JSONObject();
        JsonBodyRequest request = null;
        try {
            // The decoded base and the endpoint constant are joined by plain string concatenation,
            // so the base must end where the endpoint begins.
            request = new JsonBodyRequest(JsonBodyRequest.Method.POST, UrlCodec.decode(getAppSignature(), ApiConfig.VIDEOS_BASE) + ApiConfig.VIDEOS_ENDPOINT, object,
                    new RequestCallbacks.Success<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            Log.w("msg response ", response.toString());
                            try {
                                // A missing "val" key or a missing field in any item throws
                                // JSONException and jumps to the catch. Items added before that
                                // stay in videos, but the adapter lines below are skipped, so the
                                // list is not bound.
                                JSONArray array = response.getJSONArray("val");

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    String id = item.getString("id");
                                    String title = item.getString("video_title");
                                    String link = item.getString("video_link");
                                    String thumb = item.getString("thumb");

                                    VideoItem data = new VideoItem();
                                    data.setId(id);
                                    data.setTitle(title);
                                    data.setLink(link);
                                    data.setThumb(thumb);
                                    videos.add(data);
                                }
                                // The adapter is created only after every item is added. With an
                                // empty "val" array it still shows one "No Data" row.
                                VideoAdapter adapter = new VideoAdapter(MainActivity.this, videos);
                                listView.setAdapter(adapter);
                            } catch (JSONException e) {
                                Log.w("msg json ", e.toString());
                            }
                        }
                    }, new RequestCallbacks.Failure() {
                @Override
                public void onFailure(RequestError error) {
                    Log.w("msg error  ", error.toString());
                }
            });
        } catch (Exception e) {
            Log.w("msg er ", e.toString());
        }
        // The app-list request in StartActivity uses the same policy values.
        request.setRetryPolicy(new TimeoutRetryPolicy(50000, 0, 1.0f));
        // The request is added to a queue obtained for the application context; onSuccess or
        // onFailure runs when the queue delivers a result.
        RequestQueues.forContext(getApplicationContext()).add(request);
    }

    /**
     * Returns the Base64 MD5 of the signing certificate. With several signatures only the last
     * one's hash is kept. An empty array leaves hashKey null, the trim throws, and "" is returned.
     */
    private String getAppSignature() {
        String hash = "";
        String hashKey = null;
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the output with a newline. The 16 digest bytes become 24
                // characters plus "\n", and trim cuts that back to 24.
                hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                hashKey = hashKey.trim();
            }
            hash = hashKey.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the ad object so it can resume its own state.
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
        // The ad object sees the back press first; super then runs the default back handling,
        // which finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    /**
     * Binds the shared videos list to rows of R.layout.item and opens the player when a row is
     * tapped.
     */
    public class VideoAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater = null;
        ArrayList<VideoItem> videos;
        int index = 0;

        public VideoAdapter(Activity activity, ArrayList<VideoItem> videos) {
            this.activity = activity;
            this.videos = videos;
            inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // An empty list still reports one row so the "No Data" placeholder appears. For
            // example, 0 videos gives 1 row and 3 videos give 3 rows.
            if (videos.size() <= 0) {
                return 1;
            }
            return videos.size();
        }

        /**
         * Returns the position itself, not the VideoItem at that position.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is ignored, so each ViewHolder
            // exists only for this call.
            View vi = inflater.inflate(R.layout.item, null);
            ViewHolder holder = new ViewHolder();
            holder.title = vi.findViewById(R.id.mTitle);
            holder.thumbnail = vi.findViewById(R.id.mVideoImg);

            // This branch matches the single row that getCount reports for an empty list.
            if (videos.size() <= 0) {
                holder.title.setText("No Data");
            } else {
                holder.title.setText(videos.get(position).getTitle());
                // ImageLoader fetches the thumbnail URL and places it in the row's image view.
                ImageLoader.with(MainActivity.this)
                        .load(videos.get(position).getThumb())
                        .into(holder.thumbnail);
            }

            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the "No Data" row has no video behind it
                    if (videos.size() <= 0) {
                        return;
                    }
                    // PlayVideoDemo reads these static fields in onCreate. The Intent below
                    // carries no extras, so the fields must be set before the activity starts.
                    PlayVideoDemo.videoLink = videos.get(position).getLink();
                    PlayVideoDemo.videoTitle = videos.get(position).getTitle();
                    PlayVideoDemo.thumbnailUrl = videos.get(position).getThumb();
                    // PlayVideoDemo is started only from adHidden. The other three callbacks leave
                    // the screen as it is.
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            Intent intent = new Intent(MainActivity.this, PlayVideoDemo.class);
                            startActivity(intent);
                        }

                        @Override
                        public void adDisplayed(Ad ad) {
                            // the adDisplayed callback is not currently in use
                        }

                        @Override
                        public void adClicked(Ad ad) {
                            // the adClicked callback is not currently in use
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            // the adNotDisplayed callback is not currently in use
                        }
                    });
                }
            });
            return vi;
        }

        /**
         * Holds the title and thumbnail views found in a freshly inflated row.
         */
        public class ViewHolder {
            public TextView title;
            public ImageView thumbnail;
        }
    }
}
