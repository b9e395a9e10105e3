package example.game;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import dps.any.sdk.DPSAnySdkPlatformBridge;

/**
 * The host's part of a game that embeds the SDK: it owns the GL view, passes its lifecycle and activity results to the
 * bridge. The GL view runs queued events at once (its render thread's part).
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GLSurfaceView view = new GLSurfaceView(this) {
            @Override
            public void queueEvent(Runnable r) {
                r.run();
            }
        };
        DPSAnySdkPlatformBridge.onCreate(savedInstanceState, this, getIntent(), view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DPSAnySdkPlatformBridge.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DPSAnySdkPlatformBridge.onResume();
    }

    @Override
    protected void onPause() {
        DPSAnySdkPlatformBridge.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        DPSAnySdkPlatformBridge.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        DPSAnySdkPlatformBridge.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DPSAnySdkPlatformBridge.onActivityResult(requestCode, resultCode, data);
    }
}
