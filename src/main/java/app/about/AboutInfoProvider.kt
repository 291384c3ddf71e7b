package app.about

import android.content.Context
import com.lorrinor.nativecodec.NativeStringDecoder
import com.dlsj.phonehelper.R
import app.util.codec.text.decode.decodeString
import app.shared.res.values.strings.SharedStrings

/**
 * 关于页面数据提供者
 */
object AboutInfoProvider {


    /**
     * 获取关于页面所有分项信息（标题与文本成对返回）。
     */
    fun buildAboutItems(context:Context): List<Pair<String, String>> = listOf(

        Pair(
            decodeString(byteArrayOf(), 90),
            java.lang.String.valueOf(context.resources.getString(R.string.j8i))
        ),

        Pair(
            decodeString(byteArrayOf(), 20),
            java.lang.String.valueOf(context.resources.getString(R.string.ef2))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 47),
            java.lang.String.valueOf(context.resources.getString(R.string.kjn))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 30),
            java.lang.String.valueOf(context.resources.getString(R.string.hec))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 32),
            java.lang.String.valueOf(context.resources.getString(R.string.wy3))
        ),

        Pair(
            decodeString(byteArrayOf(), 120),
            java.lang.String.valueOf(context.resources.getString(R.string.j9l))
        ),

        Pair(
            decodeString(byteArrayOf(), 183),
            java.lang.String.valueOf(context.resources.getString(R.string.j42))
        ),

        Pair(
            decodeString(byteArrayOf(), 120),
            java.lang.String.valueOf(context.resources.getString(R.string.d6n))
        ),

        Pair(
            decodeString(byteArrayOf(), 46),
            java.lang.String.valueOf(context.resources.getString(R.string.up0))
        ),

        Pair(
            decodeString(byteArrayOf(), 39),
            java.lang.String.valueOf(context.resources.getString(R.string.t8t))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 181),
            java.lang.String.valueOf(context.resources.getString(R.string.rqo))
        ),

        Pair(
            decodeString(byteArrayOf(), 233),
            java.lang.String.valueOf(context.resources.getString(R.string.vd0))
        ),

        Pair(
            decodeString(byteArrayOf(), 197),
            java.lang.String.valueOf(context.resources.getString(R.string.h0i))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 68),
            java.lang.String.valueOf(context.resources.getString(R.string.svb))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 132),
            java.lang.String.valueOf(context.resources.getString(R.string.e6j))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 140),
            java.lang.String.valueOf(context.resources.getString(R.string.vy3))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 228),
            java.lang.String.valueOf(context.resources.getString(R.string.bp8))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 2),
            java.lang.String.valueOf(context.resources.getString(R.string.gz7))
        ),

        Pair(
            decodeString(byteArrayOf(), 59),
            java.lang.String.valueOf(context.resources.getString(R.string.nmc))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 251),
            java.lang.String.valueOf(context.resources.getString(SharedStrings.Ids.itemValue))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 20),
            java.lang.String.valueOf(context.resources.getString(R.string.w91))
        ),

        Pair(
            NativeStringDecoder.decodeString(byteArrayOf(), 119),
            java.lang.String.valueOf(context.resources.getString(R.string.hj1))
        ),

        Pair(
            decodeString(byteArrayOf(), 150),
            java.lang.String.valueOf(context.resources.getString(R.string.c6y))
        ),

        Pair(
            decodeString(byteArrayOf(), 75),
            java.lang.String.valueOf(context.resources.getString(R.string.jyw))
        ),

        Pair(
            decodeString(byteArrayOf(), 100),
            java.lang.String.valueOf(context.resources.getString(R.string.r1))
        ),

        Pair(
            decodeString(byteArrayOf(), 237),
            java.lang.String.valueOf(context.resources.getString(R.string.mnj))
        ),

        Pair(
            decodeString(byteArrayOf(), 194),
            java.lang.String.valueOf(context.resources.getString(R.string.w61))
        ),

        Pair(
            decodeString(byteArrayOf(), 203),
            java.lang.String.valueOf(context.resources.getString(R.string.bqb))
        ),

        Pair(
            decodeString(byteArrayOf(), 70),
            java.lang.String.valueOf(context.resources.getString(R.string.m_0))
        ),

        Pair(
            decodeString(byteArrayOf(), 95),
            java.lang.String.valueOf(context.resources.getString(R.string.n9f))
        ),

        Pair(
            decodeString(byteArrayOf(), 32),
            java.lang.String.valueOf(context.resources.getString(R.string.qic))
        ),

        Pair(
            decodeString(byteArrayOf(), 1),
            java.lang.String.valueOf(context.resources.getString(R.string.sas))
        )
    )


}
