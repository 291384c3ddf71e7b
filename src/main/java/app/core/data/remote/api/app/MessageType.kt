package app.core.data.remote.api.app

/** One message type the config server lists (no field of it is read). */
class MessageType
