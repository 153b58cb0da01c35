// Stand-in for Sable's SubLevelContainer.
package dev.ryanhcode.sable.api.sublevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.world.level.Level;

public class SubLevelContainer {
	private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();
	private final List<ServerSubLevel> subLevels = new ArrayList<>();

	public static SubLevelContainer getContainer(Level level) {
		return CONTAINERS.computeIfAbsent(level, key -> new SubLevelContainer());
	}

	public List<ServerSubLevel> getAllSubLevels() {
		return subLevels;
	}
}
