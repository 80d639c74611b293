/*
 * Extracts a GIF drawable's underlying encoded bytes without re-encoding any frames. It does not
 * recycle the input resource.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.util.ByteBufferUtil;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> gifData,
      @NonNull Options options) {
    GifDrawable gifDrawable = gifData.get();
    ByteBuffer byteBuffer = gifDrawable.getBuffer();
    // The bytes come from the drawable's buffer, so the output keeps the original GIF encoding.
    return new SimpleResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
