/*
 * Animates a fling of the number picker by shifting every item in itemList one unit at a time,
 * then reports which item ends up selected. After each shift it sends a message with what 1 to the
 * picker's handler and sleeps 2 ms, which spreads the steps out in time. Finally it scans for the
 * first item whose isSelected() is true and passes that item's id and text to onSelectListener, if
 * one is set.
 */
package com.ec2.yspay.widget;

import android.os.Message;

import java.util.Iterator;

class NumberPickerFlingRunnable implements Runnable {
    private final int direction;
    final ScrollerNumberPicker picker;

    NumberPickerFlingRunnable(ScrollerNumberPicker picker, int direction) {
        this.picker = picker;
        this.direction = direction;
    }

    public void run() {
        // The magnitude gives the step count and the sign gives the direction. For example, a
        // direction of 5 gives four moves of +1 in the loop below, because the pre-decrement stops
        // the loop when remaining reaches 0.
        int remaining = this.direction > 0 ? this.direction : this.direction * -1;
        int sign = this.direction > 0 ? 1 : -1;

        while (--remaining > 0) {
            Iterator iterator = this.picker.itemList.iterator();

            while (iterator.hasNext()) {
                ScrollerNumberPicker.NumberPickerItem item = (ScrollerNumberPicker.NumberPickerItem) iterator.next();
                item.move(1 * sign);
            }

            Message message = new Message();
            message.what = 1;
            this.picker.handler.sendMessage(message);

            try {
                Thread.sleep(2L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // final step with the remaining offset
        Iterator lastIterator = this.picker.itemList.iterator();

        while (lastIterator.hasNext()) {
            ScrollerNumberPicker.NumberPickerItem item = (ScrollerNumberPicker.NumberPickerItem) lastIterator.next();
            item.move(remaining * sign);
        }

        Message lastMessage = new Message();
        lastMessage.what = 1;
        this.picker.handler.sendMessage(lastMessage);

        try {
            Thread.sleep(2L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Iterator selectIterator = this.picker.itemList.iterator();

        ScrollerNumberPicker.NumberPickerItem selected;
        do {
            // If no item reports itself selected, the method returns without notifying anyone.
            if (!selectIterator.hasNext()) {
                return;
            }

            selected = (ScrollerNumberPicker.NumberPickerItem) selectIterator.next();
        } while (!selected.isSelected());

        if (this.picker.onSelectListener != null) {
            this.picker.onSelectListener.onSelected(selected.itemId, selected.itemText);
        }

    }
}
