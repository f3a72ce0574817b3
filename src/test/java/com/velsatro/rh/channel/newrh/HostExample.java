/*
 * Drives one adapter through a whole session under Robolectric: create, init with a game id and cp
 * id, register a logout listener, login, confirm the account, report a role, pay, read back the
 * pay map, switch user and exit. Every listener only prints, and nothing is asserted, so the
 * console output is the result.
 */
package com.velsatro.rh.channel.newrh;

import android.app.Activity;

import com.changfei.common.ApiListenerInfo;
import com.changfei.common.InitListener;
import com.changfei.common.UserApiListenerInfo;
import com.changfei.pay.CfPaymentInfo;
import com.velsatro.rh.adapter.IAdapter;
import com.velsatro.rh.entity.GameRoleInfo;
import com.velsatro.rh.entity.RHUserInfo;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host framework's part, calling the adapter as a host does and printing
 * what each listener receives. The exit at its end ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() throws Exception {
		// setup() takes the activity through create, start and resume, so the adapter gets a live
		// Activity.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		IAdapter adapter = new IAdapterImpl();
		adapter.onCreate(activity);

		HashMap<String, Object> config = new HashMap<String, Object>();
		// Becomes the notifyUrl in the pay data; the tests expect a built-in default when this key
		// is absent.
		config.put("pay_callback_url", "http://localhost/payNotify");
		adapter.init(activity, "1001", new JSONObject("{\"gameId\":\"1169310\",\"cpId\":\"20\"}"), config, new InitListener() {
			public void Success(String msg) {
				System.out.println("init: Success(" + msg + ")");
			}

			public void fail(String msg) {
				System.out.println("init: fail(" + msg + ")");
			}
		});
		adapter.setLogoutLisenter(new UserApiListenerInfo() {
			public void onLogout(Object obj) {
				System.out.println("logout: onLogout(\"" + obj + "\")");
			}
		});
		adapter.login(activity, new ApiListenerInfo() {
			public void onSuccess(Object obj) {
				RHUserInfo user = (RHUserInfo) obj;
				System.out.println("login: result " + user.getResult() + ", token " + user.getToken() + ", uid " + user.getUid() + ", user name " + user.getUserName());
			}
		});
		// Code 1 with Data.Ext marks the account as verified; the tests expect that value to
		// appear as accountId in later pay data.
		adapter.loginResult(1, "ok", new JSONObject("{\"Data\":{\"Ext\":\"uc-account-42\"}}"));

		GameRoleInfo role = new GameRoleInfo();
		role.setRoleId("r1");
		role.setRoleName("Hero");
		role.setRoleLevel("5");
		role.setZoneId("s1");
		role.setZoneName("Server 1");
		role.setRoleCrateTime("1700000000");
		adapter.setGameRoleInfo(activity, role);

		CfPaymentInfo payment = new CfPaymentInfo();
		payment.setBillNo("bill-1");
		// The level is left unset; the tests expect pay to fill it from the role reported earlier.
		payment.setAmount("6");
		adapter.pay(activity, new JSONObject("{\"ext\":\"signed\"}"), payment, role, new ApiListenerInfo() {
			public void onSuccess(Object obj) {
				System.out.println("pay: onSuccess(" + obj + ")");
			}
		});

		HashMap<String, Object> payMap = new HashMap<String, Object>();
		payMap.put("amount", "6");
		System.out.println("getPayMap: ucpay = " + adapter.getPayMap(payMap).get("ucpay"));

		adapter.switchUser(activity, "1001");
		// The tests expect this call to finish the activity and call System.exit(0), so nothing
		// after it runs.
		System.out.println("exit: " + adapter.exit(activity, null));
	}
}
