/*
 * Runs an SMS code verification screen: it reads the phone number, hash and digit count from the
 * launching intent, listens for SMS Retriever broadcasts to fill in the PIN field, and sends the
 * code to the view model. A full-length PIN is submitted at once. The confirm button submits only
 * when the PIN is complete and otherwise shows the keyboard. Each view-model result re-enables the
 * button, then either shows a snackbar or opens the next screen in a cleared task. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package am.quanoza.main.app.screens.login

import am.quanoza.main.app.activities.permission.LocationPermissionActivity
import am.quanoza.main.app.screens.map.MainActivity
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import b.ColorIds
import b.DrawableIds
import b.StringIds
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.snackbar.Snackbar
import d.ActivityContract
import g0.SmsVerificationViewModel
import java.util.regex.Pattern
import n1.getDrawable
import p.KeyboardHelper
import app.ui.binding.SmsVerificationBinding
class SmsVerificationActivity : ActivityContract() {

    private var binding: SmsVerificationBinding? = null
    private  var mobile: String? = null
    private  var hash: String? = null
    /**
     * Replaced in onCreate by the "sms_verify_digit_count" extra; it caps the PIN field's length
     * and sets how many digits are matched in SMS text.
     */
    private var digitCount = 4
    /**
     * Set only by onPinEntered and true while the PIN holds exactly digitCount characters; it
     * decides whether confirm submits or shows the keyboard.
     */
    private var pinComplete = false
    private lateinit var viewModel: SmsVerificationViewModel

    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Anything other than an SMS Retriever result is ignored, and missing extras or status
            // end the handling quietly.
            if (intent == null || intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
            val extras = intent.extras ?: return
            val status = extras[SmsRetriever.EXTRA_STATUS] as Status? ?: return

            // Only SUCCESS and TIMEOUT are handled; any other status code has no effect.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String? ?: return
                    val code: String? = findCodeInMessage(message)
                    if (code != null) {
                        binding?.pinEntry?.setText(code)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    Log.d("SMSRetriever", "SMSReceiver: TIMEOUT")
                }
            }
        }
    }

    /**
     * Returns the first run of digitCount consecutive digits. With 4, "Order 12, code 5821" gives
     * "5821" because "12" is too short, and "123456" gives "1234".
     */
    private fun findCodeInMessage(text: String): String? {
        val pattern = Pattern.compile("(\\d{" + digitCount + "})")
        val matcher = pattern.matcher(text)
        if (matcher.find()) {
            return matcher.group(0)
        }
        return null
    }

    private fun launchNextScreen() {
        // If fine location is already granted, the user goes to MainActivity; otherwise they go to
        // LocationPermissionActivity.
        val nextIntent = if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, LocationPermissionActivity::class.java)
        }
        // CLEAR_TASK with NEW_TASK drops this screen and the ones before it, so back cannot return
        // to verification.
        nextIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(nextIntent)
        finish()
    }

    private fun setupConfirmButton() {
        val b = binding ?: return
        b.confirmButton.setOnClickListener { onConfirmClick(b, it) }
    }

    private fun onConfirmClick(b: SmsVerificationBinding, v: View) {
        if (pinComplete) {
            submitCode(b)
        } else {
            KeyboardHelper.showKeyboard(b.pinEntry)
        }
    }

    private fun submitCode(b: SmsVerificationBinding) {
        val mobile = mobile
        val hash = hash
        val code = b.pinEntry.text
        // Does nothing unless mobile, a non-empty code and a non-empty hash are all present.
        if (mobile != null && code != null && code.isNotEmpty() && !hash.isNullOrEmpty()) {
            viewModel.verify(mobile, code.toString(), hash)
        }
    }

    private fun observeViewModel() {
        viewModel.verificationResult().observe(this, Observer {
            binding?.let { b ->
                b.confirmButton.isEnabled = true
                if (it) {
                    onVerificationSucceeded()
                    launchNextScreen()
                } else {
                    showErrorMessage(b)
                }
            }
        })
    }

    private fun showErrorMessage(b: SmsVerificationBinding) {
        Snackbar.make(b.confirmButton, StringIds.verificationFailedMessage, Snackbar.LENGTH_SHORT).show()
    }

    private fun setupToolbar() {
        val b = binding ?: return
        b.toolbar.title = getString(StringIds.toolbarTitle)
        b.toolbar.setTitleTextColor(ContextCompat.getColor(this, ColorIds.toolbarTitleColor))
        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        val d: Drawable? = getDrawable(this, DrawableIds.backArrow)
        d?.setColorFilter(ContextCompat.getColor(this, ColorIds.toolbarIconColor), PorterDuff.Mode.MULTIPLY)
        supportActionBar?.setHomeAsUpIndicator(d)
    }

    private fun setupPinEntry() {
        val b = binding ?: return
        b.pinEntry.setOnPinEnteredListener { onPinEntered(b, it) }
    }

    private fun onPinEntered(b: SmsVerificationBinding, s: CharSequence) {
        // Once the field reaches digitCount characters (e.g. 4 of 4), the code is submitted and
        // the button stays disabled until a result arrives.
        if (s.length == digitCount) {
            pinComplete = true
            b.confirmButton.isEnabled = false
            submitCode(b)
        } else {
            pinComplete = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SmsVerificationBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        viewModel = ViewModelProvider(this)[SmsVerificationViewModel::class.java]

        // If extras are missing, mobile and hash stay null, which blocks submitCode, and
        // digitCount stays 4.
        intent?.let { i ->
            mobile = i.getStringExtra("sms_mobile")
            hash = i.getStringExtra("sms_hash")
            digitCount = i.getIntExtra("sms_verify_digit_count", 4)
        }

        setupToolbar()
        setupPinEntry()
        setupConfirmButton()
        observeViewModel()

        val b = binding
        b?.pinEntry?.setMaxLength(digitCount)

        // Only senders holding SmsRetriever.SEND_PERMISSION can deliver; exporting the receiver
        // lets the Play services broadcast reach it.
        ContextCompat.registerReceiver(
            this, smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.confirmButton?.dispose()
        unregisterReceiver(smsReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts as back.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
