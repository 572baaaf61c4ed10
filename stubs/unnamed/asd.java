// Stand-in for the old ads SDK's rewarded video listener (not served).
package unnamed;

public interface asd {
    /** Left the application. */
    void C_();

    /** Completed. */
    void f();

    /** Closed. */
    void D_();

    /** Failed to load. */
    void a(int errorCode);

    /** Loaded. */
    void a();

    /** Opened. */
    void b();

    /** Rewarded. */
    void a(asb reward);

    /** Started. */
    void E_();
}
