package com.velnevio.mydefaultpname.qrcodes

import android.content.DialogInterface

import com.velnevio.ISPEPIDEM.R

import me.dm7.barcodescanner.zxing.ZXingScannerView

/** The "OK" of the Waitlisted alert: closes it and lets the scanner read the next code. */
class WaitlistOkListener(private val activity: CheckInScannerActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.findViewById<ZXingScannerView>(R.id.scanner_view)?.resumeCameraPreview(activity)
    }
}
