package app.ads.sdk.core.api.result.model

/** An ad unit's result carries the request it answers: the ad facade's [app.core.sdk.ad.manager.model.request.AdRequest]. */
typealias AdResult = app.core.sdk.ad.manager.model.request.AdRequest
