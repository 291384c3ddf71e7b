/*
 * Maps a lookup key to a text value by trying five nested resolver objects in a fixed order and
 * returning the first non-null answer. Each resolver compares the key against strings produced by
 * NativeStringDecoder or ConfigStoreTarget, and on a match returns the value from the matching
 * ConstantsSource function. LetterCodes, ConstantResolver and ActivityLauncher first switch on the
 * key's hash and only then compare the exact text. MemoryCache and AdInfo2 compare the key
 * directly. The nested objects keep no mutable state, so their resolve functions can be called in
 * any order and from any thread.
 */
package app.data.text.lookup.resolve

import app.config.shared.mode.source.ConstantsSource
import app.util.codec.strings.decoder.ConfigStoreTarget
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Single entry point for callers. The nested objects can also be called on their own when only one
 * group of keys is wanted.
 */
object AdEvent {
    /**
     * The Elvis chain stops at the first non-null result, so if two resolvers accepted the same
     * key, the earlier one in this order wins. A null from a matched ConstantsSource call looks
     * the same as a miss, and the search then goes on to the next resolver. When every resolver
     * misses, the caller gets null.
     */
    fun resolve(key: String): String? =
        LetterCodes.resolve(key)
            ?: ConstantResolver.resolve(key)
            ?: ActivityLauncher.resolve(key)
            ?: MemoryCache.resolve(key)
            ?: AdInfo2.resolve(key)

    /**
     * Small hash-bucketed resolver. Its case labels are the lowest integers of the three hashed
     * groups.
     */
    object LetterCodes {
        // Decoded once, when the object is first initialised, and exposed as a static field on the
        // object's class through @JvmField. The resolve function below does not read these fields;
        // it decodes its own comparison strings on every call.
        @JvmField val textOne = NativeStringDecoder.decodeString(byteArrayOf(-105), 35)
        @JvmField val textTwo = ConfigStoreTarget.decodeString(byteArrayOf(), 242)
        @JvmField val childViews = NativeStringDecoder.decodeString(byteArrayOf(-45), 38)
        @JvmField val textFour = NativeStringDecoder.decodeString(byteArrayOf(38), 97)

