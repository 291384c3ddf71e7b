/*
 * Provides a function object that returns its string argument unchanged.
 */
package app.client.module.core.debug

/** 原样返回字符串的转换函数。 */
object TextIdentity : (String) -> CharSequence {
    override fun invoke(name: String): CharSequence = name
}
