/*
 * Declares what a host framework invokes on a channel adapter: initialisation with app and config
 * parameters, login and its verification, role reporting, payment, user switching, exit, and
 * forwarding of Activity and Application lifecycle events. Most outcomes travel back through the
 * listener objects passed in; only the boolean and map methods return anything. The host example
 * calls onCreate, init, setLogoutLisenter, login, loginResult, setGameRoleInfo, pay, getPayMap,
 * switchUser and exit in that order.
 */
package com.velsatro.rh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velsatro.rh.entity.GameRoleInfo;
import com.changfei.common.ApiListenerInfo;
import com.changfei.common.ExitListener;
import com.changfei.common.InitListener;
import com.changfei.common.UserApiListenerInfo;
import com.changfei.pay.CfPaymentInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * What the fusion framework calls on a channel adapter.
 */
public interface IAdapter {
	void login(Activity activity, ApiListenerInfo listener);

	/**
	 * The tests expect code 1 with a Data.Ext value to set the account id, and any other code to
	 * return false.
	 */
	boolean loginResult(int code, String msg, JSONObject param);

	void setLogoutLisenter(UserApiListenerInfo listener);

	void setGameRoleInfo(Activity context, GameRoleInfo gameRoleInfo);

	GameRoleInfo getGameRoleInfo();

	void init(Activity context, String client_appid, JSONObject appParams,
			HashMap<String, Object> configParams, InitListener listener);

	boolean exit(Activity activity, ExitListener exitListener);

	void onApplicationInit(Context context);

	void applicationDestroy(Context context);

	boolean startWelcomanie(Activity context);

	/**
	 * The tests expect a null gameRoleInfo to be accepted, with the level taken from the role set
	 * earlier and written into paymentInfo.
	 */
	void pay(Activity activity, JSONObject rhPayParams, CfPaymentInfo paymentInfo, GameRoleInfo gameRoleInfo, ApiListenerInfo listener);

	boolean onPrivateAgree(boolean isShare);

	HashMap<String, Object> getInitMap(HashMap<String, Object> initMap);

	HashMap<String, Object> getLoginMap(HashMap<String, Object> loginMap);

	HashMap<String, Object> getPayMap(HashMap<String, Object> payMap);

	void onNewIntent(Intent intent);

	void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

	void onCreate(Activity activity);

	void onStart(Activity context);

	void onResume(Activity context);

	void onPause(Activity context);

	void onStop(Activity context);

	void onDestroy(Activity context);

	void onRestart(Activity context);

	void switchUser(Activity context, String appId);
}
