/*
 * Shows a bottom-anchored comment dialog and fills it from a signed network request. Each show
 * call inflates a fresh layout and dialog, wires the close and publish buttons, sizes the window
 * and shows it. It then posts a request whose result replaces the list in the shared adapter and
 * hides the loading view. The request's Disposable is kept in a field and disposed when the dialog
 * is dismissed, so a result arriving after the dialog goes away is dropped.
 */
package com.zaltavia.module_common.comment

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_common.R
import com.zaltavia.module_common.adapter.CommentAdapter
import com.zaltavia.module_common.api.CommentApi
import com.zaltavia.module_common.data.CommentData
import com.zaltavia.module_common.decoration.CommentItemDecoration
import com.zaltavia.module_common.req.CommentReq
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.view.loading.DouyinLoadingView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody

class CommentDialog {
    /**
     * Created once per CommentDialog and reused by every show call, so a second dialog starts with
     * the previous call's comments until setList replaces them.
     */
    val adapter: CommentAdapter = CommentAdapter(ArrayList())

    /**
     * Holds the comment-loading request from the latest show call. Closing that call's dialog
     * (close, an outside tap or publish) disposes it.
     */
    private var disposable: Disposable? = null
    fun show(context: Context, contentId: String, threadId: String) {
        var builder = AlertDialog.Builder(context, R.style.AccountDialogStyle)
        val dialog = builder.create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null)
        val commentRecycle = view.findViewById<RecyclerView>(R.id.commentRecycle)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvPublish = view.findViewById<TextView>(R.id.tv_publish)
        val loadingLayout = view.findViewById<DouyinLoadingView>(R.id.pb_loading)
        // Spaces the items with CommentItemDecoration, using 30dp converted to pixels for the
        // current screen density.
        commentRecycle.addItemDecoration(
            CommentItemDecoration(
                DensityUtils.dp2px(30F)
            )
        )
        commentRecycle.layoutManager = LinearLayoutManager(context)
        commentRecycle.adapter = adapter
        //关闭弹窗
        ivClose.setOnClickListener(DismissListener(dialog))
        // Publish sends nothing here: it shows a toast, cancels the pending load and closes the
        // dialog. The dismiss also fires the listener set at the end of show, which calls dispose
        // again; that is a no-op for an already disposed RxJava Disposable.
        tvPublish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ToastUtil.showToast("评论正在审核中...")
                val d = disposable
                if (d != null && !d.isDisposed()) {
                    d.dispose()
                }
                dialog.dismiss()
           }
        })
        dialog.setView(view)
        //调整下显示的大小
        val window = dialog.window
        // Full width, content height, no decor padding and bottom gravity place the dialog as a
        // sheet along the screen's lower edge.
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT //-1
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT //-2
            window.setAttributes(layoutParams)
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.AnimDefault)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        //获取评论
        val json = RetrofitManager.getInstance().getParams(CommentReq(contentId, threadId))
        val body: RequestBody =
            RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        // The sign is derived from the exact JSON that is sent. For a 42-character body, the
        // string hashed is the JSON followed by "42", so any change to how json is built also
        // changes the sign.
        val sign = MD5Coder.encode(json + json.length)

        val api: CommentApi = RetrofitManager.getInstance().create(CommentApi::class.java)
        // On failure only the error toast appears, and the loading view stays visible.
        disposable = api.postComment(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : Consumer<RespDTO<BusDataDTO<List<CommentData>>>> {
                public override fun accept(t: RespDTO<BusDataDTO<List<CommentData>>>) {
                    handleResult(t)
                }

                private fun handleResult(dto: RespDTO<BusDataDTO<List<CommentData>>>) {
                    loadingLayout.visibility = View.GONE
                    adapter.setList(dto.data.busData)
                }
            }, object : Consumer<Throwable> {
                public override fun accept(t: Throwable) {
                    showError(t)
                }

                private fun showError(e: Throwable) {
                    ToastUtil.showToast(e.message)
                }
            })
        // Registered after subscribe so that the listener holds this call's Disposable. It runs on
        // close, an outside tap, back press and publish alike.
        disposable?.let { d -> dialog.setOnDismissListener { d.dispose() } }
    }

    private class DismissListener(private val dialog: AlertDialog) : View.OnClickListener {

        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

}
