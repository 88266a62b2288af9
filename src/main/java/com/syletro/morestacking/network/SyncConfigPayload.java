/*
 * Payload record under the `sync_config` id with the same three fields and byte layout as the
 * other config payloads. The codec writes the stack size, then each list as an int count followed
 * by UTF strings. The decoder must read them back in that order for the list boundaries to line
 * up.
 */
package com.syletro.morestacking.network;

import com.syletro.MoreStacking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SyncConfigPayload(int maxStackSize, List<String> blacklist, List<String> blacklistTags) implements CustomPacketPayload {
    public static final Type<SyncConfigPayload> TYPE = new Type<>(MoreStacking.id("sync_config"));
    public static final StreamCodec<FriendlyByteBuf, SyncConfigPayload> CODEC = StreamCodec.ofMember(
            (payload, buf) -> {
                // The layout is an int size, an int item count, item strings, an int tag count,
                // then tag strings.
                buf.writeInt(payload.maxStackSize);
                buf.writeInt(payload.blacklist.size());
                for (String item: payload.blacklist) buf.writeUtf(item);
                buf.writeInt(payload.blacklistTags.size());
                for (String tag: payload.blacklistTags) buf.writeUtf(tag);
            },
            buf -> {
                int maxStackSize = buf.readInt();
                int blSize = buf.readInt();
                List<String> blacklist = new ArrayList<>(blSize);
                for (int i = 0; i < blSize; i++) {
                    blacklist.add(buf.readUtf());
                }
                int tagSize = buf.readInt();
                // The tag list is presized from its own count, which is read only after every item
                // string has been consumed.
                List<String> blacklistTags = new ArrayList<>(tagSize);
                for (int i = 0; i < tagSize; i++) {
                    blacklistTags.add(buf.readUtf());
                }
                return new SyncConfigPayload(maxStackSize, blacklist, blacklistTags);
            }
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
