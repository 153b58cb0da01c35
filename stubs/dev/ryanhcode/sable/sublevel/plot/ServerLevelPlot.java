// Stand-in for the plot of a Sable sub-level: the chunks it has loaded.
package dev.ryanhcode.sable.sublevel.plot;

import java.util.ArrayList;
import java.util.List;

public class ServerLevelPlot {
	private final List<PlotChunkHolder> loadedChunks = new ArrayList<>();

	public List<PlotChunkHolder> getLoadedChunks() {
		return loadedChunks;
	}
}
