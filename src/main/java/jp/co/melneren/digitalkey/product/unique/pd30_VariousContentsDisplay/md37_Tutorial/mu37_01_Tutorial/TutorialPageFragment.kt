/*
 * Shows one tutorial page whose content depends on an index carried in the fragment arguments.
 * createFragment stores the index under "INDEX". onCreateView binds the view model, then reads the
 * index back and passes it to setImage.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.TutorialFragmentItemBinding
import org.koin.androidx.viewmodel.ext.android.getStateViewModel

class TutorialPageFragment : Fragment() {
    companion object {
        fun createFragment(idx : Int): TutorialPageFragment {
            val fragment = TutorialPageFragment()
            val bundle = Bundle()
            bundle.putInt("INDEX", idx)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = TutorialFragmentItemBinding.inflate(inflater)

        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Without arguments the view is returned without setImage being called, so the view
        // model's image is left as it was.
        val bundle = arguments ?: return binding.root
        // getInt returns 0 when "INDEX" is absent from a non-null bundle.
        val index = bundle.getInt("INDEX")

        //set viewmodel values
        viewModel.setImage(index)
        return binding.root
    }

    var viewCache: MutableMap<Int?, View?> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Clearing the cache after the view is destroyed drops references to views that no longer
     * exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // Resolved against this fragment's saved state, without qualifier, bundle or parameters
    private val viewModel: TutorialItemViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel(TutorialItemViewModel::class, null, null, null)
    }

}
