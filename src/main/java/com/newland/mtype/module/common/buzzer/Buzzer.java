package com.newland.mtype.module.common.buzzer;

import com.newland.mtype.Module;

public interface Buzzer extends Module {

	void call(int repeatCallCount, int secondmms, int intervalsecondmms, int callFrequent);
}
