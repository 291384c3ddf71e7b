/*
 * Declares the config calls as suspend functions that each return an ApiResponse, except
 * getRefreshIntervalMillis, which returns a plain Long without suspending. Each store method takes
 * a response of a type that some await method returns and reports a Boolean. For example,
 * storeAppConfig takes the same ApiResponse<RankDelay> type that awaitRankDelay yields.
 * sendEventBatch takes a list of any values.
 */
package app.client.main.core.data.repository

import app.core.data.remote.api.app.ApiResponse
import app.core.data.remote.api.app.MessageType
import app.core.sdk.common.config.AppConfig
import app.core.sdk.common.config.RankDelay
import app.core.sdk.common.config.RateLimitConfig
import app.core.sdk.common.config.ReportEvent

/** The config calls: fetched from the server, read from the store, and stored. */
interface ConfigCoroutineApi {
    suspend fun awaitVersionInfo(): ApiResponse<ReportEvent>

    suspend fun storeAppConfig(response: ApiResponse<RankDelay>): Boolean

    suspend fun awaitCachedVersionInfo(): ApiResponse<ReportEvent>

    suspend fun awaitCachedRankDelay(): ApiResponse<RankDelay>

    suspend fun awaitRankDelay(): ApiResponse<RankDelay>

    suspend fun awaitActiveVersion(): ApiResponse<AppConfig>

    fun getRefreshIntervalMillis(): Long

    suspend fun storeAdvanceConfig(response: ApiResponse<RateLimitConfig>): Boolean

    suspend fun awaitAdvanceConfig(): ApiResponse<RateLimitConfig>

    suspend fun awaitVersionHistory(): ApiResponse<ReportEvent>

    suspend fun storeDsrCounter(response: ApiResponse<AppConfig>): Boolean

    suspend fun awaitVersionList(): ApiResponse<List<MessageType>>

    suspend fun awaitStoredAppConfig(): ApiResponse<AppConfig>

    suspend fun storeVersionInfo(response: ApiResponse<ReportEvent>): Boolean

    suspend fun awaitLocalRankDelay(): ApiResponse<RankDelay>

    suspend fun sendEventBatch(list: List<Any?>): ApiResponse<Any?>

    suspend fun awaitLatestDsrCounter(): ApiResponse<AppConfig>

    suspend fun awaitDsrCounter(): ApiResponse<RateLimitConfig>
}
