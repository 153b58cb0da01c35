/*
 * A value box transform centred in the block that applies no rotation, accepts every hit and never
 * renders, so a hit anywhere on the block reaches the value setting without a visible box.
 */
package ru.evvoria.dndecorsable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class DnDecorSableWholeBlockValueBox extends ValueBoxTransform {
	@Override
	public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
		return new Vec3(0.5, 0.5, 0.5);
	}

	@Override
	public void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack poseStack) {
	}

	@Override
	public boolean testHit(LevelAccessor level, BlockPos pos, BlockState state, Vec3 localHit) {
		return true;
	}

	@Override
	public boolean shouldRender(LevelAccessor level, BlockPos pos, BlockState state) {
		return false;
	}
}
