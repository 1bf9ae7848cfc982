// Stand-in for Minecraft's Options (not the real one): the options the mod reads, kept in memory.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.repository.PackRepository;

public class Options {
    public boolean hideGui;
    public List<String> resourcePacks = new ArrayList<>();
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    /** Stores the repository's selection and reloads the resources. */
    public void updateResourcePacks(PackRepository repository) {
        resourcePacks = new ArrayList<>(repository.getSelectedIds());
        Minecraft.getInstance().reloadResourcePacks();
    }
}
