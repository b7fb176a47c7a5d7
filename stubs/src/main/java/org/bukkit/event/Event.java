// Stand-in for the Minecraft server's API: an event that the server calls on the plugins' listeners.
// The cancelled state lives here so that each Cancellable event has it.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
