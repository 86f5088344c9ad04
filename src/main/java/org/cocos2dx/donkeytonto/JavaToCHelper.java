/*
 * Declares static native functions in the game's native library. Java calls them to tell the game
 * about purchase results, ad removal, coin prompts and the policy closing, and to ask it for the
 * writable path and localized strings. HelloLua calls them from Runnables queued on the GL thread.
 * The library must already be loaded when the first of them is called.
 */
package org.cocos2dx.donkeytonto;

public class JavaToCHelper{

	public static native void GotoHomePage();
	public static native void Pause();
	public static native void Resume();
	public static native void AdsDidRemove();
	public static native void SetMoreButton(int isShow);
	public static native void SetShareButton(int isShow);
	public static native void PurchaseDidCancel();
	/**
	 * HelloLua appends "snapshot.jpg" directly to this result when it builds the share text.
	 */
	public static native String getWriteablePath();
	public static native int IsNoAds();
	public static native String GetLocalShareContent();
	public static native void PauseSwitch();
	public static native String GetLocalString(String stringName);
	public static native void onNativeGetCoinDidClose(String placement, boolean success);
	public static native void onNativeUseCoinDidClose(String placement, boolean success);
	public static native void onNativeInterstialDidOpen(String placement);
	public static native void onNativeInterstialDidClose(String placement);
	public static native void onNativeShareCompleted(String placement);
	public static native void onNativeRewardDidOpen(String placement);
	public static native void onNativeRewardDidClose(String placement, boolean completed);
	public static native void onNativeDidPurchase(String product, String verify);
	public static native void policyDidClosed();
	public static native void DidRewardDismissWithType(int type, String provider);
}
