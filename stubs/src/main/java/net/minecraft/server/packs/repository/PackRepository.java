// Stand-in for Minecraft's PackRepository (not the real one): the available packs and the selected ones, bottom first.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PackRepository {
    private final Map<String, Pack> available = new LinkedHashMap<>();
    private final List<Pack> selected = new ArrayList<>();

    public void addPack(Pack pack) {
        available.put(pack.getId(), pack);
    }

    public Collection<String> getSelectedIds() {
        return selected.stream().map(Pack::getId).toList();
    }

    public Collection<Pack> getSelectedPacks() {
        return List.copyOf(selected);
    }

    /** Selects the known packs among the ids, in their order; required packs that are missing go beneath them. */
    public void setSelected(Collection<String> ids) {
        selected.clear();
        ids.stream().distinct().map(available::get).filter(p -> p != null).forEach(selected::add);
        available.values().stream().filter(p -> p.isRequired() && !selected.contains(p)).forEach(p -> selected.add(0, p));
    }
}
