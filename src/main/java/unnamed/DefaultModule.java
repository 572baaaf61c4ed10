package unnamed;

/** The toolkit's module of context-free defaults. */
public class DefaultModule {
}
