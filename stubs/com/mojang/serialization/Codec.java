// Stand-in for DataFixerUpper's Codec, for JSON alone.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
	DataResult<A> parse(JsonOps ops, JsonElement input);
}
