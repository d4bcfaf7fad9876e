/*
 * Shows the system app list from the activity-scoped MainViewModel in a divided RecyclerView and
 * opens AppInfoActivity for a tapped entry. onCreateView inflates the binding, shows a loading
 * placeholder, then observes systemBeans so each emission replaces the adapter's list. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package com.garlelor.apkanaly.ui.system

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.garlelor.apkanaly.MainViewModel
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.activity.AppInfoActivity
import com.garlelor.apkanaly.adapter.AppAdapter
import com.garlelor.apkanaly.bean.AppBean
import com.garlelor.apkanaly.databinding.FragmentSystemBinding

class SystemFragment : Fragment() {

    /**
     * activityViewModels hands back the MainViewModel owned by the host activity, so lists it
     * loads are shared with sibling fragments instead of reloaded here.
     */
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Belongs to the fragment rather than the view, so the same adapter is reattached when the
     * view is recreated.
     */
    private val appAdapter: AppAdapter = AppAdapter()
    private var _binding: FragmentSystemBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSystemBinding.inflate(inflater, container, false)
        val root: View = binding.root
        binding.recycler.let {
            it.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            it.adapter = appAdapter

        }
        // The loading layout stays up until the first list is delivered.
        appAdapter.setEmptyView(R.layout.recycler_loading)

        // Bound to viewLifecycleOwner so delivery stops once the view is destroyed; an empty list
        // replaces the loading layout with the no-data layout.
        viewModel.systemBeans.observe(viewLifecycleOwner) {
            appAdapter.setList(it)
            if (it.isEmpty()) appAdapter.setEmptyView(R.layout.empty_no_data)
        }

        appAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as AppBean
            val intent = Intent(context, AppInfoActivity::class.java)
            intent.putExtra("mPackageName", bean.packageName)
            startActivity(intent)
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, since the fragment instance can outlive its view.
        _binding = null
    }


}
