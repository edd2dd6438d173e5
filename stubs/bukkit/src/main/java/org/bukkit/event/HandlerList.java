/* Stand-in for Bukkit's HandlerList; the stand-in plug-in manager finds handlers by the event's class. */
package org.bukkit.event;

public class HandlerList {
}
