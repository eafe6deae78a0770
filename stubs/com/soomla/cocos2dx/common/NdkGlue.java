// Stand-in for the Soomla store's native bridge, a billing service that is not rebuilt: it keeps
// the activity and game view it is given.
package com.soomla.cocos2dx.common;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class NdkGlue {
    private static final NdkGlue instance = new NdkGlue();

    private Activity activity;
    private GLSurfaceView glSurfaceView;

    public static NdkGlue getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setGlSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }
}
