/*
 * Immutable record of nullable fields: text values, two okio ByteString values and two Longs, with
 * generated equality, copy and toString.
 */
package app.databinding.secondary.model

import okio.ByteString

/**
 * With no defaults, callers pass all twelve values and must null-check each one.
 */
data class DownloadInfo(val key: String?,
                        val title: String?,
                        val url: String?,
                        val fileName: String?,
                        val sha256: ByteString?,
                        val sha1: ByteString?,
                        val author: String?,
                        val description: String?,
                        val category: String?,
                        val version: String?,
                        val fileSize: Long?,
                        val timestamp: Long?
)
