// Stand-in for Balm's Balm (not the real one): the entry point to Balm's event dispatch.
package net.blay09.mods.balm.api;

import net.blay09.mods.balm.api.event.BalmEvents;

public final class Balm {
    private static final BalmEvents EVENTS = new BalmEvents();

    private Balm() {
    }

    public static BalmEvents getEvents() {
        return EVENTS;
    }
}
