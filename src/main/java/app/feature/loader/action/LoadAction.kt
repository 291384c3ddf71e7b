package app.feature.loader.action

import androidx.appcompat.widget.DefaultNativeRender

/** The renderer a popup's content is shown through: the ad's view put into the popup's frame. */
class LoadAction : DefaultNativeRender()
