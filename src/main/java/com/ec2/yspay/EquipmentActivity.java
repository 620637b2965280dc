/*
 * Shows the static activity_equipment layout and has no behavior of its own.
 */
package com.ec2.yspay;

import android.app.Activity;
import android.os.Bundle;

public class EquipmentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment);
	}

}
