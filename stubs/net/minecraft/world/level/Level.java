// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Level implements LevelAccessor {
	public final boolean isClientSide;
	public final RandomSource random = RandomSource.create();
	public final List<ParticleOptions> particles = new ArrayList<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

	public Level(boolean isClientSide) {
		this.isClientSide = isClientSide;
	}

	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		blockEntity.setLevel(this);
		blockEntities.put(blockEntity.getBlockPos(), blockEntity);
	}

	public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		// Keeps just the options, on either side; Minecraft's base Level, which servers use,
		// ignores this call.
		particles.add(options);
	}
}
