// Stand-in for Minecraft's Resource (not the real one): a file and the pack it comes from.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public record Resource(String sourcePackId, URL url) {
    public InputStream open() throws IOException {
        return url.openStream();
    }
}
