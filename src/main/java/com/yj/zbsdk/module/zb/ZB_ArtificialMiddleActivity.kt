/*
 * Collects a typed reason, images from one grid and a file from a second grid, and submits them as
 * one JSON string through ArtificialPresenter for the task id read from the intent. initView sets
 * the grid limits and subscribes both grids to SELECTED_IMAGES events. The commit button first
 * checks the text and shows a waiting dialog. It then uploads the images, uploads the file after
 * them, and calls submitReason once every upload is done. On success the chat activity takes this
 * screen's place. On failure the dialog closes so the user can try again.
 */
package com.yj.zbsdk.module.zb

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.yj.zbsdk.R
import com.yj.zbsdk.core.base.BaseActivity
import com.yj.zbsdk.core.app.ActivityNavigator
import com.yj.zbsdk.core.event.EventCallback
import com.yj.zbsdk.core.event.EventType
import com.yj.zbsdk.core.event.data.SelectedImages
import com.yj.zbsdk.core.dialog.WaitingDialog
import com.yj.zbsdk.core.utils.ActivityStack
import com.yj.zbsdk.core.utils.UriPathResolver
import com.yj.zbsdk.module.presenter.ArtificialPresenter
import com.yj.zbsdk.module.presenter.ZB_TaskDetailsPresenter
import com.yj.zbsdk.view.NineRecylerView1
import com.yj.zbsdk.view.NineRecylerView2

import org.json.JSONArray
import org.json.JSONObject

/**
 * 描述：人工申述过渡页
 */
class ZB_ArtificialMiddleActivity  : BaseActivity() {
    val taskDetailsPresenter by lazy { ZB_TaskDetailsPresenter(this) }
    /**
     * Both this presenter and taskId are lazy, so the "user_task_id" extra is read on first use
     * and is null if the intent lacks it.
     */
    val artificialPresenter by lazy { ArtificialPresenter(this, taskId) }
    val taskId by lazy { intent.getStringExtra("user_task_id") }
    /**
     * One dialog is shared by every commit. It is shown before uploading and dismissed only when
     * the image upload or the submission fails.
     */
    val waitingDialog by lazy { WaitingDialog
        .builder(this)
        .setMessage("添加中，请稍候...")}

    override fun getLayoutId(): Int = R.layout.zb_activity_artificial_middle

    override fun initView() {
        findViewById<NineRecylerView1>(R.id.mNineRecylerView)
            .setMaxNum(6)
        findViewById<NineRecylerView2>(R.id.mNineRecylerView2)
            .setMaxNum(2)
        observeSelectedImages()
    }

