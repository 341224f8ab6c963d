package xim.suhagrat.position.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example, not a test: with the content server stand-in running on port 8765, it
 * starts the app as the launcher does, lets the answers arrive and prints the start screen.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    @SuppressWarnings("unchecked")
    public void printTheStartScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("xim.suhagrat.position.video");
        Activity activity = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        final RecyclerView apps = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        ServerTest.waitFor(() -> apps.getChildCount() > 0);

        System.out.println("Screen: " + activity.getLocalClassName() + " (" + activity.getTitle() + ")");
        System.out.println("Ad: " + ((TextView) activity.findViewById(R.id.txtFreeApp)).getText());
        System.out.println("Apps from the content server:");
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("  " + ((TextView) apps.getChildAt(i).findViewById(R.id.appName)).getText());
        }
    }
}
