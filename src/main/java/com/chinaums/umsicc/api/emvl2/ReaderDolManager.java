package com.chinaums.umsicc.api.emvl2;

public interface ReaderDolManager {
	void setOnlineDol(DolType dolType, String onlineType);
	void setResponeDol(DolType dolType, String onlineType);
	void getOnlineDolData();
	void getResponeDolData();

	enum DolType {
		PBOC, QPBOC
	}
}
