/*
 * Attaches t2 to t1 as a suppressed exception via Throwable.addSuppressed.
 */
package unnamed;

public final class SuppressingStrategy extends ThrowableSuppressor {
    @Override
    public final void suppress(Throwable t1, Throwable t2) {
        t1.addSuppressed(t2);
    }
}
