/*
 * Tests the start screen. The native ad shows its title, counts exactly one impression and
 * forwards a tap as a click. The server's app list arrives without the app's own entry, and a tap
 * on a row opens that app's store page. The start button opens MainActivity when a network is
 * active and shows a toast otherwise. Back asks before exiting.
 */
package xim.suhagrat.position.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.RequestQueues;

public class StartActivityTest extends ServerTest {

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private View startButton(StartActivity activity) {
        // The start button is taken to be the last child of the layout's root view.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return screen.getChildAt(screen.getChildCount() - 1);
    }

    @Test
    public void showsTheNativeAdWithAnImpressionAndSendsAClickOnTap() {
        StartActivity activity = start();
        // nativeAdDetails is private, so it is read through reflection.
        NativeAdDetails ad = ReflectionHelpers.getField(activity, "nativeAdDetails");
        assertEquals(ad.getTitle(), ((TextView) activity.findViewById(R.id.txtFreeApp)).getText().toString());
        assertEquals(1, ad.impressions);
        activity.findViewById(R.id.imgFreeApp).performClick();
        assertEquals(1, ad.clicks);
    }

    @Test
    public void listsTheServersAppsButItsOwnAndATapAsksForTheStorePage() throws Exception {
        // the answer comes only after the screen is shown, as on a device
        RequestQueue queue = RequestQueues.forContext(RuntimeEnvironment.getApplication());
        // The queue is process-wide, so stopping it holds this screen's request until the adapter
        // is already set.
        queue.stop();
        StartActivity activity = start();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // Restarting the queue lets the answer arrive, which checks that rows filled after the
        // adapter was attached still appear.
        queue.start();
        waitFor(() -> list.getChildCount() > 0);
        // The data holds the app's own package as well; the server drops the entry whose
        // package_name equals the request's pid, which leaves two rows.
        assertEquals(2, list.getChildCount());
        assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        assertEquals("Weather", ((TextView) list.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        list.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.weather", store.getDataString());
    }

    @Test
    public void startButtonOpensTheVideoListAfterTheAdOnlineAndWarnsOffline() {
        StartActivity activity = start();
        startButton(activity).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no active network info, the screen's connectivity check fails.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        startButton(activity).performClick();
        assertEquals("Internet connection error !!!", ShadowToast.getTextOfLatestToast());
        // The first getNextStartedActivity call already consumed the MainActivity intent, so null
        // means the second tap started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeExitingAndYesFinishes() {
        StartActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the button click, so the finish takes effect before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
