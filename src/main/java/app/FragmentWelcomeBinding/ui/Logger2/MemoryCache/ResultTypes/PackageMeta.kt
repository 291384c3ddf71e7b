package app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes

/** The status the configuration server reports for the program's package. */
class PackageMeta(val status: Int)
