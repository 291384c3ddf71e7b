package app.core.sdk.ad.manager.model

/** A loaded ad position, as the ad facade's controller hands it out. */
interface AdSlot
