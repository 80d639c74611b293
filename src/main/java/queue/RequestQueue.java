package queue;

import vdp.VdpMetadata;

/**
 * Receives the metadata of each vehicle data package handed on to the vehicle, so that the
 * vehicle's confirmation can be matched with it later.
 */
public interface RequestQueue {

    void enqueue(VdpMetadata vdpMetadata);
}
