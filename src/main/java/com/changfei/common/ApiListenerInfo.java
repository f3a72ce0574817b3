/*
 * One-method callback for results; after login the host casts the object to RHUserInfo.
 */
package com.changfei.common;

public interface ApiListenerInfo {
	void onSuccess(Object obj);
}
