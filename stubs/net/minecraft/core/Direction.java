// Stand-in for Minecraft's Direction.
package net.minecraft.core;

public enum Direction {
	DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z), SOUTH(0, 0, 1, Axis.Z), WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

	private final Vec3i normal;
	private final Axis axis;

	Direction(int x, int y, int z, Axis axis) {
		this.normal = new BlockPos(x, y, z);
		this.axis = axis;
	}

	public Vec3i getNormal() {
		return normal;
	}

	public Axis getAxis() {
		return axis;
	}

	public enum Axis {
		X, Y, Z
	}
}
