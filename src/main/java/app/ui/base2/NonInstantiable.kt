/*
 * Being sealed makes this class abstract, so it cannot be instantiated directly.
 */
package app.ui.base2

sealed class NonInstantiable
