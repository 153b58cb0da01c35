// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3 atLowerCornerOf(Vec3i vec) {
		return new Vec3(vec.getX(), vec.getY(), vec.getZ());
	}

	public static Vec3 atCenterOf(Vec3i vec) {
		return atLowerCornerOf(vec).add(new Vec3(0.5, 0.5, 0.5));
	}

	public Vec3 add(Vec3 other) {
		return new Vec3(x + other.x, y + other.y, z + other.z);
	}

	public Vec3 scale(double factor) {
		return new Vec3(x * factor, y * factor, z * factor);
	}

	public Vec3 cross(Vec3 other) {
		return new Vec3(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
	}

	public Vec3 normalize() {
		double length = Math.sqrt(x * x + y * y + z * z);
		return length < 1.0E-4 ? new Vec3(0, 0, 0) : scale(1 / length);
	}
}
