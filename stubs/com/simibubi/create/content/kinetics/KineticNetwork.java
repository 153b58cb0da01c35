// Stand-in for Create's KineticNetwork.
package com.simibubi.create.content.kinetics;

import java.util.HashMap;
import java.util.Map;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

public class KineticNetwork {
	public final Map<KineticBlockEntity, Float> members = new HashMap<>();

	public void add(KineticBlockEntity member) {
		member.network = this;
		members.put(member, member.calculateStressApplied());
	}

	public void updateStressFor(KineticBlockEntity member, float stress) {
		members.put(member, stress);
	}
}
