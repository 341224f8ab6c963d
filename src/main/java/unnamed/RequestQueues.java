/*
 * Keeps one Volley queue for the whole process, with no response cache and an HttpURLConnection
 * network, and starts it on first use.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The app's one request queue, started on first use.
 */
public class RequestQueues {
    private static RequestQueue queue;

    /**
     * Synchronized so that two first calls can't build two queues; the context is not read.
     */
    public static synchronized RequestQueue forContext(Context context) {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
