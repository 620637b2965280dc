package com.chinaums.umsicc.api.listener;

import com.chinaums.umsicc.api.param.PukParam;

public interface PbocParamSetListener extends BaseListener {
	void onGetOnlineDolData(int tag, String data);
	void onGetResponeDolData(int tag, String data);
	void onAddAidParamSucc();
	void onClearAidParamSucc();
	void onDelAidParamSucc();
	void onSetPukParamSucc();
	void onClearPukParamSucc();
	void onGetPukParamSucc(PukParam pukParam);
	void onSetOnlineDolSucc();
	void onSetResponeDolSucc();
}
