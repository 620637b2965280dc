package com.ec2.yspay.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.AlertDialog;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.activity.WelcomeActivity;

/**
 * The start command's host: runs the launcher activity under Robolectric (the app's Android host here),
 * prints what each screen shows and takes the user's input from standard input, one command a line:
 *   type ID TEXT | click ID | ok | cancel | swipe ID DX | back | wait MS | screen | quit
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppHost.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		StandIns.start();
		AppDriver app = AppDriver.start(WelcomeActivity.class);
		System.out.print(app.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+", 3);
			try {
				switch (w[0]) {
				case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
				case "click": app.click(w[1]); break;
				case "ok": app.dialogButton(AlertDialog.BUTTON_POSITIVE); break;
				case "cancel": app.dialogButton(AlertDialog.BUTTON_NEGATIVE); break;
				case "swipe": app.swipe(w[1], Integer.parseInt(w[2])); break;
				case "back": app.back(); break;
				case "wait": app.waitFor(Long.parseLong(w[1])); break;
				case "quit": return;
				case "screen": case "": break;
				default: System.out.println("commands: type ID TEXT | click ID | ok | cancel | swipe ID DX | back | wait MS | screen | quit"); continue;
				}
			} catch (Exception | AssertionError e) {
				System.out.println("!! " + e);
			}
			System.out.print(app.screen());
		}
	}
}
