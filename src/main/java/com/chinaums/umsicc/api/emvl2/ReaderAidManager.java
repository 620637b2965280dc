package com.chinaums.umsicc.api.emvl2;

import com.chinaums.umsicc.api.param.AidParam;

public interface ReaderAidManager {
	void addAidParam(AidParam paramAdd);
	void clearAidParam();
	void delAidParam(String str);
}
