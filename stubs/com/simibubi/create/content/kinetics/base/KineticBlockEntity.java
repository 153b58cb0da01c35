// Stand-in for Create's KineticBlockEntity.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntity extends SmartBlockEntity {
	public KineticNetwork network;
	protected float lastStressApplied;
	private float speed;

	public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * Returns the stored value, where Create computes it from the block's configured stress
	 * impact.
	 */
	public float calculateStressApplied() {
		return lastStressApplied;
	}

	public boolean hasNetwork() {
		return network != null;
	}

	public KineticNetwork getOrCreateNetwork() {
		return network;
	}
}
