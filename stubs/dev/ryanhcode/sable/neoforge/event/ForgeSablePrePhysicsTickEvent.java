// Stand-in for Sable's ForgeSablePrePhysicsTickEvent.
package dev.ryanhcode.sable.neoforge.event;

import dev.ryanhcode.sable.api.physics.PhysicsSystem;

import net.neoforged.bus.api.Event;

public class ForgeSablePrePhysicsTickEvent extends Event {
	private final PhysicsSystem physicsSystem;
	private final double timeStep;

	public ForgeSablePrePhysicsTickEvent(PhysicsSystem physicsSystem, double timeStep) {
		this.physicsSystem = physicsSystem;
		this.timeStep = timeStep;
	}

	public PhysicsSystem getPhysicsSystem() {
		return physicsSystem;
	}

	public double getTimeStep() {
		return timeStep;
	}
}
