/*
 * On the mod event bus, gives each dndecor boiler item found in the item registry a default
 * offroad tire component. It looks the component type up by id, builds one value by parsing a
 * small JSON object through that type's own codec, and then patches every found boiler with that
 * same value. If the type is not registered or the JSON fails to parse, no item is changed, so the
 * code does nothing unless the offroad tire component exists.
 */
package ru.evvoria.dndecorsable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

@EventBusSubscriber(modid = DnDecorSableMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public final class DnDecorOffroadCompat {
	private static final ResourceLocation OFFROAD_TIRE_COMPONENT = ResourceLocation.fromNamespaceAndPath("offroad", "tire");

	private static final ResourceLocation[] BOILERS = {
			dndecor("iron_boiler"),
			dndecor("netherite_boiler"),
			dndecor("brass_boiler"),
			dndecor("andesite_boiler"),
			dndecor("zinc_boiler"),
			dndecor("copper_boiler"),
			dndecor("industrial_boiler"),
			dndecor("gold_boiler")
	};

	private DnDecorOffroadCompat() {
	}

	@SubscribeEvent
	public static void modifyDefaultComponents(ModifyDefaultComponentsEvent event) {
		Optional<DataComponentType<?>> tireType = BuiltInRegistries.DATA_COMPONENT_TYPE.getOptional(OFFROAD_TIRE_COMPONENT);
		// Returning here leaves every item untouched when the tire component type is not
		// registered.
		if (tireType.isEmpty()) {
			return;
		}

		Optional<Object> tireValue = createSmallTireValue(tireType.get());
		if (tireValue.isEmpty()) {
			return;
		}

		for (ResourceLocation boiler : BOILERS) {
			// Boilers missing from the item registry are skipped one by one; each one found gets
			// the shared parsed value.
			BuiltInRegistries.ITEM.getOptional(boiler).ifPresent(item -> event.modify(item, builder -> setRaw(builder, tireType.get(), tireValue.get())));
		}
	}

	private static ResourceLocation dndecor(String path) {
		return ResourceLocation.fromNamespaceAndPath("dndecor", path);
	}

	/**
	 * The cast is needed because the component's value type is unknown at compile time; the value
	 * comes from this type's own codec, so the two match.
	 */
	@SuppressWarnings("unchecked")
	private static void setRaw(DataComponentPatch.Builder builder, DataComponentType<?> type, Object value) {
		builder.set((DataComponentType<Object>) type, value);
	}

	private static Optional<Object> createSmallTireValue(DataComponentType<?> type) {
		JsonObject tire = new JsonObject();
		tire.addProperty("radius", 0.96875F);
		tire.add("rotation", vec(0.0D, 0.0D, 0.0D));
		tire.add("offset", vec(0.0D, 0.0D, 0.0D));
		// result() is empty on a parse error, which stops all patching; map only widens the parsed
		// value to Object.
		return type.codec().parse(JsonOps.INSTANCE, tire).result().map(value -> value);
	}

	private static JsonArray vec(double x, double y, double z) {
		JsonArray array = new JsonArray();
		array.add(x);
		array.add(y);
		array.add(z);
		return array;
	}
}
