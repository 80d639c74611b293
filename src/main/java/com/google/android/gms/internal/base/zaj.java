/*
 * Drawable constant state holding two ints; zaa is reported as the changing configurations, and
 * newDrawable passes this state to a new zaf.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

final class zaj extends Drawable.ConstantState {
    int zaa;
    int zab;

    zaj(@Nullable zaj source) {
        // A null source leaves both fields at zero.
        if (source != null) {
            zaa = source.zaa;
            zab = source.zab;
        }
    }

    public final int getChangingConfigurations() {
        return zaa;
    }

    public final Drawable newDrawable() {
        return new zaf(this);
    }
}
