/*
 * On the client, turns a sneaking right-click on a smart block entity whose scroll behaviour is
 * the thrust limit into opening the value settings screen for it. Each guard returns early and
 * leaves the click alone, so other blocks and clicks without sneaking behave as usual.
 */
package ru.evvoria.dndecorsable.client;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsScreen;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import net.createmod.catnip.gui.ScreenOpener;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import ru.evvoria.dndecorsable.DnDecorSableMod;
import ru.evvoria.dndecorsable.DnDecorSableThrustLimitBehaviour;

@EventBusSubscriber(modid = DnDecorSableMod.MOD_ID, value = Dist.CLIENT)
public final class LargeFanSettingsClientEvents {
	private LargeFanSettingsClientEvents() {
	}

	@SubscribeEvent
	public static void onShiftRightClickLargeFan(PlayerInteractEvent.RightClickBlock event) {
		// Server-side calls are ignored, since only the client opens a screen.
		if (event.getSide() != LogicalSide.CLIENT) {
			return;
		}

		Player player = event.getEntity();
		if (player == null || !player.isShiftKeyDown()) {
			return;
		}

		Level level = event.getLevel();
		BlockEntity blockEntity = level.getBlockEntity(event.getPos());
		if (!(blockEntity instanceof SmartBlockEntity smartBlockEntity)) {
			return;
		}

		ScrollValueBehaviour scroll = smartBlockEntity.getBehaviour(ScrollValueBehaviour.TYPE);
		if (!(scroll instanceof DnDecorSableThrustLimitBehaviour thrustLimit)) {
			return;
		}

		BlockHitResult hitResult = event.getHitVec();
		if (hitResult == null) {
			return;
		}

		// Cancelling with SUCCESS stops the block's normal use for this click, so the screen opens
		// instead of the block's own interaction.
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.SUCCESS);
		// The screen gets the board, the current row and value, and the behaviour's net id, and
		// reports hovered settings back to the behaviour.
		ScreenOpener.open(new ValueSettingsScreen(
				event.getPos(),
				thrustLimit.createBoard(player, hitResult),
				thrustLimit.getValueSettings(),
				thrustLimit::newSettingHovered,
				thrustLimit.netId()
		));
	}
}
