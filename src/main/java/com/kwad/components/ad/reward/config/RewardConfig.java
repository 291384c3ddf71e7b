/*
 * Holds a fixed set of reward-related config items as public static fields. Each item is built
 * from a key returned by a decodeString call and a default value. All items are created once, in
 * the static initializer, when the class is first initialized. The empty init() is marked to be
 * invoked from SdkConfigFacade's initConfigList, and calling any static method of the class forces
 * that initialization, so the items exist once it returns.
 */
package com.kwad.components.ad.reward.config;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.StringConfigItem;

import app.util.codec.DecryptStringKt;

/**
 * Field names record each item's default value, not what the item configures; the key comes from
 * the matching decodeString call in the static block.
 */
public final class RewardConfig {
    public static IntConfigItem zeroIntItem;
    public static IntConfigItem fifteenIntItem;
    public static IntConfigItem secondZeroIntItem;
    public static BooleanConfigItem falseBoolItem;
    public static StringConfigItem emptyStringItem;
    public static StringConfigItem secondEmptyStringItem;
    public static IntConfigItem thirdZeroIntItem;
    public static IntConfigItem fourthZeroIntItem;
    public static IntConfigItem fifthZeroIntItem;
    public static IntConfigItem threeThousandIntItem;
    public static IntConfigItem oneIntItem;
    public static FloatConfigItem zeroFloatItem;
    public static BooleanConfigItem secondFalseBoolItem;
    public static IntConfigItem sixthZeroIntItem;
    public static BooleanConfigItem thirdFalseBoolItem;
    public static IntConfigItem seventhZeroIntItem;
    public static BooleanConfigItem fourthFalseBoolItem;
    public static BooleanConfigItem fifthFalseBoolItem;

    static {
        // One boxed zero is shared as the default for every zero-valued IntConfigItem below; the
        // 15, 3000 and 1 defaults are passed as literals instead.
        Integer n = 0;
        // Keys come from two decoders, NativeStringDecoder and DecryptStringKt, each called with
        // an empty array and an index.
        zeroIntItem = new IntConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 155), n);
        fifteenIntItem = new IntConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 87), 15);
        secondZeroIntItem = new IntConfigItem(DecryptStringKt.decodeString(new byte[]{}, 100), n);
        falseBoolItem = new BooleanConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 127), false);
        emptyStringItem = new StringConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 78), "");
        secondEmptyStringItem = new StringConfigItem(DecryptStringKt.decodeString(new byte[]{}, 209), "");
        thirdZeroIntItem = new IntConfigItem(DecryptStringKt.decodeString(new byte[]{}, 227), n);
        fourthZeroIntItem = new IntConfigItem(DecryptStringKt.decodeString(new byte[]{}, 56), n);
        fifthZeroIntItem = new IntConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 4), n);
        threeThousandIntItem = new IntConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 69), 3000);
        oneIntItem = new IntConfigItem(DecryptStringKt.decodeString(new byte[]{}, 123), 1);
        zeroFloatItem = new FloatConfigItem(DecryptStringKt.decodeString(new byte[]{}, 34), 0.0f);
        secondFalseBoolItem = new BooleanConfigItem(DecryptStringKt.decodeString(new byte[]{}, 130), false);
        sixthZeroIntItem = new IntConfigItem(DecryptStringKt.decodeString(new byte[]{}, 1), n);
        thirdFalseBoolItem = new BooleanConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 137), false);
        seventhZeroIntItem = new IntConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 18), n);
        fourthFalseBoolItem = new BooleanConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 75), false);
        fifthFalseBoolItem = new BooleanConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 175), false);
    }

    /**
     * Does nothing itself; its only effect is the class initialization that any call to it
     * triggers.
     */
    @InvokeBy(invokerClass = SdkConfigFacade.class, methodId = "initConfigList")
    public static void init()
    {
    }
}
