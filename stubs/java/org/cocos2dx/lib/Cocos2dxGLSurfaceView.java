/*
 * Stand-in for the cocos2d-x engine's GL view (the engine and its renderer are not rebuilt here).
 * queueEvent runs the game's events in the order they are queued, on the calling thread, since
 * there is no GL thread without a renderer.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    @Override
    public synchronized void queueEvent(Runnable event) {
        event.run();
    }
}
