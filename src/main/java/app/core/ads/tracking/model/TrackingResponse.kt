/*
 * Gson model for a click-tracking reply: the top-level object holds only the nested "info" object,
 * and each info property binds by @SerializedName to a lowercase JSON key. Every info property is
 * a String that starts as "". Both classes have no-argument constructors, so a key missing from
 * the JSON leaves its property at "" rather than null.
 */
package app.core.ads.tracking.model

import com.google.gson.annotations.SerializedName

/**
 * クリックトラッキング応答モデル
 *
 * レスポンスJSONにネストした `"info"` のデータを格納する。
 */
class TrackingResponse {

    /**
     * Nullable because a reply may lack "info". Callers must null-check it before reading any
     * tracking field.
     */
    @SerializedName("info")
    var info: TrackingInfo? = null

    /**
     * トラッキング情報の詳細
     *
     * API レスポンスの `"info"` フィールドに対応する。
     */
    class TrackingInfo {
        /** 結果 */
        @SerializedName("result")
        var result: String = ""

        /** 広告系URL */
        @SerializedName("spreadurl")
        var spreadUrl: String = ""

        /** 広告系名称 */
        @SerializedName("spreadname")
        var spreadName: String = ""

        /** チャンネル */
        @SerializedName("channel")
        var channel: String = ""

        /** クリック時刻 */
        @SerializedName("clicktime")
        var clickTime: String = ""

        /** ユーザーエージェント */
        @SerializedName("ua")
        var ua: String = ""

        /** ユーザーIP */
        @SerializedName("uip")
        var uip: String = ""

        /** プランID */
        @SerializedName("planid")
        var planId: String = ""

        /** グループID */
        @SerializedName("groupid")
        var groupId: String = ""

        /** サイト */
        @SerializedName("csite")
        var cSite: String = ""

        /** 広告媒体の種類 */
        @SerializedName("ctype")
        var cType: String = ""

        /** クリエイティブID */
        @SerializedName("creativeid")
        var creativeId: String = ""

        /** サブチャネル */
        @SerializedName("subchannel")
        var subchannel: String = ""

        /** プラン名称 */
        @SerializedName("planname")
        var planName: String = ""

        /** グループ名称 */
        @SerializedName("groupname")
        var groupName: String = ""

        /** クリエイティブ名称 */
        @SerializedName("creativename")
        var creativeName: String = ""

        /**
         * Bound to the "vid" key. Like the other fields, it stays "" when that key is missing.
         */
        @SerializedName("vid")
        var vid: String = ""

        /** アカウントID */
        @SerializedName("accountid")
        var accountId: String = ""
    }
}
