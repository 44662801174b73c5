/*
 * Shows a single screen inflated from the privacy-policy layout binding and adds no behaviour of
 * its own. The binding is created in onCreateView and set back to null in onDestroyView, so the
 * fragment holds no view after it is destroyed.
 */
package com.david.waterreminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.david.waterreminder.databinding.FragmentPrivacypolicyBinding

class SecondFragment : Fragment() {

    private var _binding: FragmentPrivacypolicyBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentPrivacypolicyBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
