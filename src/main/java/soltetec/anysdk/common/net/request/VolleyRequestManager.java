package soltetec.anysdk.common.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Form POSTs through one shared Volley queue. Replies are delivered on the main thread.
 */
public class VolleyRequestManager {
    private static RequestQueue queue;

    /**
     * Built by hand: Volley.newRequestQueue needs org.apache.http, which recent Android lacks.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    /**
     * Posts params as a form to url. A 2xx reply gives its body to onSuccessData; anything else
     * gives onFailureData with the HTTP status (or -1 without a response) and the reply body or
     * error text.
     */
    public void post(String url, final HashMap<String, String> params, final BaseRequestCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccessData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    callback.onFailureData(response.statusCode, new String(response.data, StandardCharsets.UTF_8));
                } else {
                    callback.onFailureData(response != null ? response.statusCode : -1, String.valueOf(error));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        queue().add(request);
    }
}
