package app.core.base.Logger2.ui.host

/** The link to an ad shown in a host, as the ad facade's controller hands it out. */
interface Connection
