/*
 * Shows an update dialog with title, version and notes. Its update button queues the apk link with
 * the system DownloadManager into the Downloads directory under the app's external files, as
 * update_<versionNumber>.apk. A forced update hides the cancel text, ignores the back key and
 * keeps the dialog up with its button disabled after queuing. Any other type closes the dialog
 * once the download is queued.
 */
package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 版本更新弹窗：立即更新 hands the apk to the system DownloadManager, whose finished-download
 * notification opens the installer. updateType 1 is a forced update: no 以后再说, no back key.
 */
object UpdateDialog {

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(activity: Activity, title: String, version: String, versionNumber: Int, content: String, url: String, updateType: Int) {
        val dialog = AlertDialog.Builder(activity, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null)
        val tvUpdate = view.findViewById<TextView>(R.id.tv_update)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_version).text = "V$version"
        view.findViewById<TextView>(R.id.tv_content).text = content
        // Only exactly 1 is forced; 0, 2 or any other value gives the optional dialog.
        val forced = updateType == 1
        tvCancel.visibility = if (forced) View.GONE else View.VISIBLE
        tvCancel.setOnClickListener { dialog.dismiss() }
        tvUpdate.setOnClickListener {
            val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // The file name comes from versionNumber, so versionNumber 12 downloads to
            // update_12.apk. The MIME type marks the file as an apk, and the notification stays
            // after completion.
            manager.enqueue(DownloadManager.Request(Uri.parse(url)).setTitle(title)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update_$versionNumber.apk"))
            // Disabling the button stops a second tap from queuing the same download again.
            if (forced) {
                tvUpdate.text = "正在下载..."
                tvUpdate.isEnabled = false
            } else {
                dialog.dismiss()
            }
        }
        // Outside touches never close the dialog; the back key closes only the optional one.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(!forced)
        dialog.setView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
