/*
 * A GL surface view that kills its own process when back is pressed. Every other key goes to
 * Cocos2dxGLSurfaceView's handling.
 */
package org.cocos2dx.donkeytonto;

import android.content.Context;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView{
	public LuaGLSurfaceView(Context context){
		super(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 // killProcess does not return for the current process, so the super call below is
			 // reached only for keys other than back.
			 android.os.Process.killProcess(android.os.Process.myPid());
		}

		return super.onKeyDown(keyCode, event);
	}
}
