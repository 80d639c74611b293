package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;

import gif.CompromiseSender;
import load.Options;
import resource.SimpleResource;
import setDkLibInterface.AdviceNotificationDialogFragment;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<CompromiseSender, byte[]> {

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<CompromiseSender> gifData,
      @NonNull Options options) {
    CompromiseSender gifDrawable = gifData.get();
    // The bytes come from the drawable's held buffer, not from re-encoding frames; gifData is
    // never recycled here.
    ByteBuffer byteBuffer = gifDrawable.getBuffer();
    return new SimpleResource(AdviceNotificationDialogFragment.toBytes(byteBuffer));
  }
}
