package com.ec2.yspay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ec2.yspay.R;

import java.util.ArrayList;

/**
 * 上下滚动的文字选择器，选中项停在中间两条线之间
 */
public class ScrollerNumberPicker extends View {
	ArrayList<NumberPickerItem> itemList = new ArrayList<NumberPickerItem>();
	int unitHeight;
	PickerChangeListener onSelectListener;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};
	private final int itemNumber;
	private final float normalFont;
	private final float selectedFont;
	private final int normalColor;
	private final int selectedColor;
	private final boolean noEmpty;
	private final boolean enabled;
	private final Paint linePaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int downY;
	private long downTime;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
		unitHeight = (int) a.getDimension(R.styleable.NumberPicker_unitHight, 40 * density);
		itemNumber = a.getInt(R.styleable.NumberPicker_itemNumber, 5);
		normalFont = a.getDimension(R.styleable.NumberPicker_normalTextSize, 14 * density);
		selectedFont = a.getDimension(R.styleable.NumberPicker_selecredTextSize, 20 * density);
		normalColor = a.getColor(R.styleable.NumberPicker_normalTextColor, 0xff999999);
		selectedColor = a.getColor(R.styleable.NumberPicker_selecredTextColor, 0xff000000);
		linePaint.setColor(a.getColor(R.styleable.NumberPicker_lineColor, 0xffcccccc));
		noEmpty = a.getBoolean(R.styleable.NumberPicker_noEmpty, true);
		enabled = a.getBoolean(R.styleable.NumberPicker_isEnable, true);
		a.recycle();
	}

	public void setData(ArrayList<String> data) {
		ArrayList<NumberPickerItem> items = new ArrayList<NumberPickerItem>();
		for (int i = 0; i < data.size(); i++) {
			NumberPickerItem item = new NumberPickerItem();
			item.itemId = i;
			item.itemText = data.get(i);
			item.y = i * unitHeight;
			items.add(item);
		}
		itemList = items;
		postInvalidate();
	}

	/** 把第index项移到中间，不通知监听 */
	public void setDefault(int index) {
		if (index >= itemList.size()) {
			return;
		}
		int move = itemList.get(index).distanceToCenter();
		for (NumberPickerItem item : itemList) {
			item.move(move);
		}
		postInvalidate();
	}

	public void setOnSelectListener(PickerChangeListener listener) {
		this.onSelectListener = listener;
	}

	/** 拖动中：各项临时偏移offset */
	void moveItems(int offset) {
		for (NumberPickerItem item : itemList) {
			item.offset = offset;
		}
		handler.sendEmptyMessage(1);
	}

	/** 松手：偏移move固定下来，再慢慢对齐到选中项 */
	void settleItems(int move) {
		for (NumberPickerItem item : itemList) {
			item.offset = 0;
			item.move(move);
		}
		handler.sendEmptyMessage(1);
		for (NumberPickerItem item : itemList) {
			if (item.isSelected()) {
				new Thread(new NumberPickerFlingRunnable(this, item.distanceToCenter())).start();
				break;
			}
		}
	}

	/** 滚出了头尾时，把第一项或最后一项拉回中间 */
	void adjustSelection() {
		if (!noEmpty || itemList.isEmpty()) {
			return;
		}
		for (NumberPickerItem item : itemList) {
			if (item.isSelected()) {
				return;
			}
		}
		int move = itemList.get(0).distanceToCenter();
		if (move >= 0) {
			move = itemList.get(itemList.size() - 1).distanceToCenter();
		}
		for (NumberPickerItem item : itemList) {
			item.move(move);
		}
		handler.sendEmptyMessage(1);
		for (NumberPickerItem item : itemList) {
			if (item.isSelected()) {
				if (onSelectListener != null) {
					onSelectListener.onSelected(item.itemId, item.itemText);
				}
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled || itemList.isEmpty()) {
			return true;
		}
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			moveItems(y - downY);
			for (NumberPickerItem item : itemList) {
				if (item.isSelected() && onSelectListener != null) {
					onSelectListener.onSelecting(item.itemId, item.itemText);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			int move = y - downY;
			// 快速滑动时继续滚动几项
			if (System.currentTimeMillis() - downTime < 200 && Math.abs(move) > unitHeight * 2) {
				new Thread(new NumberPickerScrollRunnable(this, move)).start();
			} else {
				settleItems(move);
				adjustSelection();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemNumber * unitHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int top = itemNumber * unitHeight / 2 - unitHeight / 2;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + unitHeight, getWidth(), top + unitHeight, linePaint);
		for (NumberPickerItem item : itemList) {
			int y = item.y + item.offset;
			if (y + unitHeight < 0 || y > getHeight()) {
				continue;
			}
			boolean selected = item.isSelected();
			textPaint.setColor(selected ? selectedColor : normalColor);
			textPaint.setTextSize(selected ? selectedFont : normalFont);
			float textWidth = textPaint.measureText(item.itemText);
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			canvas.drawText(item.itemText, (getWidth() - textWidth) / 2, y + unitHeight / 2 - (fm.ascent + fm.descent) / 2, textPaint);
		}
	}

	public class NumberPickerItem {
		int itemId;
		String itemText = "";
		int y;
		int offset;

		void move(int distance) {
			y += distance;
		}

		int distanceToCenter() {
			return itemNumber * unitHeight / 2 - unitHeight / 2 - y;
		}

		boolean isSelected() {
			return Math.abs(distanceToCenter() - offset) * 2 < unitHeight;
		}
	}

	public interface PickerChangeListener {
		void onSelected(int id, String text);

		void onSelecting(int id, String text);
	}
}
