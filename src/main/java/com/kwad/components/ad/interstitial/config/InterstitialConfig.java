/*
 * Declares the interstitial ad's remote config items as static fields, each an IntegerConfigItem
 * or BooleanConfigItem built from a key string returned by a decode call plus a default value. The
 * fields are created when the class is initialized, and init exists so that a caller can trigger
 * that initialization.
 */
package com.kwad.components.ad.interstitial.config;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.IntegerConfigItem;

import app.util.codec.DecryptStringKt;

public final class InterstitialConfig {

	/**
	 * Each item pairs its decoded key with the default passed as the second argument, such as 0
	 * here.
	 */
	public static IntegerConfigItem firstCountItem =
		new IntegerConfigItem(
			NativeStringDecoder.decodeString
				(new byte[]{}, 86)
			, 0);
	public static IntegerConfigItem secondCountItem =
		new IntegerConfigItem(
			NativeStringDecoder.decodeString
				(new byte[]{}, 92)
			, 0);
	public static IntegerConfigItem enabledFlagItem =
		new IntegerConfigItem(
			DecryptStringKt.decodeString
				(new byte[]{}, 163)
			, 1);
	public static IntegerConfigItem thirdCountItem =
		new IntegerConfigItem(
			DecryptStringKt.decodeString
				(new byte[]{}, 82)
			, 0);
	public static IntegerConfigItem maxLimitItem =
		new IntegerConfigItem(
			DecryptStringKt.decodeString
				(new byte[]{}, 88)
			, 999);
	public static IntegerConfigItem fourthCountItem =
		new IntegerConfigItem(
			DecryptStringKt.decodeString
				(new byte[]{}, 51)
			, 0);
	public static BooleanConfigItem boolSwitchItem = new BooleanConfigItem(
		NativeStringDecoder.decodeString
		(new byte[]{}, 218)
		, false);
	public static IntegerConfigItem fifthCountItem =
		new IntegerConfigItem(
			NativeStringDecoder.decodeString
				(new byte[]{}, 228)
			, 0);
	public static IntegerConfigItem minLimitItem =
		new IntegerConfigItem(
			DecryptStringKt.decodeString
				(new byte[]{}, 147)
			, 3);

	/**
	 * The body is empty because calling any static method runs this class's static initializers,
	 * which creates every item above; the annotation names SdkConfigFacade's initConfigList as the
	 * invoker.
	 */
	@InvokeBy(
		invokerClass = SdkConfigFacade.class,
		methodId = "initConfigList"
	)
	public static void init() {
	}

}
