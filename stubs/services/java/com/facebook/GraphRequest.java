// Stand-in for Facebook's Graph API request: the "me" request answers the profile the login
// carried ({"id", "name", "picture": {"data": {"url"}}}), delivered later on the main looper.
// Without a token the callback gets a null object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    // The requested fields are not narrowed: the answer always has id, name and picture.
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(profile(), new GraphResponse());
            }
        });
    }

    private JSONObject profile() {
        if (accessToken == null)
            return null;
        try {
            JSONObject data = new JSONObject().put("url", accessToken.pictureUrl != null ? accessToken.pictureUrl : "");
            return new JSONObject()
                    .put("id", accessToken.getUserId())
                    .put("name", accessToken.name != null ? accessToken.name : "")
                    .put("picture", new JSONObject().put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
