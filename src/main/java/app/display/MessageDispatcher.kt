package app.display

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.core.util.Consumer
import com.O.O.OOO.Oooo

/**
 * 消息分发器，基于后台HandlerThread上的Handler实现消息的发送和处理
 * 提供消息的注册、取消、延迟发送和周期性发送功能
 */
object MessageDispatcher {

    private val handlerThreadLazy = lazy {
        HandlerThread(Oooo.ii1ILL1ILI(byteArrayOf(), 38)).apply { start() }
    }

    private val handler = Handler(getHandlerThread().looper) { dispatchMessage(it) }

    private val consumers: HashMap<Int, Consumer<Message>> = hashMapOf()

    /**
     * 发送空消息
     * @param what 消息ID
     */
    fun sendEmpty(what: Int) {
        handler.sendEmptyMessage(what)
    }

    /**
     * 发送带对象的消息
     * @param what 消息ID
     * @param obj 消息携带的对象
     */
    fun sendObject(what: Int, obj: Any) {
        handler.obtainMessage(what, obj).sendToTarget()
    }

    /**
     * 延迟发送空消息
     * @param what 消息ID
     * @param delayMillis 延迟时间(毫秒)
     */
    fun sendEmptyDelayed(what: Int, delayMillis: Long) {
        handler.sendEmptyMessageDelayed(what, delayMillis)
    }

    /**
     * 延迟发送完整消息
     * @param msg 消息对象
     * @param delayMillis 延迟时间(毫秒)
     */
    fun sendDelayed(msg: Message, delayMillis: Long) {
        handler.sendMessageDelayed(msg, delayMillis)
    }

    /**
     * 发送完整消息
     * @param msg 消息对象
     */
    fun sendMessage(msg: Message) {
        handler.sendMessage(msg)
    }

    /**
     * 如果消息存在则移除
     * @param what 消息ID
     */
    fun removeIfPending(what: Int) {
        handler.run {
            if (hasMessages(what)) removeMessages(what)
        }
    }

    /**
     * 取消指定ID的消息并移除其消费者
     * @param what 消息ID
     */
    fun cancel(what: Int) {
        handler.removeMessages(what)
        consumers.remove(what)
    }

    /**
     * 注册消息消费者
     * @param what 消息ID
     * @param consumer 消息处理回调
     */
    fun register(what: Int, consumer: Consumer<Message>) {
        consumers[what] = consumer
    }

    /**
     * 按固定间隔循环发送消息，每次收到时触发回调
     * @param what 消息ID
     * @param timeoutMillis 间隔时间(毫秒)
     * @param onTimeout 每次触发时的回调
     */
    fun scheduleTimeout(
        what: Int,
        timeoutMillis: Long,
        onTimeout: Consumer<Boolean>
    ) {
        register(what) { message ->
            onTimeout.accept(true)
            sendEmptyDelayed(what, timeoutMillis)
        }

        sendEmptyDelayed(what, timeoutMillis)
    }

    private fun dispatchMessage(msg: Message): Boolean {
        consumers[msg.what]?.accept(msg)
        return false
    }

    private fun getHandlerThread() = handlerThreadLazy.value
}
