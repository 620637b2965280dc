// Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (baoyongzhang/SwipeMenuListView 1.3.0, not on Maven Central).
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
