/*
 * Hook for block entities to push a sub-level each physics step.
 */
package ru.evvoria.dndecorsable;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

public interface LargeFanPhysicsAccess {
	void dndecorsable$applyLargeFanForce(ServerSubLevel subLevel, double timeStep);
}
