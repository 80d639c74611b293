/*
 * Constant state with no changing configurations; newDrawable returns zah.zaa rather than building
 * a new drawable.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

final class zag extends Drawable.ConstantState {
    zag() {
    }

    public final int getChangingConfigurations() {
        return 0;
    }

    public final Drawable newDrawable() {
        return zah.zaa;
    }
}
