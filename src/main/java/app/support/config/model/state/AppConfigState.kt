package app.support.config.model.state

import app.support.config.model.AppConfig

/** Where the SDK's configuration stands: the last one received, if any. */
class AppConfigState(val data: AppConfig?)
