package app.common.ui

/** Marks the SDK's own (ad) screens, which the SDK's activity tracker counts apart. */
interface AdManagerHolder
