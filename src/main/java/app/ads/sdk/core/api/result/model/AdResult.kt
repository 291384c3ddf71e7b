package app.ads.sdk.core.api.result.model

/** One event of an observed ad unit: the unit it is about. */
class AdResult(val adUnitId: String)