    private fun observeSelectedImages() {
        registerEvent(EventType.SELECTED_IMAGES, object : EventCallback<Any> {
            override fun call(event: Any?) {
                val result = event as SelectedImages
                // Every SELECTED_IMAGES event is handed to both grids.
                findViewById<NineRecylerView1>(R.id.mNineRecylerView).setSelectedImages(result)
                findViewById<NineRecylerView2>(R.id.mNineRecylerView2).setSelectedImages(result)
            }
        })
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btnCommit).setOnClickListener {
            // A reason shorter than 5 characters is rejected before the dialog appears. For
            // example, "abcd" (length 4) shows the toast and returns.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etReason).text.toString())
                || findViewById<EditText>(R.id.etReason).text.length < 5) {
                Toast.makeText(ActivityNavigator.context(), "请直接描述问题，做到清晰易懂", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            waitingDialog.show()
            // These stay empty when the second grid has no entries, and they are read only when it
            // has some.
            var filePath = ""
            var fileName = ""
            var fileSize = ""
            val uploadImagePaths: MutableList<String> = mutableListOf()
            // Each image URL is parsed into a Uri and resolved to a local path, keeping the grid's
            // order.
            findViewById<NineRecylerView1>(R.id.mNineRecylerView).datas.forEach { uploadImagePaths.add(UriPathResolver.getPath(Uri.parse(it.url), this)) }
            if (findViewById<NineRecylerView2>(R.id.mNineRecylerView2).datas.isNotEmpty()) {
                // Each pass overwrites the three values, so those of the last entry are the ones
                // uploaded.
                findViewById<NineRecylerView2>(R.id.mNineRecylerView2).datas.forEach {
                    filePath = it.path()
                    fileName = it.name()
                    fileSize = it.size()
                }
            }
            // reasonObj is filled in by the asynchronous callbacks below before it is serialized.
            val reasonObj = JSONObject()
            reasonObj.put("message", findViewById<EditText>(R.id.etReason).text.toString())
            if (findViewById<NineRecylerView1>(R.id.mNineRecylerView).datas.isEmpty()) {
                reasonObj.put("imgs", JSONArray())
                if (findViewById<NineRecylerView2>(R.id.mNineRecylerView2).datas.isEmpty()) {
                    // "video" is always a string: "{}" when there is no file. With no media the
                    // result is {"message":"…","imgs":[],"video":"{}"}.
                    reasonObj.put("video", JSONObject().toString())
                    submitReason(reasonObj.toString())
                } else {
                    taskDetailsPresenter.uploadFileInBackground(filePath, object : ZB_TaskDetailsPresenter.PathCallback {
                        override fun onResult(path: String) {
                            val fileObj = JSONObject()
                            fileObj.put("name", fileName)
                            fileObj.put("file_path", path)
                            fileObj.put("size", fileSize)
                            // The file entry is stored as the serialized text of an object with
                            // name, file_path and size, not as a nested object.
                            reasonObj.put("video", fileObj.toString())
                            submitReason(reasonObj.toString())
                        }
                    })
                }
            } else {
                // The images upload first and the file second, so submitReason runs only after
                // both, with the returned paths put into "imgs" in list order.
                taskDetailsPresenter.compressAndUploadImages(uploadImagePaths, object : ZB_TaskDetailsPresenter.ImageListCallback{
                    override fun onResult(list: List<String>, isSuccess: Boolean) {
                        // If the image upload reports failure, nothing is submitted and the
                        // waiting dialog closes, so the user can commit again.
                        if (isSuccess) {
                            val imgsArr = JSONArray()
                            list.forEach { imgsArr.put(it) }
                            reasonObj.put("imgs", imgsArr)
                            if (findViewById<NineRecylerView2>(R.id.mNineRecylerView2).datas.isEmpty()) {
                                reasonObj.put("video", JSONObject().toString())
                                submitReason(reasonObj.toString())
                            } else {
                                taskDetailsPresenter.uploadFileInBackground(filePath, object : ZB_TaskDetailsPresenter.PathCallback {
                                    override fun onResult(path: String) {
                                        val fileObj = JSONObject()
                                        fileObj.put("name", fileName)
                                        fileObj.put("file_path", path)
                                        fileObj.put("size", fileSize)
                                        reasonObj.put("video", fileObj.toString())
                                        submitReason(reasonObj.toString())
                                    }
                                })
                            }
                        } else {
                            waitingDialog.dismiss()
                        }
                    }
                })
            }
            findViewById<NineRecylerView2>(R.id.mNineRecylerView2).datas
        }
    }

    fun submitReason(json: String) {
        artificialPresenter.submit(json, object : ArtificialPresenter.Callback{
            override fun onSuccess() {
                // The ActivityStack entry is swapped for the chat activity class before that
                // activity is started.
                ActivityStack.instance()
                    .replace(ZB_ArtificialMiddleActivity::class.java, ZB_ChatOfficialActivity::class.java)
                val bundle = Bundle()
                // common_question is stored as the boxed Int 1, so the receiver must read it as a
                // Serializable.
                bundle.putSerializable("common_question", 1)
                ActivityNavigator.start(
                    ZB_ChatOfficialActivity::class.java,
                    bundle
                )
            }

            override fun onFailure() {
                // The typed reason and the chosen media stay on screen, so committing again
                // rebuilds and resubmits everything.
                waitingDialog.dismiss()
            }
        })
    }

}
