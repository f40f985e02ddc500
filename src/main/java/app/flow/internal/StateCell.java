/*
 * Slot whose single state reference is read and swapped atomically through the shared static
 * updater.
 */
package app.flow.internal;

import flows.AbstractStateSlot;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateCell extends AbstractStateSlot {
    public static final AtomicReferenceFieldUpdater<StateCell, Object> STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateCell.class, Object.class, "_state");
    /**
     * Must stay volatile: AtomicReferenceFieldUpdater rejects non-volatile fields.
     */
    private volatile Object _state;
}
