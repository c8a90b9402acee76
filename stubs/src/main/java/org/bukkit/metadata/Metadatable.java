// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.metadata;

import java.util.List;

/** Holds metadata values by key, one value per owning plug-in. */
public interface Metadatable {
    void setMetadata(String metadataKey, MetadataValue newMetadataValue);

    List<MetadataValue> getMetadata(String metadataKey);

    boolean hasMetadata(String metadataKey);
}
