// Stand-in for Sable's ForceGroup.
package dev.ryanhcode.sable.api.physics.force;

public record ForceGroup(String name) {
}
