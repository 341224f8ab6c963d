/*
 * Adapts Volley's JsonObjectRequest to the app's two callbacks. The parsed JSON answer goes to
 * success, and every VolleyError is wrapped in a RequestError before it reaches failure, with the
 * original error kept as its cause.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Sends a JSON body and hands the JSON answer to success, or any failure to failure.
 */
public class JsonBodyRequest extends JsonObjectRequest {
    public JsonBodyRequest(int method, String url, JSONObject body,
                           final RequestCallbacks.Success<JSONObject> success,
                           final RequestCallbacks.Failure failure) {
        super(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                success.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failure.onFailure(new RequestError(error));
            }
        });
    }
}
