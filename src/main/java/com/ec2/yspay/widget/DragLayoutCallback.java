/*
 * ViewDragHelper callback for DragLayout that keeps the shared dragOffset within 0..dragRange,
 * repositions the views as it changes and snaps open or closed on release. Any child can be
 * captured.
 */
package com.ec2.yspay.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragLayoutCallback extends ViewDragHelper.Callback {
	
	final DragLayout layout;

	DragLayoutCallback(DragLayout slidingPaneLayout) {
		layout = slidingPaneLayout;
	}
	
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }
    
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx){
		// Bounds are checked on dragOffset + dx rather than left: with dragRange 300, offset 290
		// and dx 20, the sum 310 pins left at 300; inside the range, left passes through
		// unchanged.
		if(layout.dragOffset + dx < 0) {
			left = 0;
		} else if(layout.dragOffset + dx > layout.dragRange) {
			left = layout.dragRange;
		}
		
        return left;
    }
    
    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.viewWidth;
    }
    
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
    	super.onViewReleased(releasedChild, xvel, yvel);
    	
		// A fling decides by its direction; a release without velocity uses a threshold. The top
		// view opens past 30% of dragRange (90 of 300), the base view only past 70% (210), and any
		// other child closes.
		if(xvel > 0) {
			layout.open();
		} else if(xvel < 0) {
			layout.close();
		} else {
			if(releasedChild == layout.topView) {
				if(layout.dragOffset > layout.dragRange * 0.3) {
					layout.open();
				} else {
					layout.close();
				}
			} else if(releasedChild == layout.baseView) {
				if(layout.dragOffset > layout.dragRange * 0.7) {
					layout.open();
				} else {
					layout.close();
				}
			} else {
				layout.close();
			}
		}
    }
    
	@Override  
	public void onViewPositionChanged(View changedView, int left, int top,  
	                                  int dx, int dy) {  
		// A moved top view sets the offset to its left edge, while other views add their left to
		// it; the total is then clamped to 0..dragRange.
		if(changedView == layout.topView) {
			layout.dragOffset = left;
		} else {
			layout.dragOffset += left;
		}
		
		if(layout.dragOffset < 0) {
			layout.dragOffset = 0;
		} else if(layout.dragOffset > layout.dragRange) {
			layout.dragOffset = layout.dragRange;
		}
		
		if(layout.layoutEnabled) {
			layout.slideView.layout(layout.dragOffset, 0, layout.dragOffset + layout.viewWidth, layout.viewHeight);
		}
		
		// Dragging the base view doesn't move it: it is laid back at 0, and the top view follows
		// the offset instead.
		if(changedView == layout.baseView) {
			layout.baseView.layout(0, 0, layout.viewWidth, layout.viewHeight);
			layout.topView.layout(layout.dragOffset, 0, layout.dragOffset + layout.viewWidth, layout.viewHeight);
		}
		
		DragLayout.notifyOffsetChanged(layout, layout.dragOffset);
	}
    
}
