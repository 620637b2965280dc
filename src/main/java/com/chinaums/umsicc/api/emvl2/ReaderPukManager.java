package com.chinaums.umsicc.api.emvl2;

import com.chinaums.umsicc.api.param.PukParam;

public interface ReaderPukManager {
	void setPukParam(PukParam paramAdd);
	void clearPukParam(int type);
	void getPukParam(String s, byte b);
}
