// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final ParticleOptions POOF = new ParticleOptions() {
		@Override
		public String toString() {
			return "minecraft:poof";
		}
	};
}
