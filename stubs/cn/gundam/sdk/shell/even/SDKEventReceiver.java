/* Stand-in for the channel game SDK, a sign-in and billing service that is not rebuilt here. */
package cn.gundam.sdk.shell.even;

/** Its methods marked {@link Subscribe} receive the SDK's events. */
public abstract class SDKEventReceiver {
}
