/*
 * Application-wide singleton that runs the shared `Lifecycle` modules once, records open
 * activities, and tears everything down on exit. `init` must be called first: it creates the
 * activity set and the module array, which `addActivity`, `removeActivity`, `killActivity` and
 * `exit` dereference. `exit` finishes every recorded activity, releases the modules in the same
 * order they were initialized, then kills the process.
 */
package com.chinaums.mpos.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.chinaums.mpos.AppConfig;
import com.chinaums.mpos.AppLogger;
import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.DriverManager;
import com.chinaums.mpos.KeyCache;
import com.chinaums.mpos.Lifecycle;
import com.chinaums.mpos.LocationHelper;
import com.chinaums.mpos.PreferenceStore;
import com.chinaums.mpos.ScreenDimens;
import com.chinaums.mpos.SessionData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UmsMposContext {
	private static UmsMposContext instance = null;

	/**
	 * Set only by `initByStartActivity` and read by `isInitedByStartActivity`; `init` does not
	 * touch it.
	 */
	private boolean initByActivity = false;

	/** 标识是否初始化*/
	private boolean initialized = false;

	private Context appContext;

	private Set<Activity> activities;

	private Lifecycle[] modules;

	private UmsMposContext() {
	}

	private void initModules(Context context) {
		activities = new HashSet<Activity>();
		// The array order is the initialization order, and `exit` releases modules in this same
		// order.
		modules = new Lifecycle[] { ConfigManager.getInstance(),
				PreferenceStore.getInstance(), DriverManager.getInstance(),
				NetManager.getInstance(), KeyCache.getInstance(),
				SessionData.getInstance(), LocationHelper.getInstance() };

		for (Lifecycle module : modules) {
			AppLogger.debug("Initializing {}", new Object[] { module
					.getClass().getName() });
			// Each module receives the application context stored by `init`, not the context
			// argument passed to this method.
			module.init(appContext);
		}

		// 初始化屏幕信息
		ScreenDimens.getInstance().initSizes(appContext);
	}

	/**
	 * 获取实例
	 */
	public static UmsMposContext getInstance() {
		// The check outside the lock avoids synchronizing once the instance exists; the check
		// inside stops two threads from both creating one.
		if (instance == null) {
			synchronized (UmsMposContext.class) {
				if (instance == null) {
					instance = new UmsMposContext();

				}

			}
		}
		return instance;
	}

	/**
	 * 添加保存Activity引用
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 结束上下文
	 */
	public void exit(int errorCode) {
		// Activities are finished before modules are released, then the process is killed, so no
		// code after this call runs.
		for (Activity act : activities) {
			act.finish();
		}

		for (Lifecycle module : modules) {
			AppLogger.debug("Destroying {}",
					new Object[] { module.getClass().getName() });
			module.release();
		}

		Process.killProcess(Process.myPid());
		System.exit(errorCode);
	}

	/**
	 * 获取应用的Context
	 */
	public Context getAppContext() {
		return appContext;
	}
	
	/** pad版*/
	public static final int TYPE_PAD = 1;
	
	/** phone版*/
	public static final int TYPE_PHONE = 2;

	/**
	 * 初始化上下文
	 * @param appContext  Android上下文
	 * @param type  pad版, phone版，
	 */
	public void init(Context appContext, int type) {
		// Later calls are ignored, so a second call with a different type does not change
		// `AppConfig.isPad`.
		if (!initialized) {
			//设置pad版，phone版类型
			if(type == TYPE_PAD){
				AppConfig.isPad = true;
			}else{
				AppConfig.isPad = false;
			}
			
			// Storing the application context keeps this long-lived singleton from holding a
			// reference to a passed-in activity.
			this.appContext = appContext.getApplicationContext();
			this.initModules(appContext);
	
			initialized = true;
		}
	}

	/**
	 * 记录以startActivity方法初始化环境
	 */
	public void initByStartActivity(Activity activity) {
		initByActivity = true;
	}

	/**
	 * 检测是否以startActivity方法初始化环境
	 */
	public boolean isInitedByStartActivity() {
		return initByActivity;
	}

	/**
	 * 结束所有打开的Activity
	 */
	public void killActivity() {
		// Activities are finished but stay in the set until `removeActivity` is called for them.
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			Activity activity = it.next();
			activity.finish();
		}
	}

	/**
	 * 结束指定类的Activity
	 */
	public void killActivity(Class<?> cls) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			Activity activity = it.next();
			// Matching is on the exact runtime class, so subclasses of `cls` are not finished.
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}

	/**
	 * 删除保存Activity引用
	 */
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
