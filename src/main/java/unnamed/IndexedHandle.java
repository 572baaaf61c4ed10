/*
 * Pairs a HandleValue with the index kept by IndexedEntry.
 */
package unnamed;

public final class IndexedHandle extends IndexedEntry {
  public final HandleValue handle;

  public IndexedHandle(final int index, HandleValue handle) {
    super(index);
    this.handle = handle;
  }
}
