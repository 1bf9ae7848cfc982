// Stand-in for Minecraft's ResourceManager (not the real one): looks files up in the selected packs, the topmost first.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;

public class ResourceManager {
    private final List<Pack> packs;

    /** The packs, bottom first. */
    public ResourceManager(Collection<Pack> packs) {
        this.packs = List.copyOf(packs);
    }

    public Optional<Resource> getResource(ResourceLocation location) {
        List<Resource> stack = getResourceStack(location);
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack.get(stack.size() - 1));
    }

    /** Every pack's copy of the file, bottom first. */
    public List<Resource> getResourceStack(ResourceLocation location) {
        List<Resource> found = new ArrayList<>();
        for (Pack pack : packs) {
            URL url = pack.find("assets/" + location.namespace() + "/" + location.path());
            if (url != null) {
                found.add(new Resource(pack.getId(), url));
            }
        }
        return found;
    }
}
