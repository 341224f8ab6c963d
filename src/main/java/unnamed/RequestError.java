package unnamed;

import com.android.volley.VolleyError;

/**
 * Why a request failed: no answer, a timeout, an error status or an answer that is not JSON.
 */
public class RequestError extends VolleyError {
    public RequestError(VolleyError cause) {
        super(cause);
    }
}
