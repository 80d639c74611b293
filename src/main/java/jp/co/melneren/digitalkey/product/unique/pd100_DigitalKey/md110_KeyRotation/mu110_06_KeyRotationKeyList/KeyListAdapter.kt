package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import app.databinding.KeyRotationKeyListItemBinding

/**
 * リスト表示用のアダプター
 *
 * @param context                Context
 * @param resourceId         表示用のリソースID（mu110_06_keyListFragmentのリスト）
 * @param list             　表示データ
 * @param inflater               レイアウト展開用
 * @param fragment               Fragment(Lifecycle用)
 *
 */
class KeyListAdapter(
    context: Context,
    resourceId: Int,
    list: MutableList<KeyListItemData>, //表示データ
    private val inflater: LayoutInflater, //レイアウト展開用
    private val fragment: Fragment //Fragment(Lifecycle用)
) : ArrayAdapter<KeyListItemData>(context, resourceId, list) {

    /**
     * リスト表示処理
     *
     * @param position              参照するListの位置
     * @param convertView           前回使っていた表示のView
     * @param parent              Viewがアタッチされるパラメータ
     *
     * @return　リスト表示Viewを返す
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        //レイアウトの展開
        val binding =
            KeyRotationKeyListItemBinding.inflate(inflater)
        //１行分のデータ
        val keyListItemData = getItem(position)
        //MVVMを有効化()
        binding.lifecycleOwner = fragment
        //keyListItemDataをBindingにセット
        binding.viewModel = keyListItemData

        // A new binding is inflated on every call and convertView is never reused, which is why
        // the ViewHolder lint check is suppressed. Using the fragment as lifecycle owner lets each
        // row pick up imgBitmap once it is posted.
        return binding.root
    }
}
