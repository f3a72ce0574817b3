/*
 * Builds the "ucpay" pay extra: getPayMap puts seven role and account values into a map, toJson
 * wraps the object made by hashMapToJson in square brackets, and that string is the only entry
 * returned.
 */
package com.velsatro.rh.channel.newrh;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UCUtil {
	public static HashMap<String, Object> getPayMap(String roleLevel, String amount, String serverid, String uid, String payurl, String roleId, String roleName) {
		HashMap<String, Object> payMap = new HashMap<String, Object>();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("grade", roleLevel);		 
		params.put("amount", amount);
		params.put("serverId", serverid);
		params.put("notifyUrl", payurl);
		params.put("accountId", uid);
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		// For example, grade "5" with amount "6" yields [{"grade":"5","amount":"6",...}], with
		// keys in HashMap order.
		String returnJson = toJson(params);
		payMap.put("ucpay", returnJson);
		return payMap;
	}

	/*
	 * 信息转为json格式
	 */
	public static String hashMapToJson(HashMap map) {
		// Every value is written as a quoted string via toString, with backslash and double quote
		// escaped. Key order follows HashMap iteration, not insertion.
		String string = "{";
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			string += "\"" + e.getKey() + "\":";
			string += "\"" + String.valueOf(e.getValue()).replace("\\", "\\\\").replace("\"", "\\\"") + "\",";
		}
		// Removes the trailing comma; getPayMap always passes seven entries, so a comma is always
		// present. For example, {a=1} becomes {"a":"1"}.
		string = string.substring(0, string.lastIndexOf(","));
		string += "}";
		return string;
	}

	public static String toJson(HashMap<String, Object> params) {
		String json = "[";
		json += hashMapToJson(params);
		json += "]";
		return json;
	}
}
