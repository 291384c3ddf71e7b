/*
 * Declares an empty interface with no methods for usage-timer code.
 */
package app.core.common.lib.contract.usage;

public interface UsageTimerContract {
}
