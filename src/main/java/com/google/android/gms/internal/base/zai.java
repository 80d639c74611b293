/*
 * ImageView subclass built with a null Context in which every listed method, including the onDraw
 * and onMeasure overrides, throws NoSuchMethodError when called.
 */
package com.google.android.gms.internal.base;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.ImageView;

public final class zai extends ImageView {
    protected zai() {
        super((Context) null);
    }

    public static int zaa() {
        throw new NoSuchMethodError();
    }

    public static void zaa(int i) {
        throw new NoSuchMethodError();
    }

    public static void zaa(Uri uri) {
        throw new NoSuchMethodError();
    }

    protected final void onDraw(Canvas c) {
        throw new NoSuchMethodError();
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        throw new NoSuchMethodError();
    }
}
