/*
 * Drops the last character of the calculator's expression, then calls restoreState,
 * notifyResult(false) and setPlusEnabled(false).
 */
package com.ec2.yspay.widget;

import android.view.View;

class CalculatorBackspaceListener implements View.OnClickListener {
	
	final Calculator calculator;
	
    CalculatorBackspaceListener(Calculator cal) {
        this.calculator = cal;
    }

	@Override
	public void onClick(View v) {
		String newExpression = calculator.expression.length() > 0
				? calculator.expression.substring(0, calculator.expression.length() - 1) : "";
		// An emptied or blank expression falls back to "0" with inputCount 1 and state "start", so
		// "12" becomes "1" and "1" becomes "0".
		if(newExpression == null || newExpression.trim().length() == 0) {
			newExpression = "0";
			calculator.inputCount = 1;
			calculator.state = "start";
		}
		calculator.expression = newExpression;
		calculator.restoreState();
		calculator.notifyResult(false);
		calculator.setPlusEnabled(false);
	}

}
