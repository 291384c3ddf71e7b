/*
 * Empty interface with no members, so implementing it requires nothing.
 */
package app.cache.kv;

public interface ServiceContract {
}
