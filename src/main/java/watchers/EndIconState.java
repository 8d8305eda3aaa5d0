/*
 * Pairs an end-icon handler with an int type and defines no methods.
 */
package watchers;

public final class EndIconState {
    public final int type;
    public final EndIconHandler owner;

    public EndIconState(final EndIconHandler endIconDelegate, final int i) {
        this.type = i;
        this.owner = endIconDelegate;
    }
}
