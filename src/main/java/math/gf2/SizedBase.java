/*
 * Base type holding an order and a dimension that subclasses set and callers read.
 */
package math.gf2;

public abstract class SizedBase {

    protected int order;
    protected int dimension;

    public int getDimension() {
        return dimension;
    }

    public int getOrder() {
        return order;
    }
}
