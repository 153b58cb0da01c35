// Create's FlywheelBlockEntity woven with the mixin: after tick() and read(...), its @Inject handlers at TAIL run.
package example;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.evvoria.dndecorsable.mixin.FlywheelBlockEntitySablePropellerMixin;

public class WovenFlywheel extends FlywheelBlockEntitySablePropellerMixin {
	public WovenFlywheel(BlockPos pos, BlockState state) {
		super(new BlockEntityType<>(), pos, state);
	}

	@Override
	public void tick() {
		super.tick();
		atTail("tick");
	}

	@Override
	public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		atTail("read", tag, registries, clientPacket);
	}

	private void atTail(String method, Object... args) {
		for (Method handler : FlywheelBlockEntitySablePropellerMixin.class.getDeclaredMethods()) {
			Inject inject = handler.getAnnotation(Inject.class);
			// Only TAIL handlers that list this method name run here, with its arguments plus a
			// new CallbackInfo; Mixin itself would also weave handlers at HEAD, RETURN and other
			// points.
			if (inject != null && List.of(inject.method()).contains(method) && "TAIL".equals(inject.at()[0].value())) {
				Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
				handlerArgs[args.length] = new CallbackInfo(method, inject.cancellable());
				try {
					handler.setAccessible(true);
					handler.invoke(this, handlerArgs);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
