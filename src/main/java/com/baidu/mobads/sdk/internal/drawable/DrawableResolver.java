/*
 * Maps a string key carried in an IOAdEvent's data map to an Android drawable resource ID, and
 * writes the answer back into that same map. run reads the event type and the key, picks one of
 * four resolver methods by comparing the type with decoded strings, and stores whatever that
 * resolver returns under another decoded key, null included. Only resolveDrawable has entries: it
 * walks a fixed chain of string comparisons and returns the R.drawable ID of the first match. The
 * nested ConfigKeys class holds 84 decoded strings, computed once when that class is initialized.
 * Comparison strings inside the methods are decoded again on every call, so nothing is cached
 * between events.
 */
package com.baidu.mobads.sdk.internal.drawable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.baidu.mobads.proxy.R;
import com.baidu.mobads.sdk.api.IOAdEvent;
import com.baidu.mobads.sdk.api.IOAdEventListener;

import app.util.codec.DecryptStringKt;

import java.util.Map;

/**
 * Acts as a listener: the caller hands it an event, and the result comes back as a side effect on
 * the event's data map, not as a return value. The class keeps no instance state, so one instance
 * can serve any number of events.
 */
public class DrawableResolver implements IOAdEventListener {
    /**
     * Static holder of decoded strings. Its fields are filled by the static initializer below,
     * which runs once, the first time ConfigKeys itself is touched. Loading DrawableResolver alone
     * does not trigger it, because the nested class initializes on its own schedule.
     */
    public static class ConfigKeys {
        /**
         * Each keyN is final and set exactly once in the static block. If a decode call there
         * throws, the class fails to initialize, and every later access to ConfigKeys fails as
         * well.
         */
        public static final String key1;
        public static final String key2;
        public static final String key3;
        public static final String key4;
        public static final String key5;
        public static final String key6;
        public static final String key7;
        public static final String key8;
        public static final String key9;
        public static final String key10;
        public static final String key11;
        public static final String key12;
        public static final String key13;
        public static final String key14;
        public static final String key15;
        public static final String key16;
        public static final String key17;
        public static final String key18;
        public static final String key19;
        public static final String key20;
        public static final String key21;
        public static final String key22;
        public static final String key23;
        public static final String key24;
        public static final String key25;
        public static final String key26;
        public static final String key27;
        public static final String key28;
        public static final String key29;
        public static final String key30;
        public static final String key31;
        public static final String key32;
        public static final String key33;
        public static final String key34;
        public static final String key35;
        public static final String key36;
        public static final String key37;
        public static final String key38;
        public static final String key39;
        public static final String key40;
        public static final String key41;
        public static final String key42;
        public static final String key43;
        public static final String key44;
        public static final String key45;
        public static final String key46;
        public static final String key47;
        public static final String key48;
        public static final String key49;
        public static final String key50;
        public static final String key51;
        public static final String key52;
        public static final String key53;
        public static final String key54;
        public static final String key55;
        public static final String key56;
        public static final String key57;
        public static final String key58;
        public static final String key59;
        public static final String key60;
        public static final String key61;
        public static final String key62;
        public static final String key63;
        public static final String key64;
        public static final String key65;
        public static final String key66;
        public static final String key67;
        public static final String key68;
        public static final String key69;
        public static final String key70;
        public static final String key71;
        public static final String key72;
        public static final String key73;
        public static final String key74;
        public static final String key75;
        public static final String key76;
        public static final String key77;
        public static final String key78;
        public static final String key79;
        public static final String key80;
        public static final String key81;
        public static final String key82;
        public static final String key83;
        public static final String key84;

