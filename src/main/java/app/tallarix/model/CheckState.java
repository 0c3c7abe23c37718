/*
 * Mutable holder for the header's 0, 1 or 2 selection state.
 */
package app.tallarix.model;

public final class CheckState {
    public int state;
}
