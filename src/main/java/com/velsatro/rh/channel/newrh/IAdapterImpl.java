/*
 * Adapts the channel-neutral IAdapter calls to UCGameSdk: init fills a ParamInfo and starts the
 * SDK, and onCreate registers a receiver whose @Subscribe methods turn SDK events into calls on
 * the listeners stored earlier by init, login, pay and setLogoutLisenter. Results arrive later as
 * events, so each listener field must be set before its event fires. pay and getPayMap read the
 * role stored by setGameRoleInfo and the account id captured in loginResult, so both must have run
 * first. mRepeatCreate marks a brought-to-front relaunch, after which the lifecycle hooks return
 * early.
 */
package com.velsatro.rh.channel.newrh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.velsatro.rh.adapter.IAdapter;
import com.velsatro.rh.entity.GameRoleInfo;
import com.velsatro.rh.entity.RHUserInfo;
import com.changfei.common.ApiListenerInfo;
import com.changfei.common.ExitListener;
import com.changfei.common.InitListener;
import com.changfei.common.UserApiListenerInfo;
import com.changfei.pay.CfPaymentInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IAdapterImpl implements IAdapter {
	GameRoleInfo info = null;
	UserApiListenerInfo rhLogoutListener = null;
	/**
	 * Set only by onCreate when the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT; the
	 * lifecycle hooks check it and do nothing on such a relaunch.
	 */
	public boolean mRepeatCreate = false;
	/**
	 * Sent to the SDK as notifyUrl. init overwrites it from configParams, and login falls back to
	 * a fixed default only while it is still empty or null.
	 */
	String URL_CALLBACK = "";
	/**
	 * Holds the last activity passed to login or exit; the login-success handler runs the
	 * addiction check on it, and the exit handler finishes it.
	 */
	Activity activity;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable runnable;
	String pullupInfo;

	SDKEventReceiver receiver = new SDKEventReceiver() {

		// 初始化成功回调
		@Subscribe(event = 1)
		private void onInitSucc() {
			Log.e("blend", "Uc 初始化成功");
			// rhInitListener is stored at the start of init, before initSdk runs, so it is in
			// place when this event arrives.
			rhInitListener.Success("success");
		}

		// 初始化失败回调
		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			Log.e("blend", "Uc 初始化失败：" + data);
			rhInitListener.fail("fail");
		}

		// 登录成功回调
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// The SDK's sid serves as token, uid and user name alike; the account id used for
			// paying arrives separately through loginResult.
			RHUserInfo loginMessage = new RHUserInfo();
			loginMessage.setMessage("登录成功");
			loginMessage.setResult(true);
			loginMessage.setToken(sid);
			loginMessage.setUid(sid);
			loginMessage.setUserName(sid);
			rhLoginListener.onSuccess(loginMessage);
			Log.e("blend", "登录成功");
			try {
				// The addiction check is requested after every login success; its answer comes
				// back as event 110002.
				SDKParams sdkParams = new SDKParams();
				sdkParams.put("action", "checkAddiction"); // 防沉迷
				UCGameSdk.defaultSdk().execute(activity, sdkParams);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 登录失败回调
		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			RHUserInfo loginMessage = new RHUserInfo();
			loginMessage.setMessage("登录失败");
			loginMessage.setResult(false);
			// A failure goes through the same onSuccess callback, told apart only by result false
			// and the absence of token and uid.
			rhLoginListener.onSuccess(loginMessage);
			Log.e("blend", "失败");
		}

		// 注销成功回调
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// This needs setLogoutLisenter to have been called; a logout started by switchUser
			// ends up here.
			rhLogoutListener.onLogout("");
		}

		// 注销失败回调
		@Subscribe(event = 14)
		private void onLogoutFailed() {
		}

		// 退出成功回调
		@Subscribe(event = 15)
		private void onExit(String desc) {
			Log.i("kk", "退出");
			// activity is the one stored by login() or exit().
			activity.finish();
			// finish alone would leave the process running, so the process is ended here as well.
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		// 退出取消回调
		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
		}

		// 创建订单成功回调
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			// Order creation and the user leaving the pay page (below) both report the same
			// "close" string to the pay listener.
			rhPayListener.onSuccess("close");
		}

		// 用户退出充值界面回调
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			rhPayListener.onSuccess("close");
		}

		// 防沉迷时长检查结果
		@Subscribe(event = 110002)
		private void oCheckPageResult(String result) {
			// result is compared as text; a value other than "1.0", "0.5" or "0" matches no
			// branch, and every branch only logs.
			if (result.equals("1.0")) {
				Log.i("kk", "游戏时间当天累计小于3小时，收益率100%，无需处理");

			} else if (result.equals("0.5")) {
				Log.i("kk","游戏时间当天累计大于3小时，但小于 < 5小时，收益率50%，请在此处实现收益减半");
			} else if (result.equals("0")) {
				Log.i("kk","游戏时间当天累计大于 5小时，收益率0%，请在此处实现收益减半");
			}
		}

	};
	private ExitListener rhExitListener;
	private ApiListenerInfo rhLoginListener;
	private ApiListenerInfo rhPayListener;
	private InitListener rhInitListener;
	private CfPaymentInfo paymentInfo;
	@Override
	public void login(Activity activity, ApiListenerInfo listener) {
		Log.i("blend", "login");
		rhLoginListener = listener;
		this.activity = activity;
		
		// init runs before login and may have set the configured URL, or null if the key was
		// absent; either empty case gets the default.
		if (TextUtils.isEmpty(URL_CALLBACK)) {
			URL_CALLBACK = "http://pay.nsdk.example/channel/App/payNotify/chn_gid/150366/source/cf_jy_syfx";
		}

		try {
			// 登录
			UCGameSdk.defaultSdk().login(activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
	
	private String uc_id = "";
	@Override
	public boolean loginResult(int code, String msg, JSONObject param) {
		// When code is 1 and param is not null, this reads Data.Ext as the account id. For
		// example, {"Data":{"Ext":"a1"}} stores "a1" in uc_id for pay and getPayMap. The method
		// returns false in every case.
		if (code == 1 && param != null) {
			try {
				uc_id = param.optJSONObject("Data").getString("Ext");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void setLogoutLisenter(UserApiListenerInfo listener) {
		Log.i("blend", "setLogoutLisenter");
		rhLogoutListener = listener;
	}

	@Override
	public void setGameRoleInfo(Activity context, GameRoleInfo gameRoleInfo) {
		Log.i("blend", "setGameRoleInfo");
		// The role is stored before the SDK call, so pay can use it even when submitRoleData
		// fails.
		info = gameRoleInfo;
		SDKParams params = new SDKParams();
		params.put("roleId", gameRoleInfo.getRoleId()); // 角色Id
		params.put("roleName", gameRoleInfo.getRoleName()); // 角色名称
		params.put("roleLevel", Long.valueOf(gameRoleInfo.getRoleLevel())); // 角色等级
																			// Long
																			// 型
		params.put("zoneId", gameRoleInfo.getZoneId()); // 角色所属服务器id
		params.put("zoneName", gameRoleInfo.getZoneName()); // 角色所属服务器名称
		params.put("roleCTime", gameRoleInfo.getRoleCrateTime()); // 创建角色的时间

		Log.e("kk", "time= " + gameRoleInfo.getRoleCrateTime());
		try {
			UCGameSdk.defaultSdk().submitRoleData(context, params);
			Log.e("kk", "RoleId " + gameRoleInfo.getRoleId());
			Log.e("kk", "RoleName " + gameRoleInfo.getRoleName());
			Log.e("kk", "RoleLevel " + Long.valueOf(gameRoleInfo.getRoleLevel()));
			Log.e("kk", "ZoneId " + gameRoleInfo.getZoneId());
			Log.e("kk", "ZoneName " + gameRoleInfo.getZoneName());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public GameRoleInfo getGameRoleInfo() {
		return info;
	}

	@Override
	public void init(Activity context, String client_appid, JSONObject appParams,
			HashMap<String, Object> configParams, InitListener listener) {
		// This is stored before initSdk, so the init success or failure event finds it.
		rhInitListener = listener;

		if (appParams != null) {
			// Only non-empty values replace the UCSdkConfig defaults; text such as "abc" makes
			// Integer.parseInt throw out of init.
			if (!TextUtils.isEmpty(appParams.optString("gameId"))) {
				UCSdkConfig.gameId = Integer.parseInt(appParams.optString("gameId"));
			}

			if (!TextUtils.isEmpty(appParams.optString("cpId"))) {
				UCSdkConfig.cpId = Integer.parseInt(appParams.optString("cpId"));
			}
		}
		
		if (configParams != null) {
			// This always overwrites the URL; a missing key leaves null, which login later
			// replaces with its default.
			URL_CALLBACK = (String) configParams.get("pay_callback_url");
		}

		Log.i("blend", "jw init:" + appParams);

		ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setCpId(UCSdkConfig.cpId);
		gameParamInfo.setGameId(UCSdkConfig.gameId);
		gameParamInfo.setServerId(UCSdkConfig.serverId);
		// The orientation comes from the activity's configuration at init time; anything other
		// than landscape, including undefined, is treated as portrait.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 设置横屏参数
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
		} else {
			// 设置竖屏参数
			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
		}

		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);
		// Debug模式，可设置是否输出调试信息 true输出；false关闭。
		sdkParams.put("debugMode", UCSdkConfig.debugMode);

		// 初始化
		try {
			UCGameSdk.defaultSdk().initSdk(context, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean exit(Activity activity, ExitListener exitListener) {
		Log.i("blend", "exit");
		rhExitListener = exitListener;
		
		// Stored so the exit-success event can finish this activity.
		this.activity = activity;
		try {
			// 退出
			UCGameSdk.defaultSdk().exit(activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
		
		// Returns true even if the SDK call threw; the real outcome arrives as the exit-success or
		// exit-cancel event.
		return true;
	}

	@Override
	public void onApplicationInit(Context context) {
		Log.i("blend", "onApplicationInit");
	}

	@Override
	public void applicationDestroy(Context context) {
		Log.i("blend", "applicationDestroy");
	}

	@Override
	public boolean startWelcomanie(Activity context) {
		Log.i("blend", "startWelcomanie");
		
		
		
		return true;
	}

	@Override
	public void pay(final Activity activity, JSONObject rhPayParams, CfPaymentInfo paymentInfo, GameRoleInfo gameRoleInfo, ApiListenerInfo listener) {
		// info is read here, so setGameRoleInfo must run before pay; its role level is copied into
		// paymentInfo.
		paymentInfo.setLevel(info.getRoleLevel());
		this.paymentInfo = paymentInfo;
		
		Log.e("blend", "pay:"+rhPayParams.toString());
		rhPayListener = listener;

		String ext = "";
		try {
			// ext is not computed here; it is passed on unchanged as the sign parameter below.
			ext = rhPayParams.getString("ext");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		Map<String, String> paramMap = new HashMap<String, String>();
		// The bill number goes out both as callbackInfo and as cpOrderId.
		paramMap.put("callbackInfo", paymentInfo.getBillNo());
		paramMap.put("serverId", info.getZoneId());
		paramMap.put("roleId", info.getRoleId());
		paramMap.put("roleName", info.getRoleName());
		paramMap.put("grade", info.getRoleLevel());
		paramMap.put("notifyUrl", URL_CALLBACK);
		paramMap.put("amount", paymentInfo.getAmount());
		paramMap.put("cpOrderId", paymentInfo.getBillNo());
		// uc_id stays empty unless loginResult has received Data.Ext.
		paramMap.put("accountId", uc_id);
		paramMap.put("signType", "MD5");

		Log.e("kk", "uc_id = " + uc_id);
		Log.e("kk", "URL_CALLBACK = " + URL_CALLBACK);
		
		SDKParams sdkParams = new SDKParams();
		sdkParams.putAll(paramMap);
		sdkParams.put("sign", ext);
		
		try {
			UCGameSdk.defaultSdk().pay(activity, sdkParams);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	@Override
	public boolean onPrivateAgree(boolean isShare) {
		return false;
	}

	@Override
	public HashMap<String, Object> getInitMap(HashMap<String, Object> initMap) {
		return initMap;
	}

	@Override
	public HashMap<String, Object> getLoginMap(HashMap<String, Object> loginMap) {
		return loginMap;
	}

	@Override
	public HashMap<String, Object> getPayMap(HashMap<String, Object> payMap) {
		// String.valueOf turns a missing amount into the text "null". UCUtil adds one "ucpay"
		// entry holding the role, server, account and URL values, and the caller's entries are
		// kept.
		String money = String.valueOf(payMap.get("amount"));
		payMap.putAll(UCUtil.getPayMap(info.getRoleLevel(), money, info.getZoneId(), uc_id, URL_CALLBACK, info.getRoleId(), info.getRoleName()));
		return payMap;
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i("blend", "onNewIntent");
		if (mRepeatCreate) {

			return;
		}
	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode,
			Intent data) {
		Log.i("blend", "onActivityResult");
		if (mRepeatCreate) {
			return;
		}
	}

	@Override
	public void onCreate(Activity activity) {
		Log.i("blend", "onCreate");
		
		
		
		// The receiver is registered before the relaunch check, so it is registered even on the
		// path that exits.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		Intent startIntent = activity.getIntent();

		// 被带到前台的重复启动直接退出进程
		if ((startIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// The flag is set before System.exit so that any hook still reached returns early.
			mRepeatCreate = true;
			System.exit(0);
			return;
		}

		// Launch data is read from the intent's data URI, or from its "data" extra when the URI is
		// empty.
		pullupInfo = startIntent.getDataString();
		if (TextUtils.isEmpty(pullupInfo)) {
			pullupInfo = startIntent.getStringExtra("data");
		}
		
	}

	@Override
	public void onStart(Activity context) {
		Log.i("blend", "onStart");
		if (mRepeatCreate) {
			return;
		}
	}

	@Override
	public void onResume(Activity context) {
		Log.i("blend", "onResume");
		if (mRepeatCreate) {
			return;
		}
	}

	@Override
	public void onPause(Activity context) {
		Log.i("blend", "onPause");
		if (mRepeatCreate) {
			return;
		}
	}

	@Override
	public void onStop(Activity context) {
		Log.i("blend", "onStop");
		if (mRepeatCreate) {
			return;
		}
	}

	@Override
	public void onDestroy(Activity context) {
		Log.i("blend", "onDestroy");
		// A relaunch that exited in onCreate skips unregistering the receiver.
		if (mRepeatCreate) {

			return;
		}
		// 注销事件接收器
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
	}

	@Override
	public void onRestart(Activity context) {
		Log.i("blend", "onRestart");
		if (mRepeatCreate) {
			return;
		}
	}

	@Override
	public void switchUser(Activity context, String appId) {
		// On success the SDK sends the logout-success event, which calls the stored logout
		// listener; exceptions here are swallowed silently.
		try {
			// 注销
			UCGameSdk.defaultSdk().logout(context, null);
		} catch (AliNotInitException e) {
		} catch (AliLackActivityException e) {
		}
	}
}
