package app.visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.F8dXe_2;
import kotlin.reflect.jvm.internal.impl.descriptors.d6H8G_2;

public final class ProtectedStaticVisibility extends d6H8G_2 {

    /**
     * The only instance, since the constructor is private.
     */
    public static final ProtectedStaticVisibility instance = new ProtectedStaticVisibility();

    private ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    public String YeCHt() {
        return "protected/*protected static*/";
    }

    @Override
    public d6H8G_2 fpufA() {
        return F8dXe_2.ZiS88_2.JJQbJ;
    }

}
