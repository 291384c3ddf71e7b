// Stand-in for the SDK's component type (the SDK is not in the tree): the kind of SDK it runs.
package app.main.core.sdk.component

interface SdkComponent {
    fun getSdkType(): Int
}
