/* Stand-in for the channel game SDK, a sign-in and billing service that is not rebuilt here. */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sends event N, synchronously, to each registered receiver's methods marked
 * {@code @Subscribe(event = N)}.
 */
public class UCGameSdk {
	/** Test switch: the next login fails (event 5). */
	public static boolean failNextLogin = false;
	/** Test switch: pay answers paid (event 7); unpaid (event 8) otherwise. */
	public static boolean paid = false;

	private static final UCGameSdk SDK = new UCGameSdk();
	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private boolean initialised;
	private long loginTime = -1;

	public static UCGameSdk defaultSdk() {
		return SDK;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		Object game = params.get("gameParams");
		loginTime = -1;
		initialised = game instanceof ParamInfo && ((ParamInfo) game).getGameId() > 0;
		if (initialised) {
			send(1, null);
		} else {
			send(2, "gameId must be greater than 0");
		}
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		if (failNextLogin) {
			failNextLogin = false;
			send(5, "login refused");
			return;
		}
		loginTime = System.currentTimeMillis();
		send(4, UUID.randomUUID().toString());
	}

	public void execute(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		if ("checkAddiction".equals(params.get("action"))) {
			long hours = (System.currentTimeMillis() - loginTime) / 3600000L;
			send(110002, hours < 3 ? "1.0" : hours < 5 ? "0.5" : "0");
		}
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		require(params, "roleId", "roleName", "roleLevel", "zoneId", "zoneName", "roleCTime");
		if (!(params.get("roleLevel") instanceof Long)) {
			throw new IllegalArgumentException("roleLevel must be a Long");
		}
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		require(params, "callbackInfo", "amount", "cpOrderId", "accountId", "notifyUrl", "sign");
		send(paid ? 7 : 8, new OrderInfo());
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		boolean loggedIn = loginTime >= 0;
		loginTime = -1;
		send(loggedIn ? 13 : 14, null);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		send(15, "exit confirmed");
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		if (!initialised) {
			throw new AliNotInitException();
		}
	}

	private static void require(SDKParams params, String... keys) {
		for (String key : keys) {
			if (params.get(key) == null) {
				throw new IllegalArgumentException(key + " is missing");
			}
		}
	}

	private void send(int event, Object arg) {
		for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe != null && subscribe.event() == event) {
					try {
						method.setAccessible(true);
						method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : new Object[] { arg });
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
