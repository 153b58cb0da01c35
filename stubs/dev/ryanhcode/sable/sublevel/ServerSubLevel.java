// Stand-in for Sable's ServerSubLevel.
package dev.ryanhcode.sable.sublevel;

import java.util.HashMap;
import java.util.Map;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

public class ServerSubLevel {
	private final ServerLevelPlot plot = new ServerLevelPlot();
	private final Map<ForceGroup, QueuedForceGroup> queuedForceGroups = new HashMap<>();

	public ServerLevelPlot getPlot() {
		return plot;
	}

	public QueuedForceGroup getOrCreateQueuedForceGroup(ForceGroup group) {
		return queuedForceGroups.computeIfAbsent(group, key -> new QueuedForceGroup());
	}
}
