// Stand-in for the HTTP logging library's level (not served by a registry): how much of a call is logged.
package app.platform.core.module.features.network.mode;

public enum LogLevel {
    NONE, BASIC, STANDARD
}
