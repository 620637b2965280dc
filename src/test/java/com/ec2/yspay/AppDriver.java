package com.ec2.yspay;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Android host for the app under Robolectric: starts the activities the app asks for,
 * runs its background tasks and timers, finishes what it finishes, and reads and works the screen.
 */
public class AppDriver {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final ThreadPoolExecutor background = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	private int toastsSeen;

	public AppDriver() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	public static AppDriver start(Class<? extends Activity> launcher) {
		AppDriver driver = new AppDriver();
		driver.open(new Intent(RuntimeEnvironment.getApplication(), launcher));
		return driver;
	}

	private void open(Intent intent) {
		if (intent.getComponent() == null) {
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!stack.isEmpty() && !current().isFinishing()) {
				stack.get(stack.size() - 1).pause().stop();
			}
			stack.add(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper and background tasks until the app is quiet. */
	public AppDriver settle() {
		for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = background.getActiveCount() > 0 || !background.getQueue().isEmpty();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				open(next);
				quiet = 0;
				continue;
			}
			boolean popped = false;
			for (int k = stack.size() - 1; k >= 0; k--) {
				if (stack.get(k).get().isFinishing()) {
					ActivityController<? extends Activity> c = stack.remove(k);
					if (k == stack.size()) {
						c.pause().stop();
					}
					c.destroy();
					popped = true;
				}
			}
			if (popped && !stack.isEmpty()) {
				stack.get(stack.size() - 1).restart().resume();
			}
			quiet = busy || popped ? 0 : quiet + 1;
			try {
				Thread.sleep(busy ? 20 : 5);
			} catch (InterruptedException e) {
				break;
			}
		}
		return this;
	}

	/** Lets time pass: the app's timers and delayed messages run. */
	public AppDriver waitFor(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return settle();
	}

	public View view(String id) {
		View root = dialogShowing() ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : current().getWindow().getDecorView();
		View v = root.findViewById(idOf(id));
		if (v == null && dialogShowing()) {
			v = current().findViewById(idOf(id));
		}
		if (v == null) {
			throw new AssertionError("no view " + id + " on " + current().getClass().getSimpleName());
		}
		return v;
	}

	private static int idOf(String id) {
		int res = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", "com.ec2.yspay");
		return res != 0 ? res : RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", "android");
	}

	public AppDriver click(String id) {
		view(id).performClick();
		return settle();
	}

	public AppDriver type(String id, String text) {
		((EditText) view(id)).setText(text);
		return settle();
	}

	/** Presses a button of the dialog on top: which is AlertDialog.BUTTON_POSITIVE/NEGATIVE/NEUTRAL. */
	public AppDriver dialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		return settle();
	}

	/** Drags a finger across a view, from its left side, by dx pixels. */
	public AppDriver swipe(String id, int dx) {
		View v = view(id);
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() * 0.1f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
		return settle();
	}

	public AppDriver back() {
		current().onBackPressed();
		return settle();
	}

	public boolean dialogShowing() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	public String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** What the user sees: the screen's texts, an open dialog's texts, and new toasts. */
	public String screen() {
		StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
		texts(current().getWindow().getDecorView(), sb);
		if (dialogShowing()) {
			sb.append("-- dialog\n");
			texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
		}
		int shown = ShadowToast.shownToastCount();
		if (shown > toastsSeen) {
			toastsSeen = shown;
			sb.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
			CharSequence text = t.getText().length() > 0 || !(v instanceof EditText) ? t.getText() : "(" + t.getHint() + ")";
			if (text != null && text.length() > 0 || v instanceof EditText) {
				sb.append(v instanceof EditText ? "  [" + id + "] " : "  " + (v.isClickable() && !id.isEmpty() ? "<" + id + "> " : "")).append(text).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb);
			}
		}
	}
}
