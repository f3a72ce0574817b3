/* Stand-in for the channel game SDK, a sign-in and billing service that is not rebuilt here. */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
