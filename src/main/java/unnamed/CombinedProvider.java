/*
 * Builds a CombinedValue from the SourceBundle supplied by the first dependency and from the
 * default decorator; a first dependency that is not a SourceProvider fails with
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CombinedProvider implements InstanceProvider {
  public final Dependency sourceProvider;

  // The second provider is accepted but not used.
  public CombinedProvider(Dependency sourceProvider, Dependency transformersProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public final Object provide() {
    SourceBundle decorators = ((SourceProvider) sourceProvider).provide();
    final Decorator decorator = Decorators.DEFAULT;
    // A null Decorators.DEFAULT throws NullPointerException here instead of being passed on to
    // CombinedValue.
    Intrinsics.checkNotNull(decorator);
    return new CombinedValue(decorators, decorator);
  }
}
