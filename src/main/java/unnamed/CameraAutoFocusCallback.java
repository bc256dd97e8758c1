/*
 * Forwards a camera auto-focus result to a Handler as a message delayed by 1.5 seconds, at most
 * once per setAutoFocusHandler call.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 自动对焦的回调
 *
 */
public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {    private static final String TAG = CameraAutoFocusCallback.class.getSimpleName();    
	private Handler autoFocusHandler;
    private int autoFocusMessage;    
    public void setAutoFocusHandler(Handler autoFocusHandler, int autoFocusMessage) {    
		this.autoFocusHandler = autoFocusHandler;        
		this.autoFocusMessage = autoFocusMessage;    
	}    
	@Override
	public void onAutoFocus(boolean success, Camera camera) {    
		if (autoFocusHandler != null) {    
			// The message's what is autoFocusMessage and its obj is the boxed success flag.
			Message message = autoFocusHandler.obtainMessage(autoFocusMessage, success);            
			autoFocusHandler.sendMessageDelayed(message, 1500L);            
			// Clearing the handler makes delivery one-shot: later callbacks only log until
			// setAutoFocusHandler is called again.
			autoFocusHandler = null;        
		} else {            
			Log.d(TAG, "Got auto-focus callback, but no handler for it");        
		}    
	}
}
