package bindingadapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * 画像・ページ表示のバインディングアダプター
 */
object ImageBindingAdapter {

    private val registeredCallbacks = WeakHashMap<ViewPager2, WeakReference<ViewPager2.OnPageChangeCallback>>()

    /**
     * 画像を表示する(nullの場合は表示中の画像を消す)
     */
    @BindingAdapter("image")
    @JvmStatic
    fun setImage(imageView: ImageView, bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }

    /**
     * 画像リソース(GIFはアニメーション)を表示する。読み込み中はplaceholderを表示する
     */
    @BindingAdapter("imageResource", "placeholder", requireAll = false)
    @JvmStatic
    fun setImage(imageView: ImageView, resId: Int, placeholder: Drawable?) {
        Glide.with(imageView).load(resId).placeholder(placeholder).into(imageView)
    }

    /**
     * ViewPager2にアダプターとページ切替コールバックを設定する
     */
    @BindingAdapter("adapter", "pageChangeCallback")
    @JvmStatic
    fun bindViewPager(viewPager: ViewPager2, adapter: RecyclerView.Adapter<*>?, callback: ViewPager2.OnPageChangeCallback?) {
        viewPager.adapter = adapter
        registeredCallbacks.remove(viewPager)?.get()?.let { viewPager.unregisterOnPageChangeCallback(it) }
        callback?.let {
            viewPager.registerOnPageChangeCallback(it)
            registeredCallbacks[viewPager] = WeakReference(it)
        }
    }
}
