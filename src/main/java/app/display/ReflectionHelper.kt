package app.display

/**
 * 反射工具类，提供通过反射调用静态方法和获取字段值的功能
 * 可用于访问私有成员
 */
object ReflectionHelper {

    /**
     * 静态方法调用
     * @param clazz 方法所在类
     * @param methodName 方法名
     * @param parameterTypes 参数类型数组
     * @param args 方法参数
     * @return 方法返回值，失败时返回null
     */
    fun <T> invokeStatic(
        clazz: Class<*>,
        methodName: String,
        parameterTypes: Array<Class<*>>,
        vararg args: Any?
    ): T? {
        var result: Any? = null
        try {
            val method = clazz.getDeclaredMethod(methodName, *parameterTypes)
            method.isAccessible = true
            result = method.invoke(null, *args)
        } catch (e: Exception) {
        }
        @Suppress("UNCHECKED_CAST")
        return result as T?
    }

    /**
     * 获取对象的指定字段值
     * @param target 目标对象实例
     * @param clazz 字段所在类
     * @param fieldName 字段名
     * @return 字段值，失败时返回null
     */
    fun <T> getField(target: Any?, clazz: Class<*>, fieldName: String): T? {
        var result: Any? = null
        try {
            val field = clazz.getDeclaredField(fieldName)
            field.isAccessible = true
            result = field.get(target)
        } catch (e: Exception) {
        }
        @Suppress("UNCHECKED_CAST")
        return result as T?
    }
}
