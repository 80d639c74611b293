package app.probe;

/**
 * Tells whether the network can be used: refresh polls the networks, check says whether one is online.
 */
public interface NetworkProbe {

    void refresh();

    boolean check();
}
