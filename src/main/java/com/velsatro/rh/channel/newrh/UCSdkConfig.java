package com.velsatro.rh.channel.newrh;

/**
 * Defaults, until init overrides gameId and cpId from appParams.
 */
public class UCSdkConfig {
	public static int cpId = 0;
	public static int gameId = 1169310;
	public static int serverId = 0;
	public static boolean debugMode = false;
}
