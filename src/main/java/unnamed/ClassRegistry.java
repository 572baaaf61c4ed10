/*
 * Declares how to check for and look up a ClassAdapter for a given class.
 */
package unnamed;

public interface ClassRegistry {

  boolean hasAdapter(Class<?> clazz);

  ClassAdapter getAdapter(Class<?> clazz);
}
