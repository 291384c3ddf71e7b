package app.sdk.core.api.fragment.model

/** One ad entry that the ad/page callbacks hand on (AdFragmentListener.loadAds, loadAdsFor); they read no member of it. */
class AdItem
