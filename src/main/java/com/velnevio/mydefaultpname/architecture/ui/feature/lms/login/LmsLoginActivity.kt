package com.velnevio.mydefaultpname.architecture.ui.feature.lms.login

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for the LMS sign-in screen: sign-in is a service outside this app, so this screen only
 * says where the user is.
 */
class LmsLoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.text = "LMS sign-in"
        setContentView(text)
    }
}
