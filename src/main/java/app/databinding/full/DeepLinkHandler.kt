package app.databinding.full

import app.module.common.service.data.IntentHandler

/** The intent handler MainApplication hands out for the deep links it receives. */
class DeepLinkHandler : IntentHandler.DefaultIntentHandler()
