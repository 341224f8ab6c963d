/*
 * Entry screen that starts the ad SDK, loads one native ad into an image and title, and fetches a
 * list of apps into a horizontal RecyclerView through AppListAdapter. The app-list request posts
 * this package's name to a URL made by UrlCodec.decode, given the signing-certificate MD5 hash and
 * ApiConfig.APPS_BASE, followed by APPS_ENDPOINT. The shared apps list is filled in the success
 * callback, which binds it, and each resume binds it again. The button opens MainActivity after an
 * interstitial is hidden, but only while a network is available, and back asks for confirmation
 * before finishing.
 */
package xim.suhagrat.position.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.AppItem;
import unnamed.AppListAdapter;
import unnamed.CompatActivity;
import unnamed.JsonBodyRequest;
import unnamed.PromptDialog;
import unnamed.RequestCallbacks;
import unnamed.RequestError;
import unnamed.RequestQueues;
import unnamed.TimeoutRetryPolicy;
import unnamed.UrlCodec;

public class StartActivity extends CompatActivity {
    RecyclerView recyclerView;
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
    /**
     * Created in onCreate before any use. It is shared by the request callback, showApps and
     * onResume, and each adapter receives this same list.
     */
    private ArrayList<AppItem> apps;

    /**
     * Stays null until onReceiveAd gets at least one ad; freeAppClick checks it before reporting a
     * click.
     */
    private NativeAdDetails nativeAdDetails = null;
    private ImageView adImage = null;
    private TextView adTitle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised with the application id from resources before this activity loads
        // or shows any ad.
        StartAppSDK.init(this, getResources().getString(R.string.applicaton_id), true);
        setContentView(R.layout.start_activity);

        // permitAll turns off StrictMode's thread checks for the main thread, so disk or network
        // work done there is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        apps = new ArrayList<AppItem>();
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Without a network the request is never made, apps stays empty, and onResume binds
        // nothing.
        if (isNetworkAvailable()) {
            new LoadAppsTask().execute();
        }

