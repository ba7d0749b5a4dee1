/*
 * Stand-in for the Bukkit server API's Event: what the server fires to the listeners.
 */
package org.bukkit.event;

public abstract class Event {
}
