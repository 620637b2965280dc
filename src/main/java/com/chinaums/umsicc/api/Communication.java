package com.chinaums.umsicc.api;

import com.chinaums.umsicc.api.listener.CommunicationListener;

public interface Communication {
	void closeAudioDevice();
	void disconnectBlueDevice();
	void openAudioDevice();
	void openBlueDevice(String mac);
	void setCommunicationListener(CommunicationListener listener);
}
