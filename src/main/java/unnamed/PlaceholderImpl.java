/*
 * Implements Placeholder without adding any state or behavior of its own.
 */
package unnamed;

public final class PlaceholderImpl implements Placeholder {}
