/*
 * Drives a countdown overlay from the player's duration updates, writing a percentage to a text
 * view and progress bar and the seconds left to another text view. Views come in through the
 * six-argument constructor, and every other player callback is left empty. At the final second it
 * sets a flag, hides the countdown layout and turns the progress text into a reward message; after
 * that, a tap on that text finishes the hosting Activity.
 */
package com.zaltavia.module_findyr.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.leo.android.videoplayer.core.BaseVideoController
import com.zaltavia.module_findyr.R
import com.zaltavia.utils.LogUtils

class VideoControlView : BaseVideoController {


    /**
     * These stay null when the two-argument constructor is used, so every use goes through a safe
     * call.
     */
    var tv_second: TextView? = null
    var tv_progress: TextView? = null
    var seekBar: ProgressBar? = null
    var btn_count_down: LinearLayout? = null
    var price : String = ""
    /**
     * Set at the final second and never cleared, so it is the only gate for finish-on-tap.
     */
    private var isEnd = false

    constructor(
        context: Context,
        tvSecond: TextView,
        tvProgress: TextView,
        progressBar: ProgressBar,
        countDown: LinearLayout,
        price : String
    ) : this(context, null) {



        tv_second = tvSecond
        tv_progress = tvProgress
        seekBar = progressBar
        btn_count_down = countDown
        this.price = price
        // isEnd is read at tap time, so taps before the end do nothing; the context must be an
        // Activity or the cast throws.
        tv_progress?.setOnClickListener {
            if (isEnd){
                (context as Activity).finish()
            }

        }

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun stopPlayer(isPlayComplete: Boolean) {
    }

    override fun startPrepare(uri: Uri?) {
    }

    override fun resetView() {
    }

    override fun updatePlayDuration(currentDuration: Long, videoDuration: Long) {
        // The 0.1 factors cancel, leaving ratio times 100, e.g. 14500 of 15000 ms gives about
        // 96.67, shown as 96.
        val percent = currentDuration*0.1/(videoDuration*0.1)*100
        LogUtils.e("shortVideo--->", "$percent ---$currentDuration ----$videoDuration <--------updatePlayDuration")
        tv_progress?.setText("进度${percent.toInt()}%")
        // The animated overload exists only from API 24, so older devices use the plain call.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            seekBar?.setProgress(percent.toInt(),true)
        }else{
            seekBar?.setProgress(percent.toInt())

        }
        // Integer division truncates, so 14500 ms counts as 14 seconds.
        val current = currentDuration / 1000
        val duration = videoDuration / 1000
        tv_second?.setText("${(duration - current)}" + "s")
        // With 14 of 15 seconds, 14 + 1 >= 15 holds, so the last partial second counts as the end;
        // this branch repeats on every later update.
        if (current + 1 >= duration) {
            //结束播放
            isEnd = true
            btn_count_down?.visibility = View.GONE
            videoControl?.w()
            tv_progress?.setBackgroundResource(R.drawable.progress_bar_lottery)
            tv_progress?.setText("领取收益${price}元，去完成下一步")
        }
    }

    override fun onLoadStart() {
    }

    override fun onLoadProgress(progress: Int) {

    }

    override fun onLoadEnd() {
    }

    override fun onPrepared() {
    }

    override fun onBufferingUpdate(percent: Int) {
    }

    override fun onError(what: Int, extra: Int, msg: String?) {
    }

    override fun onCompletion() {
    }

    override fun onFirstFrameStart() {
    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onPause() {
    }

    override fun onFullScreenChange(isFullScreen: Boolean) {
    }
}
