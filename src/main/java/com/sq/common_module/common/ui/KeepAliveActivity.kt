package com.sq.common_module.common.ui

import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.sq.common_module.common.repository.CommonRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * One-pixel screen that keeps the process in the foreground while the screen is off; it closes as
 * soon as it is resumed with the screen on.
 */
@AndroidEntryPoint
class KeepAliveActivity : AppCompatActivity() {
    @Inject
    lateinit var repository: CommonRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.START or Gravity.TOP)
        // A 1×1 window pinned to the top-left corner keeps the activity running while nothing is
        // visible.
        window.attributes = window.attributes.apply { x = 0; y = 0; width = 1; height = 1 }
    }

    override fun onResume() {
        super.onResume()
        // isInteractive is true while the screen is on, and the window is then no longer needed.
        if ((getSystemService(POWER_SERVICE) as android.os.PowerManager).isInteractive) finish()
    }
}
