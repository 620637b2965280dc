/*
 * Reacts to audio focus changes on behalf of a HeadsetCommController. Regaining focus does
 * nothing. Any loss, whether permanent, transient or duckable, is handled under the controller's
 * lock, and only while the controller marks focus as held: it reports error -9 to the listen
 * handler, clears pending work, suspends the workers and gives the focus back.
 */
package com.landicorp.robert.comm.control;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener 
{
	final HeadsetCommController controller;
	
	AudioFocusListener( HeadsetCommController c )
	{
		controller = c;
	}

	@Override
	public void onAudioFocusChange(int focusChange) 
	{
		switch(focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
          break;
      case AudioManager.AUDIOFOCUS_LOSS:
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
          // 失去焦点：报告错误并停止工作线程
          synchronized( controller )
          {
        	  DebugLog.getInstance().log("I-CCommControllerEx.txt", "AudioFocus Loss.");
        	  if( controller.audioFocusHeld )
        	  {
        		  if ( controller.listenHandler != null )
        		  {
                  	// Message what 6 is the error report, with the error code in arg1 and the text
                  	// in obj, the same form SendHandler uses for its -1, -2 and -3 codes.
                  	controller.listenHandler.obtainMessage( 6,
                  			-9, 0, 
                             				"Can't keep holding the AudioFocus.").sendToTarget();
        		  }
        		  controller.clearPending();
        		  controller.suspendWorkers();
        		  if( controller.audioManager != null)
        			  controller.audioManager.abandonAudioFocus(this);
        	  }
          }
          break;
		}
	}

}
