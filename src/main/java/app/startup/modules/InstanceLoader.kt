package app.startup.modules

import app.hub.AppRouter

/**
 * Gets the instances of the given class.
 * @param c class type of the instances to be returned
 * @param category Optional. the category of instances to be returned; empty means no filter
 * @param T the type of the instances
 * @return the loaded instances list
 * */
fun <T> loadInstances(c: Class<T>, category: String = ""): List<T> {
    val loader = AppRouter.getProvider(c)
    if (category.isNotEmpty()) {
        loader.setName(category)
    }
    return loader.getAll()
}
