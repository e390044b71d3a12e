// Stand-in.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel m_129783_ = new ServerLevel(this);
    public ServerLevel m_129783_() { return m_129783_; }
}
