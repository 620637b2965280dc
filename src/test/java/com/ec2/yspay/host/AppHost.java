package com.ec2.yspay.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.AlertDialog;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.activity.WelcomeActivity;
import com.ec2.yspay.server.YSPayServer;

/**
 * The start command's host: runs the launcher activity under Robolectric (the app's Android host here) with the stand-ins,
 * prints what each screen shows and takes the user's and the outside world's input from standard input, one command a line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSockets.class)
public class AppHost {
	static final String HELP = "the phone:  type NAME TEXT | click NAME | item NAME N | ok | cancel | swipe NAME DX [DY [ROW]] | back | date Y M D"
			+ " | wait MS | open CLASS | screen | quit\n"
			+ "the world:  card swipe|insert PAN YYMM | pin DIGITS|cancel | nfc UID | camera TEXT | buyer pays"
			+ " | alipay|wechat|bestpay pays|cancels | printed | sms PHONE\n";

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
		app.world = StandIns::world;
		System.out.print(app.settle().screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; app.current() != null && (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+", 3);
			System.out.println("> " + line.trim());
			try {
				switch (w[0]) {
				case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
				case "click": app.click(w[1]); break;
				case "item": app.item(w[1], Integer.parseInt(w[2])); break;
				case "ok":
					if (!app.outside().isEmpty())
						StandIns.outsideOk(app);
					else
						app.dialogButton(AlertDialog.BUTTON_POSITIVE);
					break;
				case "cancel":
					if (!app.outside().isEmpty())
						app.back();
					else
						app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
					break;
				case "swipe": {
					String[] d = w[2].split("\\s+");
					app.swipe(w[1], Integer.parseInt(d[0]), d.length > 1 ? Integer.parseInt(d[1]) : 0, d.length > 2 ? Integer.parseInt(d[2]) : -1);
					break;
				}
				case "back": app.back(); break;
				case "date": {
					String[] d = (w[1] + " " + w[2]).split("\\s+");
					app.date(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
					break;
				}
				case "wait": app.waitFor(Long.parseLong(w[1])); break;
				case "open": app.open(w[1]); break;
				case "card": {
					String[] d = w[2].split("\\s+");
					StandIns.card(w[1], d[0], d[1]);
					app.settle();
					break;
				}
				case "pin": StandIns.pin(w[1]); app.settle(); break;
				case "nfc": StandIns.nfc(w[1]); app.settle(); break;
				case "camera": StandIns.camera(app, line.trim().substring(7)); break;
				case "buyer": System.out.println(StandIns.buyerPays(app)); app.settle(); break;
				case "alipay": case "wechat": case "bestpay": System.out.println(StandIns.payer(w[0], w[1])); app.settle(); break;
				case "printed": System.out.println(StandIns.printed()); continue;
				case "sms": System.out.println("SMS to " + w[1] + ": " + YSPayServer.lastSmsCode(w[1])); continue;
				case "quit": return;
				case "screen": case "": break;
				default: System.out.print(HELP); continue;
				}
			} catch (Exception | AssertionError e) {
				System.out.println("!! " + e);
			}
			System.out.print(app.screen());
		}
	}
}
