/*
 * Groups three Buffer references, fixed at construction and exposed as public final fields.
 */
package app.security.keystore;

import bytes.Buffer;

public final class TimerSet {

    public final Buffer first;
    public final Buffer second;
    public final Buffer third;

    public TimerSet(Buffer first, Buffer second, Buffer third){
        this.first = first;
        this.second = second;
        this.third = third;
    }

}