        static {
            // Each field gets its value from one of two decoders, NativeStringDecoder or
            // DecryptStringKt, called with a byte array and an int. The assignments run top to
            // bottom in the order written here.
            key1 = NativeStringDecoder.decodeString(new byte[] {}, 190);
            key2 = NativeStringDecoder.decodeString(new byte[] {}, 21);
            // Uses the DecryptStringKt decoder rather than NativeStringDecoder. The two are
            // separate implementations, so the same arguments given to each need not yield the
            // same string.
            key3 = DecryptStringKt.decodeString(new byte[] {}, 68);
            key4 = NativeStringDecoder.decodeString(new byte[] {}, 172);
            key5 = NativeStringDecoder.decodeString(new byte[] {}, 65);
            key6 = DecryptStringKt.decodeString(new byte[] {}, 104);
            key7 = NativeStringDecoder.decodeString(new byte[] {}, 58);
            key8 = DecryptStringKt.decodeString(new byte[] {}, 16);
            key9 = NativeStringDecoder.decodeString(new byte[] {}, 105);
            key10 = DecryptStringKt.decodeString(new byte[] {}, 4);
            key11 = DecryptStringKt.decodeString(new byte[] {}, 96);
            // key12 and key13 come from identical calls, so they hold equal strings whenever the
            // decoder is deterministic.
            key12 = DecryptStringKt.decodeString(new byte[] {}, 53);
            key13 = DecryptStringKt.decodeString(new byte[] {}, 53);
            key14 = DecryptStringKt.decodeString(new byte[] {}, 95);
            key15 = NativeStringDecoder.decodeString(new byte[] {}, 34);
            key16 = DecryptStringKt.decodeString(new byte[] {}, 153);
            key17 = NativeStringDecoder.decodeString(new byte[] {}, 20);
            key18 = NativeStringDecoder.decodeString(new byte[] {}, 153);
            key19 = NativeStringDecoder.decodeString(new byte[] {}, 59);
            key20 = DecryptStringKt.decodeString(new byte[] {}, 76);
            key21 = DecryptStringKt.decodeString(new byte[] {}, 19);
            key22 = NativeStringDecoder.decodeString(new byte[] {}, 162);
            key23 = DecryptStringKt.decodeString(new byte[] {}, 214);
            key24 = DecryptStringKt.decodeString(new byte[] {}, 132);
            key25 = DecryptStringKt.decodeString(new byte[] {}, 68);
            key26 = NativeStringDecoder.decodeString(new byte[] {}, 229);
            key27 = DecryptStringKt.decodeString(new byte[] {}, 58);
            key28 = DecryptStringKt.decodeString(new byte[] {}, 213);
            key29 = DecryptStringKt.decodeString(new byte[] {}, 193);
            key30 = DecryptStringKt.decodeString(new byte[] {}, 132);
            key31 = NativeStringDecoder.decodeString(new byte[] {}, 172);
            key32 = DecryptStringKt.decodeString(new byte[] {}, 85);
            key33 = DecryptStringKt.decodeString(new byte[] {}, 165);
            key34 = DecryptStringKt.decodeString(new byte[] {}, 125);
            key35 = DecryptStringKt.decodeString(new byte[] {}, 103);
            key36 = DecryptStringKt.decodeString(new byte[] {}, 16);
            key37 = NativeStringDecoder.decodeString(new byte[] {}, 169);
            key38 = DecryptStringKt.decodeString(new byte[] {}, 220);
            key39 = NativeStringDecoder.decodeString(new byte[] {}, 75);
            key40 = NativeStringDecoder.decodeString(new byte[] {}, 66);
            key41 = NativeStringDecoder.decodeString(new byte[] {}, 4);
            key42 = NativeStringDecoder.decodeString(new byte[] {}, 197);
            key43 = NativeStringDecoder.decodeString(new byte[] {}, 132);
            key44 = NativeStringDecoder.decodeString(new byte[] {}, 227);
            key45 = NativeStringDecoder.decodeString(new byte[] {}, 107);
            key46 = NativeStringDecoder.decodeString(new byte[] {}, 91);
            key47 = NativeStringDecoder.decodeString(new byte[] {}, 57);
            key48 = NativeStringDecoder.decodeString(new byte[] {}, 124);
            key49 = DecryptStringKt.decodeString(new byte[] {}, 247);
            key50 = DecryptStringKt.decodeString(new byte[] {}, 179);
            key51 = DecryptStringKt.decodeString(new byte[] {}, 67);
            key52 = DecryptStringKt.decodeString(new byte[] {}, 12);
            key53 = NativeStringDecoder.decodeString(new byte[] {}, 182);
            key54 = NativeStringDecoder.decodeString(new byte[] {}, 67);
            key55 = DecryptStringKt.decodeString(new byte[] {}, 35);
            key56 = DecryptStringKt.decodeString(new byte[] {}, 120);
            key57 = NativeStringDecoder.decodeString(new byte[] {}, 89);
            key58 = DecryptStringKt.decodeString(new byte[] {}, 215);
            key59 = NativeStringDecoder.decodeString(new byte[] {}, 126);
            key60 = NativeStringDecoder.decodeString(new byte[] {}, 29);
            key61 = DecryptStringKt.decodeString(new byte[] {}, 90);
            key62 = NativeStringDecoder.decodeString(new byte[] {}, 190);
            key63 = DecryptStringKt.decodeString(new byte[] {}, 22);
            key64 = NativeStringDecoder.decodeString(new byte[] {}, 228);
            key65 = DecryptStringKt.decodeString(new byte[] {}, 145);
            key66 = NativeStringDecoder.decodeString(new byte[] {}, 122);
            // Like every other entry, this value is produced once at class initialization and is
            // not recomputed on later reads.
            key67 = NativeStringDecoder.decodeString(new byte[] {}, 0);
            key68 = DecryptStringKt.decodeString(new byte[] {}, 93);
            key69 = NativeStringDecoder.decodeString(new byte[] {}, 243);
            key70 = DecryptStringKt.decodeString(new byte[] {}, 246);
            key71 = DecryptStringKt.decodeString(new byte[] {}, 27);
            key72 = NativeStringDecoder.decodeString(new byte[] {}, 253);
            key73 = NativeStringDecoder.decodeString(new byte[] {}, 77);
            key74 = DecryptStringKt.decodeString(new byte[] {}, 124);
            key75 = DecryptStringKt.decodeString(new byte[] {}, 18);
            key76 = DecryptStringKt.decodeString(new byte[] {}, 169);
            key77 = NativeStringDecoder.decodeString(new byte[] {}, 183);
            key78 = NativeStringDecoder.decodeString(new byte[] {}, 184);
            key79 = NativeStringDecoder.decodeString(new byte[] {}, 16);
            key80 = DecryptStringKt.decodeString(new byte[] {}, 60);
            key81 = DecryptStringKt.decodeString(new byte[] {}, 201);
            key82 = NativeStringDecoder.decodeString(new byte[] {}, 65);
            key83 = DecryptStringKt.decodeString(new byte[] {}, 171);
            // Last of the 84 assignments. A new key must be declared above as a static final field
            // and assigned here, because a final static field left unassigned in the initializer
            // will not compile.
            key84 = DecryptStringKt.decodeString(new byte[] {}, 252);
        }
    }

