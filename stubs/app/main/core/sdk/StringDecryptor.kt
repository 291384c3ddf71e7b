// Stand-in for the SDK's component registry (the SDK is not in the tree): no component is registered, so a lookup finds none.
package app.main.core.sdk

object StringDecryptor {
    @JvmStatic
    fun getFlag(name: String): Any? = null
}
