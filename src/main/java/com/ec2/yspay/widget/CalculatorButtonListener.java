/*
 * Any click calls setPlusEnabled(true) and then notifyResult(true), the opposite flags from the
 * backspace listener.
 */
package com.ec2.yspay.widget;

import android.view.View;

class CalculatorButtonListener implements View.OnClickListener {
	
	final Calculator calculator;
	
    CalculatorButtonListener(Calculator cal) {
        this.calculator = cal;
    }

	@Override
	public void onClick(View v) {
		calculator.setPlusEnabled(true);
		calculator.notifyResult(true);
	}

}
