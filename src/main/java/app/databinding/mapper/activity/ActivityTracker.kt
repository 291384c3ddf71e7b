/*
 * Keeps one process-wide record of live activities and of whether the app is in the foreground,
 * with helpers built on that record. init must run first: it stores the Application that
 * requireApplication and every ActivityManager query read, seeds the foreground LiveData,
 * registers ActivityCallbacks to add and remove activities on activityStack, and adds
 * ForegroundObserver to the process lifecycle to flip the foreground flag. The navigation,
 * finishing and keyboard helpers read the stack's top entry or loop over a copy of it. All state
 * lives in the companion object, so every caller shares one stack and one flag.
 */
package app.databinding.mapper.activity

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.log2.Logger2
import com.alibaba.android.arouter.launcher.ARouter
import app.util.codec.strings.decoder.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import java.security.NoSuchAlgorithmException
import java.util.Stack

/**
 * Has no instance members; every helper and all state are reached through the companion object.
 */
class ActivityTracker {

    companion object {

        private val tag = NativeStringDecoder.decode(byteArrayOf(),187)

        /**
         * True when the top activity's fully qualified class name contains any given fragment,
         * e.g. "Main" matches "com.example.MainActivity". False when no activity is tracked or no
         * names are passed.
         */
        fun topActivityMatches(vararg pageNames: String): Boolean {
            val topActivity = getTopActivity()
            topActivity?.let {
                val matchedPages = ArrayList<String>()
                for (page in pageNames) {
                    if (topActivity.javaClass.name
                            .contains(page)
                    ) {
                        matchedPages.add(page)
                    }
                }
                // Every match is collected, but only whether there is at least one decides the
                // result.
                return matchedPages.isNotEmpty()
            }
            return false
        }

        /**
         * Requests a garbage collection, then kills this process by its own pid.
         */
        fun exitApp() {
            Runtime.getRuntime().gc()
            Process.killProcess(Process.myPid())

        }

        /**
         * Does nothing for a null activity or when no view has focus.
         */
        fun hideKeyboard(activity: Activity?) {

            activity?.apply {
                // The soft input mode is compared as a whole value, so only the exact
                // SOFT_INPUT_STATE_HIDDEN value skips the call.
                if (currentFocus != null && window.attributes.softInputMode !=
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                ) {
                    (getSystemService(NativeStringDecoder.decode(byteArrayOf(),186))
                            as InputMethodManager).hideSoftInputFromWindow(
                        currentFocus!!
                            .windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }

        }


        /**
         * Finds the running process entry with this pid and is true only when its name equals the
         * package name; false when no entry matches.
         */
        private fun isMainProcess(application: Application): Boolean {
            val pid = Process.myPid()
            val activityManager = application.getSystemService(NativeStringDecoder.decode(byteArrayOf(),134)) as ActivityManager

            val processes = activityManager.runningAppProcesses
            for (process in processes) {
                if (process.pid == pid) {
                    return application.packageName == process.processName
                }
            }
            return false
        }

        /**
         * Order matters: application must be set before isAppForeground, which calls
         * requireApplication, or the lateinit read throws. Activities created before the callbacks
         * are registered never enter the stack. The LiveData is set with setValue, so this must
         * run on the main thread.
         */
        fun init(isRequirePass: Boolean,application: Application) {
            this.application = application
            requirePass = isRequirePass
            IntegrityChecker.isOverride = isRequirePass
            mutableForeground.value = isAppForeground()
            application.registerActivityLifecycleCallbacks(ActivityCallbacks())
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                ActivityTracker.ForegroundObserver()
            )
        }

        /**
         * Compares class names, not instances, so a different instance of the same class on top
         * also gives true.
         */
        fun  isTopActivity(activity: Activity):Boolean{
            getTopActivity()?.apply {
                return activity.javaClass.name==this.javaClass.name
            }
            return false
        }

        // Looks up a field of one of the app's R inner classes by reflection; 0 when not found.
        fun findIntResource(context: Context, type: String, fieldName: String): Int {
            val packageName =  context.packageName
            try {
                // The R class name is the package name plus a suffix, so this depends on R living
                // under the application's package.
                val rClass = Class.forName(packageName + NativeStringDecoder.decode(byteArrayOf(),49))
                val innerClasses = rClass.classes
                var targetClass: Class<*>? = null
                for (clazz in innerClasses) {
                    val simpleName = clazz.name
                    // Each inner class name is split and its second part is compared with type; a
                    // name that splits into a single part throws here and ends in the catch,
                    // giving 0.
                    val parts = simpleName.split(NativeStringDecoder.decode(byteArrayOf(),104).toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (parts[1] == type) {
                        targetClass = clazz
                        break
                    }
                }
                if (targetClass != null) {

                     // The field is static, so the receiver passed to getInt is ignored.
                     return targetClass.getField(fieldName).getInt(targetClass)
                } else {
                    return 0
                }
            }catch (e:Exception){
                // Any failure, such as a missing class or field, is printed and 0 is returned.
                e.printStackTrace()
            }
            return 0

        }

        fun getTopActivity(): Activity? {
            // The top is the most recently created activity still alive; null when the stack is
            // empty.
            return if (activityStack.isEmpty()) null else activityStack.lastElement()
        }

        // The top activity, or the application while no activity is alive.
        fun currentContext(): Context {
            return getTopActivity() ?: requireApplication()
        }

        // The last matching process entry decides whether the app process is visible.
        fun isAppBackground(): Boolean {
            val am = requireApplication().getSystemService(NativeStringDecoder.decode(byteArrayOf(),102)) as ActivityManager
            val tasks = am.runningAppProcesses
            val packageName = requireApplication().packageName
            var visible = false
            // Every matching entry overwrites visible, so the final match wins.
            for (process in tasks) {
                if (process.processName == packageName) {
                    val importance = process.importance
                    visible = importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                }
            }
            // False only when the system reports FOREGROUND or VISIBLE importance and the flag is
            // not false, with null counting as foreground. Example: VISIBLE with flag true gives
            // false; FOREGROUND with flag false gives true.
            return !(visible && mutableForeground.value != false)
        }


        /**
         * Stricter than isAppBackground: only IMPORTANCE_FOREGROUND counts, the first match
         * returns, and a null or empty process list gives false. The LiveData flag is not
         * consulted.
         */
        fun isAppForeground(): Boolean {
            val activityManager = requireApplication().getSystemService(NativeStringDecoder.decode(byteArrayOf(),159)) as ActivityManager

            val packageName = requireApplication().packageName
            val tasks = activityManager.runningAppProcesses
            if (tasks == null || tasks.isEmpty()) return false
            for (process in tasks) {
                if (process.processName == packageName && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
            return false
        }



        /**
         * Read-only view of the flag that ForegroundObserver writes.
         */
        fun  observeForeground():LiveData<Boolean>{
            return foreground
        }

        fun  finishActivitiesOf(list:List<Class<*>>):Unit{

            // Loops over a copy so that removals made by ActivityCallbacks cannot disturb the
            // iteration.
            for (activity in activityStack.clone() as Stack<Activity>) {
                Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(),14),decodeString(byteArrayOf(),21)+activity.javaClass.name+"]")
                // isInstance also matches subclasses of a listed class; an empty list finishes
                // nothing.
                list.firstOrNull { it.isInstance(activity) }?.apply {
                    Logger2.logWarningText(decodeString(byteArrayOf(),149),decodeString(byteArrayOf(),198))
                    activity.finish()
                }


            }


        }
        /**
         * If the route resolves to nothing or to a non-Fragment, the resulting exception is logged
         * and nothing is shown. Unlike showFragment, this adds to the back stack by default.
         */
        fun navigateToFragment(activity: FragmentActivity, route: String, data: Bundle? = null, isAddToBackStack: Boolean = true) {
           try{
                val routeFragment = ARouter.getInstance().build(route).navigation()
                showFragment(activity, routeFragment as Fragment, data, isAddToBackStack)
           }catch (e:Exception){
               Logger2.logInfoText(decodeString(byteArrayOf(),228),e.message.toString())
           }
        }

        @Throws(ClassNotFoundException::class, NoSuchAlgorithmException::class)
        fun verifySignature(): Boolean {
            // Only reports IntegrityChecker.isValid; this body itself throws neither declared
            // exception.
            return  IntegrityChecker.isValid
        }

        fun navigateToRoute(route: String, data: Bundle? = null) {
                // Passes the optional bundle as extras on the ARouter postcard and navigates.
                ARouter.getInstance().build(route).with(data).navigation()

        }

        fun showFragment(activity: FragmentActivity, fragment: Fragment, data: Bundle? = null, isAddToBackStack: Boolean = false) {

            // Fragments are tagged with their simple class name, so a second fragment of the same
            // class is ignored while the first is attached.
            activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName)?.let {
                return
            }
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(R.anim.jop, 0, 0, R.anim.s03)
            // Existing arguments are kept when no bundle is given.
            if (data != null) {
                fragment.arguments = data
            }
            // Added over the whole content area; commit schedules the transaction rather than
            // running it at once.
            fragmentTransaction.add(android.R.id.content, fragment,fragment.javaClass.simpleName)
            if (isAddToBackStack) fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }



        fun  finishAllActivities():Unit{

            // Iterates a copy for the same reason as finishActivitiesOf.
            for (activity in activityStack.clone() as Stack<Activity>) {
                Logger2.logWarningText(decodeString(byteArrayOf(),242),decodeString(byteArrayOf(),48)+activity.javaClass.name+"]")
                activity.finish()
            }
        }

        fun requireApplication(): Application {
            // Throws if init has not stored the application yet.
            return application
        }

        /**
         * Returns the companion object itself.
         */
        val helper get() = this

        // The lifecycle state of the program's process (started while a screen shows).
        fun currentState(): Lifecycle.State = ProcessLifecycleOwner.get().lifecycle.currentState

        // The class name of the program's launcher screen.
        fun defaultActivity(): String =
            requireApplication().packageManager.getLaunchIntentForPackage(application.packageName)!!.component!!.className
        fun startActivity(activityClass: Class<*>) {
            // Does nothing while no activity is tracked. The flags clear the task, so the new
            // activity becomes the only one in it.
            getTopActivity()?.apply {
                startActivity(Intent(this, activityClass).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        private lateinit var application: Application
        // Live activities, the most recently created last.
        var activityStack: Stack<Activity> = Stack()
            /**
             * Only this object can replace the stack; its contents change through
             * ActivityCallbacks.
             */
            private set
        private var requirePass = false
        /**
         * Null until init seeds it; true or false afterwards.
         */
        private val mutableForeground = MutableLiveData<Boolean>()
        private val foreground: LiveData<Boolean> = mutableForeground
    }


    /**
     * Only creation and destruction change the stack; the other callbacks only log.
     */
    class ActivityCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Pushed on creation, so returning to an older activity does not move it to the top.
            activityStack.add(activity)
            Logger2.logWarningText(decodeString(byteArrayOf(),112),"["+activity.javaClass.simpleName+NativeStringDecoder.decode(byteArrayOf(),165))
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Removes this instance wherever it sits, not only from the top.
            activityStack.remove(activity)
            Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(),214),"["+activity.javaClass.simpleName+NativeStringDecoder.decode(byteArrayOf(),233))
        }

        override fun onActivityPaused(activity: Activity) {
            Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(),59),"["+activity.javaClass.simpleName+NativeStringDecoder.decode(byteArrayOf(),220))


        }

        override fun onActivityResumed(activity: Activity) {
            Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(),62),"["+activity.javaClass.simpleName+NativeStringDecoder.decode(byteArrayOf(),227))
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            Logger2.logWarningText(NativeStringDecoder.decode(byteArrayOf(),245),"["+activity.javaClass.simpleName+NativeStringDecoder.decode(byteArrayOf(),230))
        }

        override fun onActivityStarted(activity: Activity) {
            Logger2.logWarningText(decodeString(byteArrayOf(),216),"["+activity.javaClass.simpleName+NativeStringDecoder.decode(byteArrayOf(),10))
        }

        override fun onActivityStopped(activity: Activity) {
            Logger2.logWarningText(decodeString(byteArrayOf(),246),"["+activity.javaClass.simpleName+NativeStringDecoder.decode(byteArrayOf(),11))
        }
    }

        /**
         * Listens to the process lifecycle, whose start and stop events concern the app as a whole
         * rather than any one activity.
         */
        class ForegroundObserver : LifecycleObserver{

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onAppForeground() {
                mutableForeground.value = true

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onAppBackground() {
                mutableForeground.value = false
            }
        }
    }
