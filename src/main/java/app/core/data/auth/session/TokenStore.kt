/*
 * Subclasses decide where the token lives; callers read and write it as a plain property.
 */
package app.core.data.auth.session

/** A holder of the session's token (written from its caller, TokenSession). */
abstract class TokenStore {
    abstract var token: String
}
