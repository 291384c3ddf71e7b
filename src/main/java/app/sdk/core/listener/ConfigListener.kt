package app.sdk.core.listener

/** A listener the SDK's config store keeps. */
interface ConfigListener
