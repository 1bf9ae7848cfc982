// Stand-in for JourneyMap's IClientPlugin (not the real one).
package journeymap.api.v2.client;

public interface IClientPlugin {
    String getModId();

    void initialize(IClientAPI jmClientApi);
}
