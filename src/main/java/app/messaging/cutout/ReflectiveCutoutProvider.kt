package app.messaging.cutout

/** Cutout handling for one more brand; its own probe is not in the tree, so the resource-based default applies. */
class ReflectiveCutoutProvider : BaseInsets()
