/*
 * Runs a RetryPolicy implementation in the background through WorkManager, one policy class per
 * unique job. The companion enqueues a one-time request keyed by the policy's class name and
 * passes that name as input data; cancelling uses the same key. doWork loads the class by
 * reflection, instantiates it, runs shouldRetry and reports the outcome through onRunResult. If
 * the policy is still enabled afterwards, it enqueues itself again without constraints.
 */
package app.core.common.work.scheduler

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.databinding.core.callback.ValueConsumer
import app.core.ads.runtime.logging.LogManager
import app.base.common.utils.AppContextHolder
import com.app.core.work.retry.RetryPolicy
import app.util.codec.strings.decode.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.TimeUnit

/**
 * Both loggers are the same instance, tagged with this worker's simple class name.
 */
private val AppLogger = LogManager.instance.withTag(RetryPolicyWorker::class.java.simpleName)
private val RuntimeLogger = AppLogger

/**
 * 按输入数据中的类名创建 [RetryPolicy] 并执行, 启用时再次排队
 */
class RetryPolicyWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    companion object {
        private val PRIVATE_TEXT = decodeString(byteArrayOf(), 60)

        @JvmField
        val WORKER_TEXT = decodeString(byteArrayOf(), 120)
        /**
         * Used by doWork's rescheduling, so later runs start only after the delay and never wait
         * on constraints.
         */
        fun <T : RetryPolicy> enqueueWithoutConstraints(
            clazz: Class<T>,
            delayMills: Long = 0
        ) {
            enqueue(clazz, delayMills, NoopConstraintsConfigurer)
        }
        /**
         * 添加任务
         */
        fun <T : RetryPolicy> enqueue(
            clazz: Class<T>,
            delayMills: Long = 0,
            constraintsConfigurer: ValueConsumer<Constraints.Builder>
        ) {
            // 创建约束任务
            val constraints = Constraints.Builder().apply {
                // The caller's configurer mutates the builder before build, so any constraint it
                // sets applies to this request.
                constraintsConfigurer.accept(this)
            }.build()
            AppLogger.info(
                NativeStringDecoder.decode(byteArrayOf(), 157),
                NativeStringDecoder.decode(byteArrayOf(), 105) + clazz.name +
                    decodeString(byteArrayOf(), 129) + delayMills
            )
            // The fully qualified class name travels as input data so doWork can load the policy
            // with Class.forName.
            val data = Data.Builder().putString(NativeStringDecoder.decode(byteArrayOf(), 184), clazz.name).build()
            // The initial delay is in milliseconds, while the exponential backoff base is given in
            // seconds.
            val periodicWorkRequest: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(RetryPolicyWorker::class.java)
                    .setConstraints(constraints)
                    .setInitialDelay(delayMills, TimeUnit.MILLISECONDS)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.SECONDS)
                    .setInputData(data)
                    .build()
            // 把任务添加到队列
            WorkManager.getInstance(AppContextHolder.application)
                .enqueueUniqueWork(clazz.name, ExistingWorkPolicy.REPLACE, periodicWorkRequest)
        }
        fun <T : RetryPolicy> cancelWorker(clazz: Class<T>) {
            AppLogger.info(
                decodeString(byteArrayOf(), 132),
                NativeStringDecoder.decode(byteArrayOf(), 201) + clazz.name
            )
            // Cancels by the same unique name that enqueue uses.
            WorkManager.getInstance(AppContextHolder.application)
                .cancelUniqueWork(clazz.name)
        }

        object NoopConstraintsConfigurer : ValueConsumer<Constraints.Builder> {
            /**
             * Leaves the builder untouched, so the request gets WorkManager's default constraints.
             */
            override fun accept(builder: Constraints.Builder) = Unit
        }
    }

    override suspend fun doWork(): Result {
        //获取上一级传过来的类名参数
        var interval: RetryPolicy? = null
        return try {
            val className = inputData.getString(decodeString(byteArrayOf(), 114))
            // An early return here leaves interval null, so the job ends without being queued
            // again.
            if (className.isNullOrEmpty()) {
                AppLogger.info(
                    NativeStringDecoder.decode(byteArrayOf(), 98),
                    decodeString(byteArrayOf(), 167)
                )
                return Result.failure()
            }
            // An unknown class throws ClassNotFoundException, which is caught below and turns into
            // failure.
            val policyClass = Class.forName(className)
            if (!RetryPolicy::class.java.isAssignableFrom(policyClass)) {
                RuntimeLogger.info(
                    decodeString(byteArrayOf(), 132),
                    decodeString(byteArrayOf(), 245) + policyClass +
                        NativeStringDecoder.decode(byteArrayOf(), 100)
                )
                return Result.failure()
            }
            // newInstance needs an accessible no-argument constructor; if it throws, the catch
            // handles it.
            val instance = policyClass.newInstance() as? RetryPolicy
            if (instance == null) {
                AppLogger.info(
                    NativeStringDecoder.decode(byteArrayOf(), 220),
                    decodeString(byteArrayOf(), 214)
                )
                return Result.failure()
            }
            interval = instance
            // The same boolean drives the logged value, the policy's callback and the WorkManager
            // result.
            val isSuccess = interval.shouldRetry()
            RuntimeLogger.info(
                decodeString(byteArrayOf(), 140),
                decodeString(byteArrayOf(), 143) + isSuccess
            )
            interval.onRunResult(isSuccess)
            if (isSuccess) {
                Result.success()
            } else {
                Result.failure()
            }
        } catch (throwable: Throwable) {
            // Any throwable, including ones from shouldRetry or onRunResult, yields failure; if
            // interval was already set, the finally block can still reschedule.
            throwable.printStackTrace()
            Result.failure()
        } finally {
            // Runs after every return path, so an enabled policy is rescheduled whether the run
            // succeeded, failed or threw.
            if (interval != null && interval.isEnabled) {
                // 不带约束地重新排队下一次执行
                val delayMillis = interval.getDelayMillis(interval.getAttemptDelay(true))
                // One millisecond is added to the computed delay; for example, 5000 becomes 5001.
                enqueueWithoutConstraints(interval.javaClass, delayMillis + 1L)
            }
        }
    }
}
