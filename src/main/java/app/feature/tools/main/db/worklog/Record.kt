package app.feature.tools.main.db.worklog

import android.annotation.SuppressLint

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import app.util.text.codec.internal.TextDecoder
import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Silences the lint warning for a SimpleDateFormat built without an explicit Locale, so the
 * default locale applies.
 */
@SuppressLint("SimpleDateFormat")
@Entity
class Record {
    /**
     * With autoGenerate, an id of 0 counts as unset, so Room assigns a new key when a fresh Record
     * is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName(value = "wid")
    var id: Int = 0

    @ColumnInfo(name = "name")
    @SerializedName(value = "name")
    var name: String = ""

    // Creation time, formatted with an encoded date pattern
    @ColumnInfo(name = "time")
    @SerializedName(value = "time")
    var time: String = SimpleDateFormat(
        TextDecoder.decode(byteArrayOf(), 117)
    ).format(Date())
}
