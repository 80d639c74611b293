/*
 * Turns a drawable resource into bytes by picking a delegate by runtime type. A BitmapDrawable's
 * bitmap is wrapped as a bitmap resource and passed to the bitmap transcoder, and a GifDrawable
 * resource goes to the GIF transcoder. Both delegates are supplied by the caller.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;

/**
 * Handles only bitmap drawables and GifDrawable drawables; any other drawable yields null.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

  private final BitmapPool pool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      @NonNull BitmapPool pool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.pool = pool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Override
  @Nullable
  public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    // BitmapDrawable is checked first; anything else that is not a GifDrawable falls through to
    // null.
    if (drawable instanceof BitmapDrawable) {
      // A new resource is built around the drawable's bitmap, using the pool supplied at
      // construction, so the bitmap transcoder receives a Resource of the type it expects.
      Resource<Bitmap> bitmapResource = BitmapResource
          .obtain(((BitmapDrawable) drawable).getBitmap(), pool);
      return bitmapTranscoder.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      return gifTranscoder.transcode(castGifResource(toTranscode), options);
    } else {
      // We can only handle bitmaps and gifs.
      return null;
    }
  }

  @NonNull
  private static Resource<GifDrawable> castGifResource(@NonNull Resource<Drawable> toTranscode) {
    // The cast is unchecked; it is reached only after instanceof has confirmed that the drawable
    // is a GifDrawable.
    return (Resource<GifDrawable>) (Resource) toTranscode;
  }

}
