// Stand-in for Create's BlockEntityBehaviour.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntityBehaviour {
	/**
	 * Drops the block entity, which Create keeps in a field.
	 */
	public BlockEntityBehaviour(SmartBlockEntity blockEntity) {
	}

	public abstract BehaviourType<?> getType();

	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
	}

	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
	}
}