        // A miss costs one hashCode call and no decoding. A hit in a bucket costs exactly one
        // decode plus one string comparison.
        fun resolve(key: String): String? {
            // The hash picks the bucket first, the exact key is compared afterwards
            when (key.hashCode()) {
                // Because of this check, a different key that happens to share the bucket's hash
                // still returns nothing. Each `if` has no `else`, so a failed comparison leaves
                // the `when` and reaches the final null.
                97 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(-109), 233)) return ConstantsSource.letterTextOne()
                98 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(116), 83)) return ConstantsSource.letterTextTwo()
                99 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(99), 64)) return ConstantsSource.letterChildViews()
                100 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(26), 191)) return ConstantsSource.letterTextFour()
            }
            // Reached when no bucket matched, or when a bucket matched but the exact text
            // differed.
            return null
        }
    }

    /**
     * Largest group. It has more buckets than fields, and its final three branches return
     * ConstantsSource values that have no matching field here.
     */
    object ConstantResolver {
        /**
         * These fields, like those in the other groups, are computed eagerly during object
         * initialisation. Touching any one of them therefore decodes all of the group's fields.
         */
        @JvmField val mode = ConfigStoreTarget.decodeString(byteArrayOf(), 101)
        @JvmField val entry2 = NativeStringDecoder.decodeString(byteArrayOf(124), 181)
        @JvmField val childViews = NativeStringDecoder.decodeString(byteArrayOf(-59), 241)
        @JvmField val entry4 = NativeStringDecoder.decodeString(byteArrayOf(-66), 243)
        @JvmField val extras = NativeStringDecoder.decodeString(byteArrayOf(105), 32)
        @JvmField val index = NativeStringDecoder.decodeString(byteArrayOf(116), 175)
        @JvmField val AdRecord = ConfigStoreTarget.decodeString(byteArrayOf(), 235)
        @JvmField val name = NativeStringDecoder.decodeString(byteArrayOf(108), 32)
        @JvmField val AppSettings = NativeStringDecoder.decodeString(byteArrayOf(), 220)
        @JvmField val count = NativeStringDecoder.decodeString(byteArrayOf(109), 200)
        @JvmField val rootView = NativeStringDecoder.decodeString(byteArrayOf(32), 247)
        @JvmField val subtitle = NativeStringDecoder.decodeString(byteArrayOf(101), 93)
        @JvmField val description = NativeStringDecoder.decodeString(byteArrayOf(-118), 133)
        @JvmField val coverView = NativeStringDecoder.decodeString(byteArrayOf(43), 149)
        @JvmField val VARIANT_ONE = NativeStringDecoder.decodeString(byteArrayOf(120), 221)
        @JvmField val VARIANT_TWO = ConfigStoreTarget.decodeString(byteArrayOf(), 19)
        @JvmField val VARIANT_THREE = NativeStringDecoder.decodeString(byteArrayOf(-90), 57)
        @JvmField val ItemLinkBinding = ConfigStoreTarget.decodeString(byteArrayOf(), 4)
        @JvmField val TEXT_KEY_1 = ConfigStoreTarget.decodeString(byteArrayOf(), 89)
        @JvmField val ItemStepBinding = ConfigStoreTarget.decodeString(byteArrayOf(), 107)
        @JvmField val ConfigStore = ConfigStoreTarget.decodeString(byteArrayOf(), 167)
        @JvmField val LoadingBinding = NativeStringDecoder.decodeString(byteArrayOf(-7), 132)
        @JvmField val TEXT_KEY_5 = NativeStringDecoder.decodeString(byteArrayOf(-54), 134)
        @JvmField val FragmentWelcomeBinding = ConfigStoreTarget.decodeString(byteArrayOf(), 183)
        @JvmField val DisplaySize = NativeStringDecoder.decodeString(byteArrayOf(), 211)
        @JvmField val entry26 = NativeStringDecoder.decodeString(byteArrayOf(), 12)
        @JvmField val TEXT_KEY_9 = NativeStringDecoder.decodeString(byteArrayOf(), 200)
        @JvmField val Companion = NativeStringDecoder.decodeString(byteArrayOf(), 34)
        @JvmField val entry29 = ConfigStoreTarget.decodeString(byteArrayOf(), 221)
        @JvmField val entry30 = NativeStringDecoder.decodeString(byteArrayOf(23, 38), 78)
        @JvmField val entry31 = NativeStringDecoder.decodeString(byteArrayOf(), 92)
        @JvmField val entry32 = ConfigStoreTarget.decodeString(byteArrayOf(), 136)
        @JvmField val entry33 = NativeStringDecoder.decodeString(byteArrayOf(), 111)
        @JvmField val entry34 = ConfigStoreTarget.decodeString(byteArrayOf(), 119)
        @JvmField val entry35 = ConfigStoreTarget.decodeString(byteArrayOf(), 183)
        @JvmField val entry36 = ConfigStoreTarget.decodeString(byteArrayOf(), 189)
        @JvmField val entry37 = ConfigStoreTarget.decodeString(byteArrayOf(), 251)
        @JvmField val entry38 = ConfigStoreTarget.decodeString(byteArrayOf(), 159)
        @JvmField val entry39 = NativeStringDecoder.decodeString(byteArrayOf(), 98)
        @JvmField val entry40 = ConfigStoreTarget.decodeString(byteArrayOf(), 52)
        @JvmField val entry41 = ConfigStoreTarget.decodeString(byteArrayOf(), 197)
        @JvmField val entry42 = ConfigStoreTarget.decodeString(byteArrayOf(), 45)
        @JvmField val entry43 = ConfigStoreTarget.decodeString(byteArrayOf(), 162)
        @JvmField val entry44 = ConfigStoreTarget.decodeString(byteArrayOf(), 95)
        @JvmField val entry45 = NativeStringDecoder.decodeString(byteArrayOf(), 252)
        @JvmField val entry46 = ConfigStoreTarget.decodeString(byteArrayOf(), 105)
        @JvmField val entry47 = NativeStringDecoder.decodeString(byteArrayOf(-45, -22), 137)

        /**
         * The suppression only silences a static-analysis warning about function length. It has no
         * effect at runtime.
         */
        @Suppress("LongMethod")
        fun resolve(key: String): String? {
            // The hash picks the bucket first, the exact key is compared afterwards
            when (key.hashCode()) {
                // The hash labels are Java String.hashCode values, computed as s[0]*31^(n-1) + … +
                // s[n-1]. For example, two characters with codes 98 and 99 hash to 31*98+99 =
                // 3137. Renaming any key means recomputing its label, or the bucket is never
                // entered.
                101 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 188)) return ConstantsSource.constantMode()
                102 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(44), 61)) return ConstantsSource.constantEntry2()
                103 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 5)) return ConstantsSource.constantChildViews()
                104 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 177)) return ConstantsSource.constantEntry4()
                105 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(105), 200)) return ConstantsSource.constantExtras()
                106 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(-64), 77)) return ConstantsSource.constantIndex()
                107 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(29), 227)) return ConstantsSource.constantAdRecord()
                108 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 220)) return ConstantsSource.constantName()
                109 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 253)) return ConstantsSource.constantAppSettings()
                110 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 188)) return ConstantsSource.InvitationDisplayBinding()
                111 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(63), 26)) return ConstantsSource.constantRootView()
                112 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 25)) return ConstantsSource.constantSubtitle()
                113 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(-77), 33)) return ConstantsSource.constantDescription()
                114 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(66), 182)) return ConstantsSource.constantCoverView()
                115 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(35), 122)) return ConstantsSource.constantVariantOne()
                116 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 162)) return ConstantsSource.constantVariantTwo()
                117 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(-109), 203)) return ConstantsSource.constantVariantThree()
                118 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 188)) return ConstantsSource.constantItemLinkBinding()
                119 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 43)) return ConstantsSource.constantTextKey1()
                120 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 161)) return ConstantsSource.constantItemStepBinding()
                121 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 28)) return ConstantsSource.constantConfigStore()
                122 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(106), 130)) return ConstantsSource.constantLoadingBinding()
                // From here the labels are four-digit values, as produced by longer keys. Their
                // order in the source does not matter, because `when` on an Int picks the equal
                // constant directly.
                3056 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 196)) return ConstantsSource.constantTextKey5()
                3057 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 135)) return ConstantsSource.constantFragmentWelcomeBinding()
                3058 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 247)) return ConstantsSource.constantDisplaySize()
                3059 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(), 176)) return ConstantsSource.constantEntry26()
                3060 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(), 36)) return ConstantsSource.constantTextKey9()
                3061 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 64)) return ConstantsSource.constantCompanion()
                3062 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 10)) return ConstantsSource.constantEntry29()
                3063 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(), 204)) return ConstantsSource.constantEntry30()
                3064 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(-33, -26), 159)) return ConstantsSource.constantEntry31()
                // Worked miss: a key hashing to 3707 whose text differs enters this bucket, fails
                // the comparison, and falls through to the null at the end. AdEvent.resolve then
                // tries ActivityLauncher.
                3707 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(), 42)) return ConstantsSource.constantEntry32()
                3428 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 25)) return ConstantsSource.constantEntry33()
                3397 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 138)) return ConstantsSource.constantEntry34()
                3366 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(), 64)) return ConstantsSource.constantEntry35()
                3335 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(26, 43), 206)) return ConstantsSource.constantEntry36()
                3304 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 187)) return ConstantsSource.constantEntry37()
                3273 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 194)) return ConstantsSource.constantEntry38()
                3243 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 225)) return ConstantsSource.constantEntry39()
                3242 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 2)) return ConstantsSource.constantEntry40()
                3212 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 232)) return ConstantsSource.constantEntry41()
                3211 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 176)) return ConstantsSource.constantEntry42()
                3181 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(), 82)) return ConstantsSource.constantEntry43()
                3180 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(), 61)) return ConstantsSource.constantEntry44()
                3150 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(-44, -26), 6)) return ConstantsSource.constantEntry45()
                3149 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 128)) return ConstantsSource.constantEntry46()
                3119 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(), 239)) return ConstantsSource.constantEntry47()
                3118 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 145)) return ConstantsSource.constantSpare()
                3088 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 2)) return ConstantsSource.constantReserve()
                3087 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(16, 33), 41)) return ConstantsSource.constantSurplus()
            }
            // A null here hands the key on to ActivityLauncher, MemoryCache and AdInfo2, in that
            // order.
            return null
        }
    }

    /**
     * Third group, also hash-bucketed. It covers only three keys, each with a four-digit label.
     */
    object ActivityLauncher {
        @JvmField val textOne = NativeStringDecoder.decodeString(byteArrayOf(), 34)
        @JvmField val textTwo = ConfigStoreTarget.decodeString(byteArrayOf(), 146)
        @JvmField val childViews = NativeStringDecoder.decodeString(byteArrayOf(-64, -15), 134)

        fun resolve(key: String): String? {
            // The hash picks the bucket first, the exact key is compared afterwards
            when (key.hashCode()) {
                // The branch results come from the launcher-prefixed ConstantsSource functions,
                // not from this object's own fields.
                3521 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 87)) return ConstantsSource.launcherTextOne()
                3490 -> if (key == NativeStringDecoder.decodeString(byteArrayOf(), 215)) return ConstantsSource.launcherTextTwo()
                3459 -> if (key == ConfigStoreTarget.decodeString(byteArrayOf(), 66)) return ConstantsSource.launcherChildViews()
            }
            // The search moves on to MemoryCache when this returns null.
            return null
        }
    }

    /**
     * Two-key resolver. It has no hash switch, because with only two candidates a direct
     * comparison is just as cheap.
     */
    object MemoryCache {
        @JvmField val textOne = NativeStringDecoder.decodeString(byteArrayOf(65, 112), 246)
        @JvmField val textTwo = ConfigStoreTarget.decodeString(byteArrayOf(), 225)

        /**
         * A `when` with a subject checks its branch conditions from top to bottom. The first
         * condition is decoded and compared before the second is evaluated, so a miss costs two
         * decodes and two comparisons.
         */
        fun resolve(key: String): String? = when (key) {
            // Matching uses String equality, so this succeeds only on an exact, case-sensitive
            // match of the decoded text.
            NativeStringDecoder.decodeString(byteArrayOf(), 185) -> ConstantsSource.cacheTextOne()
            NativeStringDecoder.decodeString(byteArrayOf(-128, -79), 105) -> ConstantsSource.cacheTextTwo()
            else -> null
        }
    }

    /**
     * Last resolver in the chain. Whatever it returns, including null, is the final result of
     * AdEvent.resolve.
     */
    object AdInfo2 {
        @JvmField val textOne = NativeStringDecoder.decodeString(byteArrayOf(-61, -14), 198)
        @JvmField val textTwo = NativeStringDecoder.decodeString(byteArrayOf(), 50)

        /**
         * Same top-to-bottom comparison as in MemoryCache, using ConfigStoreTarget for both
         * candidate strings.
         */
        fun resolve(key: String): String? = when (key) {
            ConfigStoreTarget.decodeString(byteArrayOf(), 217) -> ConstantsSource.adInfoTextOne()
            // If the two decoded strings were equal, this branch could never be reached, because
            // the first branch would always match first.
            ConfigStoreTarget.decodeString(byteArrayOf(), 207) -> ConstantsSource.adInfoTextTwo()
            else -> null
        }
    }
}
