// Stand-in for the SDK's module registry: the SDK's modules are not in the tree, so none is found.
package app.sdk.modules

object ModuleRegistry {
    @JvmStatic
    fun find(name: String): Any? = null
}
