package com.ec2.yspay;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the Android host for the app under Robolectric: starts the activities the app asks for, hands a finished screen's
 * result to the screen that started it for a result, installs a downloaded package, runs the app's background tasks and
 * timers, finishes what it finishes, and reads and works the screen (the top pop-up, dialog or activity) as a finger and
 * the keys do. Requests to apps the phone lacks (camera, gallery, cropper, dialer) wait in outside() until answered.
 */
public class AppDriver {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Started> started = new ArrayList<>();
	private final List<Started> outside = new ArrayList<>();
	private final ThreadPoolExecutor background = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	/** Background tasks handed in and not yet finished, counted from their submission: a task a worker has just taken is still busy. */
	private final AtomicInteger tasks = new AtomicInteger();
	private final List<String> installed = new ArrayList<>();
	private int toastsSeen, order, dialogOrder, popupOrder;
	private Dialog lastDialog;
	private PopupWindow lastPopup;
	/** The outside world's part, run while the app settles (the stand-in devices answering a Bluetooth search, say). */
	public Runnable world;

	/** An activity started for a result: who asked, with which intent, and the screen or outside app that answers. */
	public static class Started {
		public final Activity caller;
		public final Intent intent;
		final int requestCode;
		ActivityController<? extends Activity> screen;

		Started(Activity caller, IntentForResult request) {
			this.caller = caller;
			this.intent = request.intent;
			this.requestCode = request.requestCode;
		}

		void answer(int resultCode, Intent data) {
			if (requestCode >= 0) // not a request for a result (a dial): nothing goes back
				shadowOf(caller).internalCallDispatchActivityResult(null, requestCode, resultCode, data);
		}
	}

