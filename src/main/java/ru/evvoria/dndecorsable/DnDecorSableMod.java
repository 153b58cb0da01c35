/*
 * Mod entry class; its id is shared by the event subscribers.
 */
package ru.evvoria.dndecorsable;

import net.neoforged.fml.common.Mod;

@Mod(DnDecorSableMod.MOD_ID)
public final class DnDecorSableMod {
	public static final String MOD_ID = "dndecorsable";

	public DnDecorSableMod() {
	}
}