        adImage = (ImageView) findViewById(R.id.imgFreeApp);
        adTitle = (TextView) findViewById(R.id.txtFreeApp);
        // This placeholder text stays until one of the two listener callbacks replaces it.
        if (adTitle != null)
            adTitle.setText("Loading Native Ad...");
        // Requests a single ad and asks the SDK to download its image bitmap, so getImageBitmap
        // can be used directly in onReceiveAd.
        nativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)				// Load only one Ad
                .setAutoBitmapDownload(true)	// Retrieve image bitmaps automatically
                .setPrimaryImageSize(4),
                nativeAdListener);
    }

    /**
     * Receives the result of nativeAd.loadAd and fills the free-app image and title. Each view is
     * null-checked because either id may be missing from the layout.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            if (adTitle != null)
                adTitle.setText("Error while loading Native Ad");
        }

        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds(); // get NativeAds list

            // If the returned list is empty, nativeAdDetails keeps its earlier value, which is
            // null on the first load.
            if (ads.size() > 0) {
                nativeAdDetails = ads.get(0);          // get first Ad
            }

            // Send Impression when ad is displayed
            if (nativeAdDetails != null) {
                // The impression is sent even when the views are missing. The image and title are
                // updated only when both views were found.
                nativeAdDetails.sendImpression(StartActivity.this);  // should be sent when ad is displayed to the user

                if (adImage != null && adTitle != null) {
                    adImage.setEnabled(true);
                    adTitle.setEnabled(true);

                    adImage.setImageBitmap(nativeAdDetails.getImageBitmap()); // set image
                    adTitle.setText(nativeAdDetails.getTitle()); // set title
                }
            }
        }
    };

    /**
     * Its public (View) signature fits an android:onClick handler. A click is reported only after
     * an ad has been received.
     */
    public void freeAppClick(View view) {
        if (nativeAdDetails != null) {
            nativeAdDetails.sendClick(this);		// send Click when Ad is clicked
        }
    }

    /**
     * Shows the interstitial and opens MainActivity from adHidden. Without a network the user sees
     * only a toast and nothing opens.
     */
    public void btnClick(View v) {
        if (isNetworkAvailable()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    Intent detailsIntent = new Intent(StartActivity.this,
                            MainActivity.class);
                    StartActivity.this.startActivity(detailsIntent);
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

        } else {
            Toast.makeText(getBaseContext(), "Internet connection error !!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new adapter is bound on each resume once apps has entries.
     */
    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
        // A new adapter is bound on each resume once apps has entries.
        if (apps.size() > 0) {
            AppListAdapter adapter = new AppListAdapter(StartActivity.this, apps);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    /**
     * super is not called, so the back key alone never finishes this activity; only "yes" in the
     * dialog calls finish.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Runs fetchApps off the main thread and then binds the current apps list in onPostExecute.
     */
    class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // fetchApps only adds the request to the queue, and apps grows later in onSuccess.
            // showApps may therefore bind a list that is still empty; onSuccess binds it again.
            fetchApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showApps(aVoid);
        }

        /**
         * Sends {"pid": package name} as the body. If put fails, the exception is only printed and
         * an empty object is sent.
         */
        protected void fetchApps() {
            JSONObject object = new JSONObject();
            try {
                object.put("pid", getApplicationContext().getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonBodyRequest request = null;
            try {
                request = new JsonBodyRequest(JsonBodyRequest.Method.POST,
                        UrlCodec.decode(getAppSignature(), ApiConfig.APPS_BASE) + ApiConfig.APPS_ENDPOINT, object,
                        new RequestCallbacks.Success<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                try {
                                    // On a JSONException partway through the array, items added so
                                    // far are kept, and showApps below still binds them.
                                    JSONArray array = response.getJSONArray("app_list");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject item = array.getJSONObject(i);

                                        int id = item.getInt("id");
                                        String name = item.getString("app_name");
                                        String packageName = item.getString("package_name");
                                        String icon = item.getString("infinity_icon");

                                        AppItem data = new AppItem();
                                        data.setId(id);
                                        data.setName(name);
                                        data.setPackageName(packageName);
                                        data.setIcon(icon);
                                        apps.add(data);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Binds a new adapter that now holds the parsed apps, replacing
                                // the one that onPostExecute may have set with an empty list.
                                showApps(null);
                            }
                        }, new RequestCallbacks.Failure() {
                    @Override
                    public void onFailure(RequestError error) {

                    }
                });
            } catch (Exception e) {
            }
            // Uses the same policy values as the video request in MainActivity.
            request.setRetryPolicy(new TimeoutRetryPolicy(50000, 0, 1.0f));
            RequestQueues.forContext(getApplicationContext()).add(request);
        }

        /**
         * Called from both onPostExecute and onSuccess; each call binds a fresh adapter to the
         * shared apps list.
         */
        protected void showApps(Void aVoid) {
            super.onPostExecute(aVoid);
            AppListAdapter adapter = new AppListAdapter(StartActivity.this, apps);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns false when there is no active network: getActiveNetworkInfo then gives null, the
     * call on it throws, and the catch keeps connected false.
     */
    private boolean isNetworkAvailable() {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            connected = activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
        }
        return connected;
    }

    /**
     * Asks before leaving: "yes" finishes this activity, and the "no" listener does nothing.
     */
    private void showExitDialog() {
        PromptDialog.Builder adb = new PromptDialog.Builder(this);
        adb.setMessage("Do you want to exit ?").setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        }).setNegativeButton("no", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        adb.create();
        adb.show();
    }

    /**
     * Hashes each signing certificate with MD5 and Base64-encodes the digest, keeping only the
     * last one. Trimming removes the newline that Base64.DEFAULT appends. Any failure, including
     * an empty signatures array that leaves hashKey null, is printed and returns "".
     */
    private String getAppSignature() {
        String hash = "";
        String hashKey = null;

        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(signature.toByteArray());
                hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                hashKey = hashKey.trim();
            }
            hash = hashKey.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hash;
    }
}
