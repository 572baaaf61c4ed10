/*
 * provide creates a client from the shared ClientFactory; create returns the held PlayerProvider.
 */
package unnamed;

public final class PlayerProvider implements InstanceProvider {

  @Override
  public final Object provide() {
    ClientVariant variant = ClientVariants.CURRENT;
    return ClientFactory.getInstance().create();
  }

  public static PlayerProvider create() {
    return PlayerProviderHolder.getInstance();
  }
}
