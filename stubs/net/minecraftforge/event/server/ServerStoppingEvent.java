// Stand-in for Forge, not its code.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppingEvent extends Event {
}
