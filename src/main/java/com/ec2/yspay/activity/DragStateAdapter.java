/*
 * Reacts to the DragLayout panel: opening reloads MainActivity's home data and makes its content
 * fragment touchable, closing makes it untouchable, and drag progress is ignored.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.widget.DragLayout;

class DragStateAdapter implements DragLayout.DragListener {
	final MainActivity activity;

	DragStateAdapter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		activity.loadHomeData();
		activity.contentFragment.setTouchable(true);
	}

	@Override
	public void onDrag(float percent) {

	}

	@Override
	public void onClose() {

		activity.contentFragment.setTouchable(false);

	}
}
