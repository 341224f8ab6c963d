package unnamed;

import com.android.volley.DefaultRetryPolicy;

/**
 * How long a request waits for its answer, how often it is retried and how the wait grows.
 */
public class TimeoutRetryPolicy extends DefaultRetryPolicy {
    public TimeoutRetryPolicy(int timeoutMs, int retries, float backoff) {
        super(timeoutMs, retries, backoff);
    }
}
