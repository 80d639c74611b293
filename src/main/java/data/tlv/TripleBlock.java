/*
 * An immutable grouping of three buffers, each set once in the constructor.
 */
package data.tlv;

public final class TripleBlock {
    public TripleBlock(bytes.Buffer first, bytes.Buffer second, bytes.Buffer third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
    public final bytes.Buffer first;
    public final bytes.Buffer second;
    public final bytes.Buffer third;
}
