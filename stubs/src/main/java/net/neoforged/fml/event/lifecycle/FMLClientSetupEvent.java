// Stand-in for NeoForge's FMLClientSetupEvent (not the real one): collects the work that the loader runs after the event.
package net.neoforged.fml.event.lifecycle;

import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work;

    public FMLClientSetupEvent(List<Runnable> work) {
        this.work = work;
    }

    public void enqueueWork(Runnable task) {
        work.add(task);
    }
}