	public AppDriver() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			tasks.incrementAndGet();
			background.execute(() -> {
				try {
					task.run();
				} finally {
					tasks.decrementAndGet();
				}
			});
		});
	}

	public static AppDriver start(Class<? extends Activity> launcher) {
		AppDriver driver = new AppDriver();
		driver.open(new Intent(RuntimeEnvironment.getApplication(), launcher), null);
		return driver.settle();
	}

	private void open(Intent intent, IntentForResult forResult) {
		Activity caller = forResult != null && forResult.requestCode >= 0 ? current() : null;
		if (intent.getComponent() == null && "application/vnd.android.package-archive".equals(intent.getType())) {
			install(new File(intent.getData().getPath()));
			return;
		}
		if (intent.getComponent() == null) {
			List<android.content.pm.ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
			if (found.isEmpty()) {
				if (forResult != null) {
					outside.add(new Started(current(), forResult));
				}
				return;
			}
			intent = new Intent(intent).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!stack.isEmpty() && !current().isFinishing()) {
				front(stack.get(stack.size() - 1), false).pause().stop();
			}
			Started s = caller != null ? new Started(caller, forResult) : null;
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			stack.add(c);
			if (s != null) {
				s.screen = c;
				started.add(s);
			}
			front(c.setup(), true);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The screen comes to the front, its window shown and focused as the window manager does (a field's suggestions drop down), or leaves it;
	 * shown to the views only: the window isn't drawn. */
	private static ActivityController<? extends Activity> front(ActivityController<? extends Activity> c, boolean front) {
		Object window = ReflectionHelpers.getField(c.get().getWindow().getDecorView(), "mAttachInfo");
		if (window != null) {
			ReflectionHelpers.setField(window, "mWindowVisibility", front ? View.VISIBLE : View.GONE);
		}
		return c.windowFocusChanged(front);
	}

	/** Android's package installer: installs the package of a downloaded .apk (its manifest's package and version). */
	private void install(File apk) {
		try (ZipFile zip = new ZipFile(apk)) {
			String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), "UTF-8");
			ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
			PackageInfo info = pm.getInternalMutablePackageInfo(attribute(manifest, "package")); // an update keeps its activities
			if (info == null) {
				info = new PackageInfo();
				info.packageName = attribute(manifest, "package");
			}
			info.versionName = attribute(manifest, "android:versionName");
			pm.installPackage(info);
			installed.add(info.packageName + " " + info.versionName);
		} catch (Exception e) {
			throw new IllegalStateException("not a package: " + apk, e);
		}
	}

	private static String attribute(String xml, String name) {
		Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	/** The screen on top, or null once the app's last screen has finished. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Requests to apps the phone doesn't have (camera, gallery, cropper), oldest first, waiting for an answer. */
	public List<Started> outside() {
		return outside;
	}

	/** The outside app of the oldest waiting request answers it. */
	public AppDriver answer(int resultCode, Intent data) {
		settle();
		outside.remove(0).answer(resultCode, data);
		return settle();
	}

	/** Runs the main looper and background tasks until the app is quiet. */
	public AppDriver settle() {
		for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (world != null) {
				world.run();
			}
			watchWindows();
			boolean moving = frame();
			if (moving) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			}
			boolean busy = moving || tasks.get() > 0;
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				open(next, shadowOf(current() != null ? current() : Robolectric.buildActivity(Activity.class).get()).getNextStartedActivityForResult());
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
					deliver(c.get());
					popped = true;
				}
			}
			if (popped && !stack.isEmpty()) {
				front(stack.get(stack.size() - 1).restart().resume(), true);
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

	/** A frame, as the phone draws one: the views' scrolling moves on (a drawer sliding shut); true while a view asks for the next frame. */
	private boolean frame() {
		boolean next = false;
		for (View w : windows()) {
			scroll(w.getRootView());
			Object root = w.getViewRootImpl();
			next |= root != null && (Boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(root, "mInvalidateOnAnimationRunnable"), "mPosted");
		}
		return next;
	}

	private static void scroll(View v) {
		v.computeScroll();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			scroll(((ViewGroup) v).getChildAt(i));
		}
	}

	/** A finished screen's result goes to the screen that started it for a result, if that is still open. */
	private void deliver(Activity finished) {
		for (Started s : new ArrayList<>(started)) {
			if (s.screen.get() == finished) {
				started.remove(s);
				if (!s.caller.isDestroyed()) {
					s.answer(shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
				}
			}
		}
	}

	/** Lets time pass: the app's timers and delayed messages run, and the app keeps talking to the servers and devices meanwhile. */
	public AppDriver waitFor(long millis) {
		for (long left = millis; left > 0; left -= 100) {
			long step = Math.min(left, 100);
			try {
				Thread.sleep(step);
			} catch (InterruptedException e) {
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			settle();
		}
		return this;
	}

	/** Notes which of the pop-up and the dialog opened last: that one is on top. */
	private void watchWindows() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != lastDialog) {
			lastDialog = d;
			dialogOrder = ++order;
		}
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (p != lastPopup) {
			lastPopup = p;
			popupOrder = ++order;
		}
	}

	/** Whether the latest dialog shows over the screen on top (a dialog of a screen below stays with its screen). */
	public boolean dialogShowing() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && onTop(d.getContext());
	}

	public boolean popupShowing() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() && onTop(p.getContentView().getContext());
	}

	private boolean onTop(android.content.Context c) {
		while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
			c = ((android.content.ContextWrapper) c).getBaseContext();
		}
		return !(c instanceof Activity) || c == current();
	}

	/** The windows the user sees, the top one first: the open pop-up or dialog (the later one above), then the screen. */
	private List<View> windows() {
		watchWindows();
		List<View> w = new ArrayList<>();
		View dialog = dialogShowing() ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : null;
		View popup = popupShowing() ? shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() : null;
		if (popup != null && (dialog == null || popupOrder > dialogOrder)) {
			w.add(popup);
		}
		if (dialog != null) {
			w.add(dialog);
		}
		if (popup != null && !w.contains(popup)) {
			w.add(popup);
		}
		if (current() != null) {
			w.add(current().getWindow().getDecorView());
		}
		return w;
	}

	/** The view of that id or tag in the top window that holds one. */
	public View view(String name) {
		for (View root : windows()) {
			View v = lookup(root, name);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no view " + name + " on " + (current() == null ? "(no screen)" : current().getClass().getSimpleName()));
	}

	private static int idOf(String id, String pkg) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", pkg);
	}

	/** Taps the view: a finger down and up on it. */
	public AppDriver click(String name) {
		tap(view(name));
		return settle();
	}

	/** Taps v where a finger on the shown button lands: its middle, or that of the first view in it that takes a tap (a widget's inner button). */
	private static void tap(View v) {
		View b = button(v);
		int[] at = new int[2], in = new int[2];
		v.getLocationInWindow(at);
		b.getLocationInWindow(in);
		long t = SystemClock.uptimeMillis();
		float x = in[0] - at[0] + b.getWidth() / 2f, y = in[1] - at[1] + b.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		v.dispatchTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View button(View v) {
		for (int i = 0; !clickable(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View b = ((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE ? button(((ViewGroup) v).getChildAt(i)) : null;
			if (b != null && clickable(b)) {
				return b;
			}
		}
		return v;
	}

	/** Taps row n (its adapter position) of the list or grid of that id or tag, or of the list a field drops down. */
	public AppDriver item(String name, int n) {
		AdapterView<?> list = (AdapterView<?>) dropDown(view(name));
		View row = row(list, n);
		if (row.hasOnClickListeners()) {
			tap(row);
		} else {
			list.performItemClick(row, n, list.getItemIdAtPosition(n));
		}
		return settle();
	}

	/** The list the field drops down while it shows (AutoCompleteTextView's suggestions), else v. */
	private View dropDown(View v) {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popupShowing() && ReflectionHelpers.callInstanceMethod(p, "getAnchor") == v ? p.getContentView() : v;
	}

	private static View row(AdapterView<?> list, int n) {
		View shown = list.getChildAt(n - list.getFirstVisiblePosition());
		return shown != null && n >= list.getFirstVisiblePosition() ? shown : list.getAdapter().getView(n, null, list);
	}

	public AppDriver type(String name, String text) {
		((EditText) view(name)).setText(text);
		return settle();
	}

	/** Presses a button of the dialog or pop-up on top: which is AlertDialog.BUTTON_POSITIVE/NEGATIVE/NEUTRAL, also on the app's own ones. */
	public AppDriver dialogButton(int which) {
		Dialog d = ShadowDialog.getLatestDialog();
		View top = windows().get(0);
		if (dialogShowing() && top == d.getWindow().getDecorView() && d instanceof AlertDialog && ((AlertDialog) d).getButton(which) != null) {
			((AlertDialog) d).getButton(which).performClick();
			return settle();
		}
		String[] names = which == AlertDialog.BUTTON_POSITIVE ? new String[] { "positiveButton", "button_ok", "btn_sure", "btn_ok", "tv_sure" }
				: new String[] { "negativeButton", "button_cancel", "btn_cancel", "tv_cancel" };
		for (String name : names) {
			View v = current() != null && top != current().getWindow().getDecorView() ? lookup(top, name) : null;
			if (v != null && v.getVisibility() == View.VISIBLE) {
				tap(v);
				return settle();
			}
		}
		throw new AssertionError("no dialog with such a button");
	}

	/** Drags a finger across a view, from its left side by dx pixels (or from its right side, dx < 0), and down by dy (or up):
	 * the window takes the events, so the views around it (a drawer, a pull-to-refresh layout) see them as Android gives them. */
	public AppDriver swipe(String name, int dx) {
		return swipe(name, dx, 0);
	}

	public AppDriver swipe(String name, int dx, int dy) {
		return swipe(name, dx, dy, -1);
	}

	/** The same, from row n of the list of that name (n &ge; 0); the app's threads the finger starts (a wheel's fling) run out before it settles. */
	public AppDriver swipe(String name, int dx, int dy, int n) {
		View v = n < 0 ? view(name) : row((AdapterView<?>) view(name), n);
		View root = v.getRootView();
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		float x = at[0] + (dx == 0 ? v.getWidth() / 2f : v.getWidth() * (dx > 0 ? 0.1f : 0.9f));
		float y = at[1] + (dy == 0 ? v.getHeight() / 2f : v.getHeight() * (dy > 0 ? 0.1f : 0.9f));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && started(before);) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		return settle();
	}

	/** Whether a thread started since then still runs (one that waits for work, a pool's, does not count). */
	private static boolean started(Set<Thread> before) {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.isAlive() && t.getState() != Thread.State.WAITING) {
				return true;
			}
		}
		return false;
	}

	/** Sets the open date picker (a date picker dialog, or a picker in the top window) to the day; month 1 to 12. */
	public AppDriver date(int year, int month, int day) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (dialogShowing() && d instanceof DatePickerDialog) {
			((DatePickerDialog) d).updateDate(year, month - 1, day);
		} else {
			DatePicker picker = (DatePicker) find(windows().get(0), v -> v instanceof DatePicker);
			if (picker == null) {
				throw new AssertionError("no date picker open");
			}
			picker.updateDate(year, month - 1, day);
		}
		return settle();
	}

	/** The first view under v (v itself first) that is such. */
	private static View find(View v, Predicate<View> such) {
		if (such.test(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), such);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The back key, as Android sends it: to a focusable pop-up (which closes), the dialog, an outside app, or the screen. */
	public AppDriver back() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View top = windows().get(0);
		if (!outside.isEmpty()) {
			return answer(Activity.RESULT_CANCELED, null);
		}
		if (p != null && p.isShowing() && top == p.getContentView() && p.isFocusable()) {
			p.dismiss();
			return settle();
		}
		long t = SystemClock.uptimeMillis();
		KeyEvent down = new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
		KeyEvent up = new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0);
		if (dialogShowing() && top == ShadowDialog.getLatestDialog().getWindow().getDecorView()) {
			ShadowDialog.getLatestDialog().dispatchKeyEvent(down);
			ShadowDialog.getLatestDialog().dispatchKeyEvent(up);
		} else {
			current().dispatchKeyEvent(down);
			current().dispatchKeyEvent(up);
		}
		return settle();
	}

	/** Opens a screen of the app by its class name (simple or full), as Android's launcher of an exported screen does. */
	public AppDriver open(String className) {
		try {
			PackageInfo pkg = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.ec2.yspay", PackageManager.GET_ACTIVITIES);
			for (ActivityInfo a : pkg.activities) {
				if (a.name.equals(className) || a.name.endsWith("." + className)) {
					current().startActivity(new Intent().setClassName(a.packageName, a.name));
					return settle();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		throw new AssertionError("no screen " + className);
	}

	public String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** What the user sees: the screen's texts, an open dialog's or pop-up's texts, an outside app asked for, and new toasts. */
	public String screen() {
		if (current() == null) {
			return "== (the app has ended)\n";
		}
		StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
		texts(current().getWindow().getDecorView(), sb, false);
		List<View> w = windows();
		for (int i = w.size() - 2; i >= 0; i--) {
			sb.append(dialogShowing() && w.get(i) == ShadowDialog.getLatestDialog().getWindow().getDecorView() ? "-- dialog\n" : "-- pop-up\n");
			texts(w.get(i), sb, false);
		}
		for (Started s : outside) {
			sb.append("-- outside app: ").append(s.intent.getAction()).append(s.intent.getType() != null ? " " + s.intent.getType() : "")
					.append("tel".equals(s.intent.getScheme()) ? " " + s.intent.getData() : "").append('\n');
		}
		for (String p : installed) {
			sb.append("-- installer: ").append(p).append(" installed\n");
		}
		installed.clear();
		int shown = ShadowToast.shownToastCount();
		if (shown > toastsSeen) {
			toastsSeen = shown;
			Toast toast = ShadowToast.getLatestToast();
			String text = ShadowToast.getTextOfLatestToast();
			if (text == null && toast != null && toast.getView() != null) {
				StringBuilder t = new StringBuilder();
				texts(toast.getView(), t, true);
				text = t.toString().trim().replaceAll("\\s*\n\\s*", " ");
			}
			sb.append("-- toast: ").append(text).append('\n');
		}
		return sb.toString();
	}

	/** The name a user can give a view: its id, else its tag. */
	private static String name(View v) {
		if (v.getId() > 0) {
			try {
				return v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				// an id made in code
			}
		}
		return v.getTag() instanceof String ? (String) v.getTag() : "";
	}

	/** The name that finds v from the window root: its own, or that of the nearest enclosing view it stands for (a widget's inner button);
	 * a drop-down list goes by the field it drops from. */
	private static String label(View v) {
		for (View a = v; a != null; a = a.getParent() instanceof View ? (View) a.getParent() : null) {
			String n = name(a);
			if (!n.isEmpty() && lookup(v.getRootView(), n) == a && count(v.getRootView(), a.getId()) < 2) {
				return n;
			}
		}
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View anchor = p != null && p.getContentView() == v && name(v).isEmpty() ? ReflectionHelpers.callInstanceMethod(p, "getAnchor") : null;
		return anchor != null ? label(anchor) : name(v);
	}

	/** How many views under v have that id (a widget's inner ids repeat with each widget). */
	private static int count(View v, int id) {
		int n = id > 0 && v.getId() == id ? 1 : 0;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount() && n < 2; i++) {
				n += count(((ViewGroup) v).getChildAt(i), id);
			}
		}
		return n;
	}

	/** The view of that name under root: by the app's id, else Android's (android:id/list), its tag, or a button's title. */
	private static View lookup(View root, String name) {
		int app = idOf(name, "com.ec2.yspay"), android = idOf(name, "android");
		View v = app != 0 ? root.findViewById(app) : null;
		v = v == null && android != 0 ? root.findViewById(android) : v;
		v = v != null ? v : root.findViewWithTag(name);
		return v != null ? v : find(root, t -> t instanceof TextView && name.equals(((TextView) t).getText().toString()) && titled(t));
	}

	/** A button made without an id or tag (a swipe menu's), found by its title while it is on the screen. */
	private static boolean titled(View v) {
		return name(v).isEmpty() && clickable(v) && v.isShown() && v.getGlobalVisibleRect(new Rect());
	}

	/** Whether a finger does something on v: it is clickable, has a touch listener, or is a view of its own that takes touch. */
	private static boolean clickable(View v) {
		Object listeners = ReflectionHelpers.getField(v, "mListenerInfo");
		if (v.isClickable() || listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null) {
			return true;
		}
		for (Class<?> c = v.getClass(); !c.getName().startsWith("android.view") && !c.getName().startsWith("android.widget"); c = c.getSuperclass()) {
			try {
				c.getDeclaredMethod("onTouchEvent", MotionEvent.class);
				return true;
			} catch (NoSuchMethodException e) {
				// not this class
			}
		}
		return false;
	}

	/** Whether a view under g takes input of its own: a field, a list, or a named clickable view. */
	private static boolean interactive(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View c = g.getChildAt(i);
			if (c instanceof EditText || c instanceof AdapterView || clickable(c) && !name(c).isEmpty()
					|| c instanceof ViewGroup && interactive((ViewGroup) c)) {
				return true;
			}
		}
		return false;
	}

	/** The texts a view of the app's own draws (a chart's, a grid cell's); a wheel's: those inside its bounds, its choice, the one nearest its middle, in brackets. */
	private static String drawnTexts(View v, boolean wheel) {
		if (wheel && (v.getWidth() == 0 || v.getHeight() == 0)) {
			return "";
		}
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		if (!(Shadow.extract(canvas) instanceof ShadowCanvas)) {
			return "";
		}
		ShadowCanvas drawn = Shadow.extract(canvas);
		List<ShadowCanvas.TextHistoryEvent> shown = new ArrayList<>();
		ShadowCanvas.TextHistoryEvent middle = null;
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent e = drawn.getDrawnTextEvent(i);
			if (!wheel || e.y >= 0 && e.y <= v.getHeight()) {
				shown.add(e);
				middle = middle == null || Math.abs(e.y - v.getHeight() / 2f) < Math.abs(middle.y - v.getHeight() / 2f) ? e : middle;
			}
		}
		StringBuilder sb = new StringBuilder();
		for (ShadowCanvas.TextHistoryEvent e : shown) {
			sb.append(wheel && e == middle && shown.size() > 1 ? "[" + e.text + "] " : e.text + " ");
		}
		return sb.toString().trim();
	}

	/** The text of the page a web view loaded, as a browser shows it: the page fetched from its address, without the tags. */
	private static String page(WebView w) {
		String html = shadowOf(w).getLastLoadedUrl();
		try {
			html = html == null ? shadowOf(w).getLastLoadData().data : new String(new URL(html).openStream().readAllBytes(), "UTF-8");
		} catch (IOException | RuntimeException e) {
			return "(the page can't be loaded: " + e + ")";
		}
		return html.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", "").replaceAll("<[^>]*>", "\n").replace("&nbsp;", " ").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim().replaceAll("\\s*\n\\s*", "\n");
	}

	/** Prints the texts under v; a named clickable view shows as &lt;name&gt; with the texts it holds, lists as numbered rows. */
	private static void texts(View v, StringBuilder sb, boolean plain) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = plain ? "" : label(v);
		if (!plain && v instanceof DatePicker) {
			DatePicker d = (DatePicker) v;
			sb.append("  <").append(name).append("> ").append(d.getYear() + "-" + (d.getMonth() + 1) + "-" + d.getDayOfMonth()).append(" (date Y M D)\n");
			return;
		}
		if (!plain && v instanceof NumberPicker) {
			NumberPicker n = (NumberPicker) v;
			String[] values = n.getDisplayedValues();
			sb.append("  <").append(name).append("> ").append(values != null ? values[n.getValue() - n.getMinValue()] : String.valueOf(n.getValue())).append('\n');
			return;
		}
		if (!plain && v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			Adapter a = list.getAdapter();
			sb.append("  <").append(name).append(">\n");
			for (int i = 0; i < a.getCount() && i < 50; i++) {
				if (a.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
					StringBuilder row = new StringBuilder();
					texts(row(list, i), row, true);
					sb.append("    ").append(i).append(": ").append(row.toString().trim().replaceAll("\\s*\n\\s*", " | ")).append('\n');
				}
			}
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence text = t.getText().length() > 0 || !(v instanceof EditText) ? t.getText() : "(" + t.getHint() + ")";
			if (plain) {
				if (text != null && text.length() > 0) {
					sb.append(titled(v) ? "<" + text + ">" : text).append('\n');
				}
				return;
			}
			if (v instanceof EditText) {
				sb.append("  [").append(name).append("] ").append(text).append('\n');
			} else if (clickable(v) && !name.isEmpty()) {
				sb.append("  <").append(name).append("> ").append(text).append('\n');
			} else if (text != null && text.length() > 0) {
				sb.append("  ").append(text).append('\n');
			}
			return;
		}
		if (!plain && clickable(v) && !name.isEmpty() && !(v instanceof ViewGroup) && !v.getClass().getName().startsWith("android.")) {
			sb.append("  <").append(name).append("> ").append(drawnTexts(v, true)).append('\n');
			return;
		}
		String drawn = v instanceof ViewGroup || v.getClass().getName().startsWith("android.") ? "" : drawnTexts(v, false);
		if (!drawn.isEmpty()) {
			sb.append(plain ? "" : "  ").append(drawn).append('\n');
			return;
		}
		if (v instanceof WebView) {
			sb.append(plain ? "" : "  <" + name + ">\n").append(page((WebView) v).replaceAll("(?m)^", plain ? "" : "    ")).append('\n');
			return;
		}
		if (!plain && clickable(v) && !name.isEmpty() && !(v instanceof ViewGroup && name(v).isEmpty())) {
			StringBuilder inner = new StringBuilder();
			if (v instanceof ViewGroup && !interactive((ViewGroup) v)) {
				texts(v, inner, true);
				sb.append("  <").append(name).append("> ").append(inner.toString().trim().replaceAll("\\s*\n\\s*", " ")).append('\n');
				return;
			}
			sb.append("  <").append(name).append(">\n");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb, plain);
			}
		}
	}
}