    /**
     * Linear lookup from an item key to a drawable resource ID. It has 84 if-branches; each
     * decodes its comparison string, tests it against itemKey with String.equals, and returns on
     * the first hit. If nothing matches it returns null, so a miss costs 84 decode calls. Order
     * matters: when two branches decode to the same text, only the earlier resource can ever be
     * returned.
     */
    private Integer resolveDrawable(String itemKey) {
        // Calls equals on the decoded string, not on itemKey, so a null itemKey does not throw
        // here: equals(null) is false, and a null key falls through every branch to the final
        // null.
        if (NativeStringDecoder.decodeString(new byte[] {}, 199).equals(itemKey)) {
            return R.drawable.bd_bg_blur_white;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 232).equals(itemKey)) {
            return R.drawable.bd_bg_app_icon;
        }

        // Returning a boxed Integer is what allows the method to signal "no match" with null
        // instead of a sentinel resource ID.
        if (DecryptStringKt.decodeString(new byte[] {}, 183).equals(itemKey)) {
            return R.drawable.bd_bg_hot_recommendation;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 116).equals(itemKey)) {
            return R.drawable.bd_bg_black_round_rectangle;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 192).equals(itemKey)) {
            return R.drawable.bd_bg_red_rect;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 225).equals(itemKey)) {
            return R.drawable.bd_bg_red_circle;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 171).equals(itemKey)) {
            return R.drawable.bd_bg_red_ribbon_rect;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 188).equals(itemKey)) {
            return R.drawable.bd_bg_red_ribbon_circle;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 136).equals(itemKey)) {
            return R.drawable.bd_ic_video_play;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 227).equals(itemKey)) {
            return R.drawable.bd_ic_stars;
        }

        // Resource names in this chain follow a bd_bg_, bd_ic_ or bd_rsp_ prefix. When adding an
        // entry, place it carefully, because an earlier branch with equal decoded text shadows it.
        if (NativeStringDecoder.decodeString(new byte[] {}, 213).equals(itemKey)) {
            return R.drawable.bd_ic_fallback;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 244).equals(itemKey)) {
            return R.drawable.bd_ic_guide_circle;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 44).equals(itemKey)) {
            return R.drawable.bd_ic_guide_finger;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 175).equals(itemKey)) {
            return R.drawable.bd_ic_white_play;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 56).equals(itemKey)) {
            return R.drawable.bd_ic_white_pause;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 128).equals(itemKey)) {
            return R.drawable.bd_ic_white_apo;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 40).equals(itemKey)) {
            return R.drawable.bd_ic_white_dl;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 97).equals(itemKey)) {
            return R.drawable.bd_ic_white_link;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 55).equals(itemKey)) {
            return R.drawable.bd_ic_white_fullscreen_shrink;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 121).equals(itemKey)) {
            return R.drawable.bd_ic_white_fullscreen_stretch;
        }

        // Whether this branch can ever be reached depends on no earlier branch in the chain
        // decoding to the same text.
        if (NativeStringDecoder.decodeString(new byte[] {}, 171).equals(itemKey)) {
            return R.drawable.bd_ic_black_cross;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 8).equals(itemKey)) {
            return R.drawable.bd_ic_white_cross_dark_round;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 201).equals(itemKey)) {
            return R.drawable.bd_rsp_big_red_heart;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 181).equals(itemKey)) {
            return R.drawable.bd_rsp_small_red_heart;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 76).equals(itemKey)) {
            return R.drawable.bd_ic_gray_cross;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 246).equals(itemKey)) {
            return R.drawable.bd_ic_light_gray_cross;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 144).equals(itemKey)) {
            return R.drawable.bd_ic_white_cross;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 101).equals(itemKey)) {
            return R.drawable.bd_ic_gray_complaints;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 182).equals(itemKey)) {
            return R.drawable.bd_ic_gray_low_quality;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 221).equals(itemKey)) {
            return R.drawable.bd_ic_gray_repeat;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 220).equals(itemKey)) {
            return R.drawable.bd_ic_gray_unlike;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 241).equals(itemKey)) {
            return R.drawable.bd_ic_white_ad_logo_gray_bg;
        }

        // The result depends on this branch's position: if an earlier comparison decodes to the
        // same text, lookups never reach this line.
        if (DecryptStringKt.decodeString(new byte[] {}, 171).equals(itemKey)) {
            return R.drawable.bd_ic_white_bqt_logo_gray_bg;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 101).equals(itemKey)) {
            return R.drawable.bd_ic_white_shake_gesture;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 117).equals(itemKey)) {
            return R.drawable.bd_ic_arrow_up;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 219).equals(itemKey)) {
            return R.drawable.bd_ic_blue_no_ad;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 119).equals(itemKey)) {
            return R.drawable.bd_ic_fallback_gray;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 244).equals(itemKey)) {
            return R.drawable.bd_ic_gift_box;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 21).equals(itemKey)) {
            return R.drawable.bd_ic_gift_ribbon;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 118).equals(itemKey)) {
            return R.drawable.bd_ic_gold_star;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 20).equals(itemKey)) {
            return R.drawable.bd_ic_gray_left_quot;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 205).equals(itemKey)) {
            return R.drawable.bd_ic_gray_right_quot;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 132).equals(itemKey)) {
            return R.drawable.bd_ic_gray_star;
        }

        // These branches return R constants resolved at build time. If one of the named drawables
        // is removed from the resources, the class stops compiling; the failure does not wait
        // until runtime.
        if (NativeStringDecoder.decodeString(new byte[] {}, 4).equals(itemKey)) {
            return R.drawable.bd_ic_half_gold_star;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 155).equals(itemKey)) {
            return R.drawable.bd_ic_orange_cross;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 97).equals(itemKey)) {
            return R.drawable.bd_ic_twist_phone;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 11).equals(itemKey)) {
            return R.drawable.bd_ic_white_ad_logo;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 240).equals(itemKey)) {
            return R.drawable.bd_ic_white_answer_error;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 160).equals(itemKey)) {
            return R.drawable.bd_ic_white_answer_right;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 90).equals(itemKey)) {
            return R.drawable.bd_ic_white_cross_in_circle;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 222).equals(itemKey)) {
            return R.drawable.bd_ic_black_arrow_left;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 230).equals(itemKey)) {
            return R.drawable.bd_ic_black_three_points;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 20).equals(itemKey)) {
            return R.drawable.bd_ic_gray_ad;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 63).equals(itemKey)) {
            return R.drawable.bd_ic_gray_ad_logo;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 247).equals(itemKey)) {
            return R.drawable.bd_ic_gray_bqt_logo;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 93).equals(itemKey)) {
            return R.drawable.bd_ic_gray_cross_black_round;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 23).equals(itemKey)) {
            return R.drawable.bd_ic_gray_cross_white_oval;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 96).equals(itemKey)) {
            return R.drawable.bd_ic_gray_logo;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 152).equals(itemKey)) {
            return R.drawable.bd_ic_slide_arrow_duplicate;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 199).equals(itemKey)) {
            return R.drawable.bd_ic_slide_arrow_point;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 29).equals(itemKey)) {
            return R.drawable.bd_ic_white_ad_gray_bg;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 7).equals(itemKey)) {
            return R.drawable.bd_ic_white_arrow_left;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 45).equals(itemKey)) {
            return R.drawable.bd_ic_white_arrow_right;
        }

        // This comparison is the same call as the one guarding bd_ic_gray_ad_logo earlier in the
        // chain, so that earlier branch is taken first for the same key.
        if (NativeStringDecoder.decodeString(new byte[] {}, 63).equals(itemKey)) {
            return R.drawable.bd_ic_white_bqt_gray_bg;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 173).equals(itemKey)) {
            return R.drawable.bd_ic_white_bqt_logo;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 99).equals(itemKey)) {
            return R.drawable.bd_ic_white_comments;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 104).equals(itemKey)) {
            return R.drawable.bd_ic_white_cross_circle_shadow;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 202).equals(itemKey)) {
            return R.drawable.bd_ic_white_finger_shadow;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 184).equals(itemKey)) {
            return R.drawable.bd_ic_white_logo;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 10).equals(itemKey)) {
            return R.drawable.bd_ic_white_logo_gray_bg;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 87).equals(itemKey)) {
            return R.drawable.bd_ic_white_pause_gray_round;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 215).equals(itemKey)) {
            return R.drawable.bd_ic_white_replay;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 137).equals(itemKey)) {
            return R.drawable.bd_ic_white_replay_gray_round;
        }

        // The speed-icon branches run from 075 to 200 as separate entries. Each is matched by its
        // own decoded key, not computed from a number.
        if (DecryptStringKt.decodeString(new byte[] {}, 82).equals(itemKey)) {
            return R.drawable.bd_ic_white_speed075;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 236).equals(itemKey)) {
            return R.drawable.bd_ic_white_speed100;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 202).equals(itemKey)) {
            return R.drawable.bd_ic_white_speed125;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 113).equals(itemKey)) {
            return R.drawable.bd_ic_white_speed150;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 177).equals(itemKey)) {
            return R.drawable.bd_ic_white_speed175;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 42).equals(itemKey)) {
            return R.drawable.bd_ic_white_speed200;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 118).equals(itemKey)) {
            return R.drawable.bd_ic_white_three_points;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 129).equals(itemKey)) {
            return R.drawable.bd_ic_white_voice;
        }

        if (NativeStringDecoder.decodeString(new byte[] {}, 21).equals(itemKey)) {
            return R.drawable.bd_ic_white_voice_mute;
        }

        if (DecryptStringKt.decodeString(new byte[] {}, 193).equals(itemKey)) {
            return R.drawable.bd_ic_yellow_dl_black_bg;
        }

        // This call is identical to the one guarding bd_ic_white_speed125 earlier, so that earlier
        // branch answers first for the same key.
        if (NativeStringDecoder.decodeString(new byte[] {}, 202).equals(itemKey)) {
            return R.drawable.bd_ic_yellow_lp_black_bg;
        }

        // Reached when no branch matched, including when itemKey is null. run then stores this
        // null into the data map.
        return null;
    }

    /**
     * Always returns null. An event routed here therefore ends with a null entry written under the
     * result key, exactly like a failed drawable lookup.
     */
    private Integer resolveStyle(String itemKey) {
        return null;
    }

    /**
     * Always returns null, so every event dispatched to this method receives a null result in its
     * data map.
     */
    private Integer resolveAction(String itemKey) {
        return null;
    }

    /**
     * Always returns null. Like the other two empty resolvers, it ignores itemKey entirely.
     */
    private Integer resolveTarget(String itemKey) {
        return null;
    }

    /**
     * Entry point called with each event. The result travels back only through event.getData(), so
     * the caller must read the map after this returns.
     */
    @Override
    public void run(IOAdEvent event) {
        // A null event is ignored entirely: nothing is read or written, and the method returns
        // normally.
        if (event != null) {
            // The type string chooses which resolver runs. A null type matches none of the
            // comparisons below, because each one calls equals on the decoded string.
            String type = event.getType();
            Map<String, Object> data = event.getData();
            // The value stored under the decoded input key must be a String or null; any other
            // type makes this cast throw ClassCastException. A missing key yields null, which
            // every resolver tolerates.
            String itemKey = (String)data.get(NativeStringDecoder.decodeString(new byte[] {}, 27));
            // Starts as null, so an unrecognized type leaves nothing resolved. The put below still
            // runs and records that null.
            Integer resId = null;
            // Only this branch can yield a non-null ID. The other three resolvers always return
            // null.
            if (NativeStringDecoder.decodeString(new byte[] {}, 29).equals(type)) {
                resId = resolveDrawable(itemKey);
            } else if (DecryptStringKt.decodeString(new byte[] {}, 175).equals(type)) {
                resId = resolveStyle(itemKey);
            } else if (DecryptStringKt.decodeString(new byte[] {}, 108).equals(type)) {
                resId = resolveAction(itemKey);
            } else if (NativeStringDecoder.decodeString(new byte[] {}, 218).equals(type)) {
                resId = resolveTarget(itemKey);
            }
            // Writes the result under the output key on every non-null event, overwriting any
            // earlier value there, even when resId is null. The input key and output key are
            // separate decoded strings, so the item key read above stays in the map alongside the
            // result.
            data.put(NativeStringDecoder.decodeString(new byte[] {}, 118), resId);
        }
    }
}
