package com.chinaums.umsicc.api.listener;

public interface CommunicationListener extends BaseListener {
	void onOpenBlueDeviceSucc();
	void onDisconnectBlueDeviceSucc();
	void onOpenAudioDeviceSucc();
	void onCloseAudioDeviceSucc();
}
