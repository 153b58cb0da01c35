// Stand-in for Sable's QueuedForceGroup: it records the point forces queued for the next physics step.
package dev.ryanhcode.sable.api.physics.force;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3d;

public class QueuedForceGroup {
	private final List<PointForce> pointForces = new ArrayList<>();

	public void applyAndRecordPointForce(Vector3d position, Vector3d force) {
		pointForces.add(new PointForce(position, force));
	}

	public List<PointForce> getRecordedPointForces() {
		return pointForces;
	}

	public record PointForce(Vector3d position, Vector3d force) {
	}
}
