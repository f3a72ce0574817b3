/*
 * Unit tests for IAdapterImpl under Robolectric, run against a UCGameSdk whose single shared
 * instance and static switches failNextLogin and paid make setup and teardown order matter. Each
 * test builds a fresh adapter in setUp and calls onCreate. Callback results are collected in the
 * got list, so assertions read the sequence of events rather than return values. tearDown restores
 * the static config defaults and switches, removes the exit-blocking security manager and calls
 * onDestroy, after which, as the last test shows, no SDK event reaches that adapter.
 */
package com.velsatro.rh.channel.newrh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.uc.gamesdk.UCGameSdk;

import com.changfei.common.ApiListenerInfo;
import com.changfei.common.InitListener;
import com.changfei.pay.CfPaymentInfo;
import com.velsatro.rh.entity.GameRoleInfo;
import com.velsatro.rh.entity.RHUserInfo;

import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAdapterImplTest {
	/**
	 * Every callback lands here in arrival order: ApiListenerInfo values are added unchanged,
	 * InitListener calls as "Success msg" or "fail msg".
	 */
	private final List<Object> got = new ArrayList<Object>();
	private final ApiListenerInfo listener = got::add;
	private final InitListener initListener = new InitListener() {
		public void Success(String msg) {
			got.add("Success " + msg);
		}

		public void fail(String msg) {
			got.add("fail " + msg);
		}
	};
	private Activity activity;
	private IAdapterImpl adapter;
	/**
	 * Status passed to System.exit, recorded by stopExit's manager; stays null if exit is never
	 * attempted.
	 */
	private Integer exitStatus;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = new IAdapterImpl();
		adapter.onCreate(activity);
	}

	@After
	public void tearDown() {
		// Undoes stopExit so that later tests and the runner can exit normally.
		System.setSecurityManager(null);
		adapter.onDestroy(activity);
		// Restores the statics that init overwrites; 1169310 and 0 are the values expected when
		// appParams give no ids.
		UCSdkConfig.gameId = 1169310;
		UCSdkConfig.cpId = 0;
		// The SDK is one shared instance with static switches, so a flipped switch would otherwise
		// leak into the next test.
		UCGameSdk.failNextLogin = false;
		UCGameSdk.paid = false;
	}

	private void init(String appParams, String payUrl) throws Exception {
		HashMap<String, Object> config = new HashMap<String, Object>();
		// A null payUrl leaves pay_callback_url out of config, which is how the tests reach the
		// default notify URL.
		if (payUrl != null) {
			config.put("pay_callback_url", payUrl);
		}
		adapter.init(activity, "1", new JSONObject(appParams), config, initListener);
	}

	private Object last() {
		// Throws IndexOutOfBoundsException when got is empty, that is, when no listener has been
		// called yet.
		return got.get(got.size() - 1);
	}

	private RHUserInfo login() {
		adapter.login(activity, listener);
		// Works because the SDK answers synchronously: send invokes the subscribers inside login,
		// so the result is already in got when login returns.
		return (RHUserInfo) last();
	}

	private GameRoleInfo role(String level) {
		GameRoleInfo role = new GameRoleInfo();
		role.setRoleId("r1");
		role.setRoleName("Hero");
		role.setRoleLevel(level);
		role.setZoneId("s1");
		role.setZoneName("Server 1");
		role.setRoleCrateTime("1700000000");
		return role;
	}

	/** Logs in, verifies the account id and reports a level 5 role. */
	private void playerReady() throws Exception {
		login();
		// Code 1 with Data.Ext "acc-9" sets the account id that ucpay later reports.
		adapter.loginResult(1, "ok", new JSONObject("{\"Data\":{\"Ext\":\"acc-9\"}}"));
		adapter.setGameRoleInfo(activity, role("5"));
	}

	private JSONObject ucpay() throws Exception {
		HashMap<String, Object> payMap = new HashMap<String, Object>();
		payMap.put("amount", "6");
		// The ucpay value is a JSON array serialised as a string; exactly one object is expected
		// in it.
		JSONArray array = new JSONArray((String) adapter.getPayMap(payMap).get("ucpay"));
		assertEquals(1, array.length());
		return array.getJSONObject(0);
	}

	private boolean logged(String tag, String text) {
		// Scans Robolectric's captured Log output for the tag and returns true at the first
		// message containing the text.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private void stopExit() {
		// Makes System.exit throw a SecurityException after recording the status; the empty
		// checkPermission allows every other permission.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	@Test
	public void onCreateReadsPullUpInfoFromTheDataUriElseTheDataExtra() {
		IAdapterImpl fromUri = new IAdapterImpl();
		fromUri.onCreate(Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("game://pull?x=1"))).get());
		fromUri.onDestroy(null);
		// A data URI, when present, is used; without one the "data" string extra is used.
		assertEquals("game://pull?x=1", fromUri.pullupInfo);

		IAdapterImpl fromExtra = new IAdapterImpl();
		fromExtra.onCreate(Robolectric.buildActivity(Activity.class, new Intent().putExtra("data", "pulled")).get());
		fromExtra.onDestroy(null);
		assertEquals("pulled", fromExtra.pullupInfo);
	}

	@Test
	public void initPassesTheIdsFromAppParamsAndSucceeds() throws Exception {
		init("{\"gameId\":\"7\",\"cpId\":\"20\"}", "http://localhost/notify");
		// Init reports Success with the message "success", and the ids in appParams are parsed
		// into UCSdkConfig's static ints.
		assertEquals("[Success success]", got.toString());
		assertEquals(7, UCSdkConfig.gameId);
		assertEquals(20, UCSdkConfig.cpId);
	}

	@Test
	public void initWithoutValuesKeepsTheDefaultsAndLoginSetsTheDefaultNotifyUrl() throws Exception {
		init("{\"gameId\":\"\"}", null);
		assertEquals(1169310, UCSdkConfig.gameId);
		assertEquals(0, UCSdkConfig.cpId);
		playerReady();
		assertEquals("http://pay.nsdk.example/channel/App/payNotify/chn_gid/150366/source/cf_jy_syfx", ucpay().getString("notifyUrl"));
	}

	@Test
	public void initRefusedBySdkFailsAndLoginThenReachesNoListener() throws Exception {
		// gameId 0 fails the getGameId() > 0 check in initSdk, which sends event 2, and the
		// adapter reports fail with "fail".
		init("{\"gameId\":\"0\"}", null);
		assertEquals("[fail fail]", got.toString());
		// The SDK is still uninitialised, so its login throws AliNotInitException; no exception
		// reaches the test and the listener is not called, leaving got with one entry.
		adapter.login(activity, listener);
		assertEquals(1, got.size());
	}

	@Test
	public void loginGivesTheSessionIdAndLogsTheAntiAddictionRatio() throws Exception {
		init("{}", null);
		RHUserInfo user = login();
		assertTrue(user.getResult());
		assertNotNull(user.getToken());
		assertEquals(user.getToken(), user.getUid());
		assertEquals(user.getToken(), user.getUserName());
		// Within 3 hours of login the SDK answers a checkAddiction request with "1.0"; the log
		// under tag "kk" is expected to show this as 100%.
		assertTrue(logged("kk", "收益率100%"));

		// One login consumes the switch; that login sends event 5 and the result is false.
		UCGameSdk.failNextLogin = true;
		assertFalse(login().getResult());
	}

	@Test
	public void loginResultOtherThanCodeOneLeavesTheAccountIdEmpty() throws Exception {
		init("{}", null);
		login();
		// A code other than 1 returns false and leaves accountId as an empty string, not null, in
		// ucpay.
		assertFalse(adapter.loginResult(0, "no", new JSONObject("{\"Data\":{\"Ext\":\"acc-9\"}}")));
		adapter.setGameRoleInfo(activity, role("5"));
		assertEquals("", ucpay().getString("accountId"));
	}

	@Test
	public void roleDataIsSubmittedWithANumericLevelAndKept() throws Exception {
		init("{}", null);
		GameRoleInfo role = role("5");
		adapter.setGameRoleInfo(activity, role);
		assertSame(role, adapter.getGameRoleInfo());
		// Level "5" must reach submitRoleData as a Long, which the SDK checks; "five" cannot be
		// parsed, and the NumberFormatException escapes setGameRoleInfo.
		assertTrue(logged("kk", "RoleLevel 5"));

		assertThrows(NumberFormatException.class, () -> adapter.setGameRoleInfo(activity, role("five")));
	}

	@Test
	public void payTakesTheRoleLevelAndReportsCloseWhetherUnpaidOrPaid() throws Exception {
		init("{}", "http://localhost/notify");
		playerReady();
		CfPaymentInfo payment = new CfPaymentInfo();
		payment.setBillNo("bill-1");
		payment.setAmount("6");
		got.clear();
		// With a null role, pay takes the level from the role stored by playerReady. This call
		// leads to event 8 (unpaid) and the next to event 7 (paid); the listener gets "close" for
		// both.
		adapter.pay(activity, new JSONObject("{\"ext\":\"signed\"}"), payment, null, listener);
		assertEquals("5", payment.getLevel());
		UCGameSdk.paid = true;
		adapter.pay(activity, new JSONObject("{\"ext\":\"signed\"}"), payment, null, listener);
		assertEquals("[close, close]", got.toString());
	}

	@Test
	public void payMapGainsOneUcpayObjectWithTheSevenFields() throws Exception {
		init("{}", "http://localhost/notify");
		playerReady();
		JSONObject pay = ucpay();
		// Exactly seven keys, so adding a field to ucpay breaks this count.
		assertEquals(7, pay.length());
		assertEquals("5", pay.getString("grade"));
		assertEquals("6", pay.getString("amount"));
		assertEquals("s1", pay.getString("serverId"));
		assertEquals("http://localhost/notify", pay.getString("notifyUrl"));
		assertEquals("acc-9", pay.getString("accountId"));
		assertEquals("r1", pay.getString("roleId"));
		assertEquals("Hero", pay.getString("roleName"));

		GameRoleInfo quoted = role("5");
		// Quotes and backslashes in the name must survive the JSON round trip, so the map-to-JSON
		// step has to escape them.
		quoted.setRoleName("Hero \"One\" \\ Two");
		adapter.setGameRoleInfo(activity, quoted);
		assertEquals("Hero \"One\" \\ Two", ucpay().getString("roleName"));

		assertThrows(StringIndexOutOfBoundsException.class, () -> UCUtil.hashMapToJson(new HashMap<String, Object>()));
	}

	@Test
	public void switchUserLogsOutOnlyAfterALogin() throws Exception {
		init("{}", null);
		adapter.setLogoutLisenter(got::add);
		got.clear();
		// Before any login the SDK's loginTime is -1, so logout sends event 14 and the logout
		// listener is not called.
		adapter.switchUser(activity, "1");
		assertTrue(got.isEmpty());
		login();
		adapter.switchUser(activity, "1");
		// After a login, logout sends event 13 and the logout listener receives an empty string.
		assertEquals("", last());
	}

	@Test
	public void exitFinishesTheActivityAndEndsTheProcess() throws Exception {
		init("{}", null);
		stopExit();
		// With exit blocked, System.exit(0) throws a SecurityException, a RuntimeException, only
		// after the activity is marked finishing.
		assertThrows(RuntimeException.class, () -> adapter.exit(activity, null));
		assertTrue(activity.isFinishing());
		assertEquals(Integer.valueOf(0), exitStatus);

		exitStatus = null;
		IAdapterImpl repeat = new IAdapterImpl();
		// An intent with FLAG_ACTIVITY_BROUGHT_TO_FRONT is expected to make onCreate itself call
		// System.exit(0).
		Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		assertThrows(SecurityException.class, () -> repeat.onCreate(Robolectric.buildActivity(Activity.class, front).get()));
		// tearDown destroys only the main adapter, so this adapter's receiver is unregistered by
		// hand to keep it from hearing later tests' events.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(repeat.receiver);
		assertEquals(Integer.valueOf(0), exitStatus);
	}

	@Test
	public void lifeCycleRunsAndAfterOnDestroyNoEventReachesTheAdapter() throws Exception {
		adapter.onApplicationInit(activity);
		adapter.onStart(activity);
		adapter.onResume(activity);
		adapter.onNewIntent(new Intent());
		adapter.onActivityResult(activity, 1, 0, null);
		adapter.onPause(activity);
		adapter.onStop(activity);
		adapter.onRestart(activity);
		// Expected fixed answers: startWelcomanie gives true, onPrivateAgree gives false, and
		// getInitMap and getLoginMap return the very map they are given.
		assertTrue(adapter.startWelcomanie(activity));
		assertFalse(adapter.onPrivateAgree(true));
		HashMap<String, Object> map = new HashMap<String, Object>();
		assertSame(map, adapter.getInitMap(map));
		assertSame(map, adapter.getLoginMap(map));
		adapter.onDestroy(activity);
		adapter.applicationDestroy(activity);
		// After onDestroy the receiver is gone, so the init event reaches no listener and got
		// stays empty.
		init("{}", null);
		assertTrue(got.isEmpty());
	}
}
