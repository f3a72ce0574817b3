/* Stand-in for the channel game SDK, a sign-in and billing service that is not rebuilt here. */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	PORTRAIT, LANDSCAPE
}
