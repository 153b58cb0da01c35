// Stand-in for Catnip's ScreenOpener: it keeps the screen opened last, and draws nothing.
package net.createmod.catnip.gui;

public final class ScreenOpener {
	private static Object current;

	public static void open(Object screen) {
		current = screen;
	}

	public static Object current() {
		return current;
	}
}
