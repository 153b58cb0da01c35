// Stand-in for the Sable physics system that a pre-physics tick event names.
package dev.ryanhcode.sable.api.physics;

import net.minecraft.server.level.ServerLevel;

public record PhysicsSystem(ServerLevel level) {
	public ServerLevel getLevel() {
		return level;
	}
}
