/*
 * Lists user-installed apps from the shared MainViewModel and launches AppInfoActivity with the
 * chosen package name. The view is built in onCreateView, where a loading placeholder is set
 * before userBeans is observed. Every emission replaces the adapter contents, and an empty one
 * switches to a no-data layout. Clearing the binding in onDestroyView ends the window in which the
 * binding getter works.
 */
package com.garlelor.apkanaly.ui.user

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
import com.garlelor.apkanaly.databinding.FragmentUserBinding

class UserFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment reads the same userBeans instance other screens
     * use.
     */
    private val viewModel: MainViewModel by activityViewModels()

    private var _binding: FragmentUserBinding? = null

    /**
     * Non-null view only inside the view lifecycle; accessing it elsewhere throws.
     */
    private val binding get() = _binding!!

    /**
     * Kept across view recreation because it lives with the fragment.
     */
    private val appAdapter: AppAdapter = AppAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        _binding = FragmentUserBinding.inflate(inflater, container, false)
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
        appAdapter.setEmptyView(R.layout.recycler_loading)

        // Observation ends with the view, preventing updates to a detached adapter.
        viewModel.userBeans.observe(viewLifecycleOwner) {
            appAdapter.setList(it)
            if (it.isEmpty()) appAdapter.setEmptyView(R.layout.empty_no_data)
        }

        appAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as AppBean
            // position indexes the adapter's current data, which the click handler casts to
            // AppBean.
            val intent = Intent(context, AppInfoActivity::class.java)
            intent.putExtra("mPackageName", bean.packageName)
            startActivity(intent)
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view can be collected.
        _binding = null
    }


}
