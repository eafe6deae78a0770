// Stand-in for the cocos2d-x engine's activity, not the engine: it only creates the game view and
// shows it, so that the game's Java shell runs without the native engine and renderer.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the view directly; cocos2d-x adds it inside a FrameLayout.
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
