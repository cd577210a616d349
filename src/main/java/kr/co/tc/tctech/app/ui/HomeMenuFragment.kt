/*
 * Shows the home screen as a three-column grid of five menu entries, with a toolbar that has a
 * logout action. Menu taps and logout are both handed to the hosting MainActivity. Under any other
 * activity the as? cast yields null and the taps do nothing. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package kr.co.tc.tctech.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import kr.co.tc.tctech.app.MainActivity
import kr.co.tc.tctech.app.R
import kr.co.tc.tctech.app.databinding.FragmentHomeMenuBinding

class HomeMenuFragment : Fragment() {

    private var _binding: FragmentHomeMenuBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    private val menuItems = listOf(
        HomeMenuItem(HomeMenuType.EQUIPMENT, "설비관리", R.drawable.ic_create),
        HomeMenuItem(HomeMenuType.SUB_RESULT, "서브품실적", R.drawable.ic_product),
        HomeMenuItem(HomeMenuType.PROCESS_RESULT, "공정실적", R.drawable.ic_process),
        HomeMenuItem(HomeMenuType.SHIPPING, "출하관리", R.drawable.ic_shipping),
        HomeMenuItem(HomeMenuType.HOLDING, "홀딩실적", R.drawable.ic_pin)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerHomeMenu.layoutManager = GridLayoutManager(requireContext(), 3)

        binding.recyclerHomeMenu.adapter = HomeMenuAdapter(menuItems) { menuType ->
            (activity as? MainActivity)?.openMenu(menuType)
        }

        // 로그아웃 메뉴 리스너
        binding.toolbarHome.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.action_logout) {

                (activity as? MainActivity)?.requestLogout()
                // Returning true marks the logout item as handled; any other item returns false
                // and is left unhandled here.
                true
            } else {
                false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // live on.
        _binding = null
    }
}
