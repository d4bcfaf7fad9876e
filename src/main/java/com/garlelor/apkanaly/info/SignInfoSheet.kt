/*
 * Shows signature details as text in a bottom sheet, and a tap on that text opens a share-or-copy
 * dialog with the same text. setData stores the text and an optional verifier result in fields,
 * and onCreateView reads them, so setData must run before the view is created. When a result is
 * present, three lines with the v1, v2 and v3 verification flags go above the text.
 */
package com.garlelor.apkanaly.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.apksig.ApkVerifier
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.BottomSignInfoBinding
import com.garlelor.apkanaly.dialog.ShareCopyDialog

class SignInfoSheet : BottomSheetDialogFragment() {
    private var mInfo: String? = null

    private var mResult: ApkVerifier.Result? = null

    private var _binding: BottomSignInfoBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, since _binding is non-null only
     * between those two calls.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSignInfoBinding.inflate(inflater, container, false)
        val view = binding.root
        var info = mInfo
        if (mResult != null) {
            // info gets the prefixed text, so the share dialog gets exactly what is shown. mInfo
            // keeps the plain text, so a view made again is prefixed only once.
            info = "Verifies\n" +
                    "Verified using v1 scheme (JAR signing): ${mResult?.isVerifiedUsingV1Scheme}\n" +
                    "Verified using v2 scheme (APK Signature Scheme v2): ${mResult?.isVerifiedUsingV2Scheme}\n" +
                    "Verified using v3 scheme (APK Signature Scheme v3): ${mResult?.isVerifiedUsingV3Scheme}" +
                    "\n\n$mInfo"
        }
        binding.bottomSignInfo.text = info
        binding.bottomSignInfo.setOnClickListener {
            ShareCopyDialog(requireContext())
                .setMyTitle(getString(R.string.signature_information))
                .setMyInfo(info)
                .show()
        }
        return view
    }

    /**
     * Returns this so it can be chained after the constructor. A call made after the view exists
     * changes nothing on screen until the view is created again.
     */
    fun setData(info: String?, result: ApkVerifier.Result?): SignInfoSheet {
        mInfo = info
        mResult = result
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding holds the view tree, and the fragment outlives its view, so the reference is
        // dropped here.
        _binding = null
    }
}
