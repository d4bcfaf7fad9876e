/*
 * Consent dialog that cannot be cancelled. It shows the privacy notice with two tappable links and
 * reports agree or disagree to a listener. onCreate builds the notice from string resources, finds
 * each bracketed link title inside it and attaches a ClickableSpan over that range. Each span
 * opens PrivacyActivity with a bundled HTML page chosen by the device language. Neither button
 * dismisses the dialog, so the listener decides what happens next and should be set before the
 * user can press anything.
 */
package com.garlelor.apkanaly.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.activity.PrivacyActivity

import java.util.Locale

class PrivacyDialog(context: Context) : AlertDialog(context, R.style.customDialog) {
    private var onClickBottomListener: OnClickBottomListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        // The user must press agree or disagree, because back and outside taps are ignored.
        setCancelable(false)

        /* 隐私内容*/
        val agree: Button?
        val disagree: Button?
        disagree = findViewById(R.id.dialog_negative)
        disagree?.setOnClickListener {
            if (onClickBottomListener != null) {
                onClickBottomListener!!.onNegativeClick(this@PrivacyDialog)
            }
        }
        agree = findViewById(R.id.dialog_positive)
        agree?.setOnClickListener {
            if (onClickBottomListener != null) {
                onClickBottomListener!!.onPositiveClick(this@PrivacyDialog)
            }
        }
        val privacyAgreement = findViewById<TextView>(R.id.privacy_text)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans below.
        privacyAgreement?.movementMethod = LinkMovementMethod.getInstance()
        val serviceTips = context.getString(R.string.privacy_info)
        // The notice has the agreement title in its first %s and the statement title in its
        // second.
        val serviceTipContent = String.format(serviceTips, context.getString(R.string.privacy_agreement), context.getString(R.string.privacy_statement))
        val serviceTipContentSpan = SpannableString(serviceTipContent)
        val privacyAgreementText = String.format("《%s》", context.getString(R.string.privacy_agreement))
        val privacyPolicyText = String.format("《%s》", context.getString(R.string.privacy_statement))
        // lastIndexOf picks the last match if the title appears more than once. If privacy_info
        // does not wrap the title in 《》, this is -1 and the setSpan call below throws.
        val agreementStart = serviceTipContent.lastIndexOf(privacyAgreementText)
        val policyStart = serviceTipContent.lastIndexOf(privacyPolicyText)

        // Opens the agreement page. Any language code containing "zh" gets the Chinese file and
        // every other language gets the English one.
        val serviceAgreementClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@PrivacyDialog.context, PrivacyActivity::class.java)
                val strLanguage = Locale.getDefault().language
                if (strLanguage.contains("zh")){
                    intent.putExtra("web_path", "file:///android_asset/html/agreement_zh.html")
                } else {
                    intent.putExtra("web_path", "file:///android_asset/html/agreement_en.html")
                }
                // PrivacyActivity receives the page location as web_path and the heading as
                // web_title.
                intent.putExtra("web_title" , context.getString(R.string.privacy_agreement))
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Puts a blue colour filter on the paint, then super applies the default link
                // colour and underline.
                ds.colorFilter = PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP)
                super.updateDrawState(ds)
            }
        }
        // Despite its name, this span opens the privacy statement page and is attached at
        // policyStart.
        val privacyAgreementClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@PrivacyDialog.context, PrivacyActivity::class.java)
                val strLanguage = Locale.getDefault().language
                if (strLanguage.contains("zh")){
                    intent.putExtra("web_path", "file:///android_asset/html/privacy_zh.html")
                } else {
                    intent.putExtra("web_path", "file:///android_asset/html/privacy_en.html")
                }
                intent.putExtra("web_title" , context.getString(R.string.privacy_statement))

                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.colorFilter = PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP)
                super.updateDrawState(ds)
            }
        }
        // Each span covers the brackets as well. For "《A》" that is agreementStart to agreementStart + 3.
        serviceTipContentSpan.setSpan(serviceAgreementClick, agreementStart, agreementStart + privacyAgreementText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // With INCLUSIVE_EXCLUSIVE, text inserted at a span's start joins the link, but text
        // inserted at its end does not.
        serviceTipContentSpan.setSpan(privacyAgreementClick, policyStart, policyStart + privacyPolicyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        privacyAgreement?.text = serviceTipContentSpan
    }

    /**
     * Returns the dialog so the call can be chained before show().
     */
    fun setOnClickBottomListener(onClickBottomListener: OnClickBottomListener): PrivacyDialog {
        this.onClickBottomListener = onClickBottomListener
        return this
    }

    interface OnClickBottomListener {
        fun onPositiveClick(dialog: PrivacyDialog)
        fun onNegativeClick(dialog: PrivacyDialog)
    }
}
