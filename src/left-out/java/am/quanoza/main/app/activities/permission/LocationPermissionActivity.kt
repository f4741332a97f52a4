/*
 * Shows a screen whose button asks the system for fine and coarse location access, then routes the
 * user onward once the answer arrives. The click handler calls requestLocationPermission, and the
 * platform replies through onRequestPermissionsResult tagged with REQUEST_LOCATION_PERMISSION.
 * openNextScreen then picks the login or map screen by login state and finishes this activity.
 */
package am.quanoza.main.app.activities.permission

import am.quanoza.main.R
import am.quanoza.main.app.screens.login.LoginActivity
import am.quanoza.main.app.screens.map.MainActivity
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import auth.LogoutHelper

class LocationPermissionActivity : AppCompatActivity() {

    private fun requestLocationPermission() {
        // Both permissions go in one request, so grantResults has one entry per permission in this
        // order; only the first (fine location) is checked later.
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), REQUEST_LOCATION_PERMISSION
        )
    }

    private fun onPermissionButtonClick(view: View) {
        requestLocationPermission()
    }

    private fun openNextScreen() {
        val intent =
            if (!LogoutHelper.get().isLoggedIn()) {
                Intent(this, LoginActivity::class.java)
            } else {
                Intent(this, MainActivity::class.java)
            }
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back does not return to the
        // permission prompt.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.location_permission)
        // The function reference fits View.OnClickListener's single View parameter.
        findViewById<View>(R.id.permissionButton).setOnClickListener(::onPermissionButtonClick)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty result means the request was interrupted; nothing navigates and the user
            // stays here to tap again.
            if (grantResults.isNotEmpty()) {
                // Only the fine-location result is inspected, so coarse granted with fine denied
                // takes the else branch.
                if (grantResults.first() == PERMISSION_GRANTED) {
                    openNextScreen()
                } else {
                    // A denial also moves on, so the app continues without location access.
                    openNextScreen()
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }
            }
        }
    }

    companion object {

        /**
         * Ties the result callback back to this request; results with other codes are ignored.
         */
        private const val REQUEST_LOCATION_PERMISSION = 100
    }

}
