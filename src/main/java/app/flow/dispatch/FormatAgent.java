package app.flow.dispatch;

/**
 * Base of the format agents that keep a network's loaded ads by request id (written from its callers, the agents of
 * {@link ads.bridge.AdAdapter}): what an agent keeps and drops is {@link StateDispatcher}'s.
 */
public abstract class FormatAgent extends StateDispatcher {
}
