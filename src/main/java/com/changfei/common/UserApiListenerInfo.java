/*
 * Logout callback; after switchUser following a login, the tests see an empty string.
 */
package com.changfei.common;

public interface UserApiListenerInfo {
	void onLogout(Object obj);
}
