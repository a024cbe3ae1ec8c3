/*
 * Runs the network calls behind a task-details screen: applying for a task, sending device and
 * system info, uploading screenshots, validating, submitting codes and confirming tasks. Each
 * request goes through HttpClient to a URL from ApiConfig, usually with the ConfigManager token as
 * the authorization header. Results reach the caller through small callback interfaces, and only
 * after JsonUtils.isSuccess or isValid accepts the response. Successful apply, submit and register
 * calls store the returned id in the shared taskId field, and single-file upload stores the image
 * address in imageUrl, so callers read those fields once their callback fires. Image batches are
 * compressed on a worker thread and then hop back to the main looper to upload.
 */
package com.yj.zbsdk.module.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.yj.zbsdk.ApiConfig;
import com.yj.zbsdk.DataManager;
import com.yj.zbsdk.core.app.ActivityNavigator;
import com.yj.zbsdk.core.dialog.WaitingDialog;
import com.yj.zbsdk.core.dialog.WaitingRecognizePicDialog;
import com.yj.zbsdk.core.manager.ConfigManager;
import com.yj.zbsdk.core.net.HttpClient;
import com.yj.zbsdk.core.net.JsonBody;
import com.yj.zbsdk.core.net.MultipartBuilder;
import com.yj.zbsdk.core.net.http.HttpResponse;
import com.yj.zbsdk.core.net.http.ResponseCallback2;
import com.yj.zbsdk.core.utils.AppContext;
import com.yj.zbsdk.core.utils.AppNameFormatter;
import com.yj.zbsdk.core.utils.DeviceUtils;
import com.yj.zbsdk.core.utils.ImageCompressor;
import com.yj.zbsdk.core.utils.JsonUtils;
import com.yj.zbsdk.core.utils.MessageUtils;
import com.yj.zbsdk.core.dialog.TaskStateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ZB_TaskDetailsPresenter {
    /**
     * Builds the waiting dialogs, the task-state dialog and the delegated receiving presenter.
     * fetchTaskDetails uses its own Context parameter instead.
     */
    private Context context;

    public ZB_TaskDetailsPresenter(Context context) {
        this.context = context;
    }

    /**
     * The Context parameter shadows the field, so the callback's loading message is tied to the
     * caller's context. The id is appended straight onto the release or debug base URL with no
     * separator, so that base must already end where the id begins.
     */
    public void fetchTaskDetails(Context context, boolean isRelease, String taskId) {
        String baseUrl = (isRelease ? ApiConfig.getReleaseApiUrl() : ApiConfig.getDebugApiUrl());
        HttpClient.get(baseUrl + taskId).header("authorization", ConfigManager.getInstance().getToken())
                .enqueue(new ResponseCallback2<String>(context, "加载中") {
                    @Override
                    public void onSuccess(HttpResponse<String, String> response) {
                    }
                });
    }

    /**
     * Fires only after the response passes the success check. A failed or erroring request never
     * calls it, so callers can't use it to reset their UI after a failure.
     */
    public interface CompleteCallback {
        void onComplete();
    }

    // 申请任务 无信息
    public void applyTask(boolean isGetTask, String taskId, CompleteCallback callback) {
        // The dialog is shown before the request is enqueued and closed in onFinish, so it closes
        // whether the request succeeds, fails or errors.
        WaitingDialog waitingDialog = WaitingDialog.builder(context).setMessage("申请中，请稍候...");
        waitingDialog.show();
        HttpClient.post(ApiConfig.getApplyUrl() + taskId).header("authorization", ConfigManager.getInstance().getToken()).enqueue(new ResponseCallback2<String>() {
            @Override
            public void onSuccess(HttpResponse<String, String> data) {
                String response = data.getBody();
                if (JsonUtils.isSuccess(data)) {
                    // Overwrites the shared taskId with the id the server returns. Later calls
                    // that read this field then act on the applied task.
                    ZB_TaskDetailsPresenter.this.taskId = JsonUtils.getString(response, "id");
                    // isGetTask chooses between a short toast and the deadline dialog.
                    if (isGetTask) {
                        // Posting to the main looper makes sure the toast and the callback run on
                        // the main thread, whatever thread delivers onSuccess.
                        new Handler(Looper.getMainLooper())
                                .post(() -> {
                                    // 执行更新操作
                                    Toast.makeText(ActivityNavigator.context(), "申请成功！", Toast.LENGTH_SHORT).show();
                                    callback.onComplete();
                                });
                    } else {
                        // If the response has no validate_time, whatever JsonUtils.getString
                        // returns is placed between the font tags unchanged.
                        String deadline = JsonUtils.getString(response, "validate_time");
                        String content = "请在<font color='#FD3C27'>" + deadline + "</font>内提交，以免超时导致无法提交。恶意提交或骗单，可能封号哟！";
                        // In this branch the callback runs before the dialog is built, and it runs
                        // directly on the thread delivering onSuccess rather than being posted.
                        callback.onComplete();
                        TaskStateDialog.create(context)
                                .setTitle("报名成功")
                                .setContent(content)
                                .show();
                    }
                }
            }

            @Override
            public void onFinish() {
                // The isShowing guard means a dialog the user has already dismissed is not
                // cancelled again.
                if (waitingDialog.isShowing()) {
                    waitingDialog.cancel();
                }
            }
        });
    }

    // 申请任务 带信息
    public void applyTask(boolean isGetTask, int taskType, String taskId, ArrayList<String> lonLat, String ipLocation, String deviceId, CompleteCallback callback) {
        WaitingDialog waitingDialog = WaitingDialog.builder(context).setMessage("申请中，请稍候...");
        waitingDialog.show();
        // Follows the same flow as the three-argument overload. It also sends the task type, the
        // formatted app names and the system info that DataManager builds from lonLat, ipLocation
        // and deviceId as form parameters.
        HttpClient.post(ApiConfig.getApplyUrl() + taskId).header("authorization", ConfigManager.getInstance().getToken())
                .param("type", taskType)
                .param("app_names", AppNameFormatter.format(AppContext.get()))
                .param("system_info_detail", DataManager.getInstance().buildSystemInfo(lonLat, ipLocation, deviceId))
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String, String> data) {
                        String response = data.getBody();
                        if (JsonUtils.isSuccess(data)) {
                            ZB_TaskDetailsPresenter.this.taskId = JsonUtils.getString(response, "id");
                            if (isGetTask) {
                                new Handler(Looper.getMainLooper())
                                        .post(() -> {
                                            // 执行更新操作
                                            MessageUtils.show("申请成功！");
                                            callback.onComplete();
                                        });
                            } else {
                                String deadline = JsonUtils.getString(response, "validate_time");
                                String content = "请在<font color='#FD3C27'>" + deadline + "</font>内提交，以免超时导致无法提交。恶意提交或骗单，可能封号哟！";
                                callback.onComplete();
                                // Unlike the other overload, this one marks the dialog with
                                // ApplyType.APPLY.
                                TaskStateDialog.create(context)
                                        .setType(TaskStateDialog.ApplyType.APPLY)
                                        .setTitle("报名成功")
                                        .setContent(content)
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (waitingDialog.isShowing()) {
                            waitingDialog.cancel();
                        }
                    }
                });
    }

    // Submit taskInfo信息
    public void submitTaskInfo(int taskType, String taskId, ArrayList<String> lonLat, String ipLocation, String deviceId, CompleteCallback callback) {
        // Sends the same form parameters as the detailed applyTask, but to the submit-info URL. A
        // success always takes the toast path and never shows the deadline dialog.
        WaitingDialog waitingDialog = WaitingDialog.builder(context).setMessage("申请中，请稍候...");
        waitingDialog.show();

        HttpClient.post(ApiConfig.getSubmitInfoUrl() + taskId).header("authorization", ConfigManager.getInstance().getToken())
                .param("type", taskType)
                .param("app_names", AppNameFormatter.format(AppContext.get()))
                .param("system_info_detail", DataManager.getInstance().buildSystemInfo(lonLat, ipLocation, deviceId))
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String, String> data) {
                        String response = data.getBody();
                        if (JsonUtils.isSuccess(data)) {
                            ZB_TaskDetailsPresenter.this.taskId = JsonUtils.getString(response, "id");
                            new Handler(Looper.getMainLooper())
                                    .post(() -> {
                                        // 执行更新操作
                                        Toast.makeText(ActivityNavigator.context(), "申请成功！", Toast.LENGTH_SHORT).show();
                                        callback.onComplete();
                                    });
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (waitingDialog.isShowing()) {
                            waitingDialog.cancel();
                        }
                    }
                });
    }

    // 带设备号申请任务
    public void registerDevice(String taskId, CompleteCallback callback) {
        // The device number comes from DeviceUtils, not from the caller. Only the task id is taken
        // as an argument.
        WaitingDialog waitingDialog = WaitingDialog.builder(context).setMessage("申请中，请稍候...");
        waitingDialog.show();

        // Unlike the other task calls, the device_no parameter is added before the authorization
        // header. The order of these builder calls does not change the result.
        HttpClient.post(ApiConfig.getRegisterDeviceUrl() + taskId)
                .param("device_no", DeviceUtils.getDeviceId())
                .header("authorization", ConfigManager.getInstance().getToken())
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String, String> data) {
                        String response = data.getBody();
                        if (JsonUtils.isSuccess(data)) {
                            ZB_TaskDetailsPresenter.this.taskId = JsonUtils.getString(response, "id");

                            new Handler(Looper.getMainLooper())
                                    .post(() -> {
                                        // 执行更新操作
                                        Toast.makeText(ActivityNavigator.context(), "申请成功！", Toast.LENGTH_SHORT).show();
                                        callback.onComplete();
                                    });
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (waitingDialog.isShowing()) {
                            waitingDialog.cancel();
                        }
                    }
                });
    }

    /**
     * Uploads one file as the multipart part named file. Here the dialog is closed in both
     * onSuccess and onError rather than in onFinish.
     */
    public void uploadFile(String originalFilePath, CompleteCallback callback) {
        WaitingDialog waitingDialog = WaitingDialog.builder(context).setMessage("上传中，请稍候...");
        waitingDialog.show();
        HttpClient.post(ApiConfig.getUploadUrl()).header("authorization", ConfigManager.getInstance().getToken()).body(
                MultipartBuilder.builder()
                        .addFormDataPart("file", new File(originalFilePath))
                        .build()
        ).enqueue(new ResponseCallback2<String>() {
            @Override
            public void onSuccess(HttpResponse data) {
                if (JsonUtils.isValid(data)) {
                    String response = data.getBody().toString();
                    Log.e("test1", ApiConfig.getImageBaseUrl() + response);
                    // The Path field is appended straight onto the image base URL. For example,
                    // base B and Path p.jpg give Bp.jpg. imageUrl is set before the callback runs,
                    // so the callback can read it.
                    imageUrl = ApiConfig.getImageBaseUrl() + JsonUtils.getString(response, "Path");
                    callback.onComplete();
                    MessageUtils.show("上传成功！");
                }
                if (waitingDialog != null && waitingDialog.isShowing()) {
                    waitingDialog.cancel();
                }
            }

            @Override
            public void onError(Exception e) {
                MessageUtils.show("失败，请重试");
                if (waitingDialog != null && waitingDialog.isShowing()) {
                    waitingDialog.cancel();
                }
            }
        });
    }

    /**
     * isAll tells the receiver whether imageList now holds one path for every input file: true
     * once every upload is answered, false when one of them failed.
     */
    public interface ImageListCallback {
        void onResult(List<String> imageList, boolean isAll) throws JSONException;
    }

    /**
     * Compression runs on a new thread, and each upload is posted back to the main looper. The
     * callback fires only from upload answers (the last success, or each failure), so an empty
     * fileNames list never triggers it.
     */
    public void compressAndUploadImages(List<String> fileNames, ImageListCallback callback) {
        // One list is shared by every upload response in this batch. Its size is compared with
        // fileNames.size() to detect when the batch is complete.
        List<String> list = new ArrayList<>();
        // Compressing on a new thread keeps the image work off the main thread.
        new Thread(() -> compressImages(fileNames, list, callback)).start();
    }

    private void compressImages(List<String> fileNames, List<String> list, ImageListCallback callback) {
        for (int i = 0; i < fileNames.size(); i++) {
            // Each output file is named from the files directory, the user id, the account and the
            // index. For example, index 2 gives <filesDir>/<userId>_<account>_2_screenshot.jpg, so
            // the same names are reused by every batch for this user and account.
            String outputPath = ActivityNavigator.getApplication().getFilesDir().getPath() + '/'
                    + ConfigManager.getInstance().getUserId() + '_' + ConfigManager.getInstance().getAccount() + '_' + i + "_screenshot.jpg";
            // Called with the arguments 480, 800 and 80. If compression reports failure, the
            // original file is uploaded instead and a message is shown.
            if (!ImageCompressor.compress(fileNames.get(i), 480, 800, 80, outputPath)) {
                outputPath = fileNames.get(i);
                MessageUtils.show("压缩失败");
            }
            // 回到主线程上传
            String finalOutputPath = outputPath;
            // Each file's upload is posted on its own. Several uploads can therefore be in flight
            // at once, and paths enter the list in the order the responses arrive, not in input
            // order.
            new Handler(Looper.getMainLooper()).post(() -> uploadCompressedImage(finalOutputPath, list, fileNames, callback));
        }
    }

    private void uploadCompressedImage(String outputPath, List<String> list, List<String> fileNames, ImageListCallback callback) {
        // This upload carries no authorization header.
        HttpClient.post(ApiConfig.getUploadUrl())
                .body(MultipartBuilder.builder()
                        .addFormDataPart("file", new File(outputPath))
                        .build()
                ).enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse data) throws JSONException {
                        if (JsonUtils.isValid(data)) {
                            String response = data.getBody().toString();
                            // Each valid response adds exactly one path, which keeps the list size
                            // equal to the number of successful answers so far.
                            list.add(JsonUtils.getString(response, "Path"));
                            // isAll is reported true once the response count matches the input
                            // count: with 3 files, after the third valid response.
                            boolean isLast = list.size() == fileNames.size();
                            if (isLast) callback.onResult(list, true);
                        } else {
                            // A response that fails JsonUtils.isValid is never added, so that
                            // batch can't complete: the failure is reported.
                            callback.onResult(list, false);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // onError cannot throw JSONException, so any exception thrown by the
                        // receiver is dropped here.
                        try {
                            callback.onResult(list, false);
                        } catch (JSONException ignored) {
                        }
                    }
                });
    }

    public interface PathCallback {
        void onResult(String path) throws JSONException;
    }

    /**
     * The new thread only posts the upload to the main looper and then ends, so the request itself
     * is always enqueued from the main thread.
     */
    public void uploadFileInBackground(String outputPath, PathCallback callback) {
        new Thread(() -> uploadFileOnMainThread(outputPath, callback)).start();
    }

    private void uploadFileOnMainThread(String outputPath, PathCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> uploadFileAndReturnPath(outputPath, callback));
    }

    /**
     * Uses the upload-path URL and sends no authorization header. The callback fires only for a
     * valid response, so a failure or error produces no result at all.
     */
    private void uploadFileAndReturnPath(String outputPath, PathCallback callback) {
        HttpClient.post(ApiConfig.getUploadPathUrl())
                .body(MultipartBuilder.builder()
                        .addFormDataPart("file", new File(outputPath))
                        .build()
                ).enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse data) throws JSONException {
                        if (JsonUtils.isValid(data)) {
                            String response = data.getBody().toString();
                            callback.onResult(JsonUtils.getString(response, "Path"));
                        }
                    }
                });
    }

    // 单独监测 finishTask 请求函数
    public interface ValidateTimeCallback {
        /**
         * submitCode also uses this interface, but passes the whole response body instead of a
         * time value.
         */
        void onResult(String validate_time);
    }

    /** Gives up the user task (ZB_MyOrderReceivingPresenter.giveUp). */
    public void finishTask(String userTaskId, ZB_MyOrderReceivingPresenter.TaskFinishCallback callback) {
        // Builds a new ZB_MyOrderReceivingPresenter with this presenter's context on every call.
        new ZB_MyOrderReceivingPresenter(context).giveUp(userTaskId, callback);
    }

    /**
     * This overload is chosen by the type of the callback. It sends taskId as a JSON body and
     * reports only the validate_time2 field of a successful response.
     */
    public void finishTask(String taskId, ValidateTimeCallback callback) {
        HttpClient.post(ApiConfig.getValidateUrl())
                .header("authorization", ConfigManager.getInstance().getToken())
                .body(new JsonBody(taskId))
                .enqueue(new ResponseCallback2<String>(context, "提交中，请稍候...") {
                    @Override
                    public void onSuccess(HttpResponse data) {
                        if (JsonUtils.isSuccess(data)) {
                            String response = data.getBody().toString();
                            String validate_time = JsonUtils.getString(response, "validate_time2");
                            callback.onResult(validate_time);
                        }
                    }
                });
    }

    // 提交审核审核结果回调
    public interface ReviewResultCallback {
        void onResult(String validateTime, String isAutoPass, String remakes);
    }

    // 识别图片拦截信息
    public void recognizeVerifyPicture(String taskId, ReviewResultCallback callback) {
        // Posts to the same validate URL with the same body as the ValidateTimeCallback version of
        // finishTask, but shows a recognition dialog and reports three fields.
        WaitingRecognizePicDialog recognizeDialog = WaitingRecognizePicDialog.builder(context);
        recognizeDialog.show();
        HttpClient.post(ApiConfig.getValidateUrl())
                .header("authorization", ConfigManager.getInstance().getToken())
                .body(new JsonBody(taskId))
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse data) {
                        // The dialog is closed before the success check, so it also closes when
                        // the server returns a failure.
                        if (recognizeDialog != null && recognizeDialog.isShowing()) {
                            recognizeDialog.cancel();
                        }
                        if (JsonUtils.isSuccess(data)) {
                            String response = data.getBody().toString();
                            String validateTime = JsonUtils.getString(response, "validate_time2");
                            String isAutoPass = JsonUtils.getString(response, "is_auto_pass");
                            String remakes = JsonUtils.getString(response, "remakes");
                            callback.onResult(validateTime, isAutoPass, remakes);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (recognizeDialog != null && recognizeDialog.isShowing()) {
                            recognizeDialog.cancel();
                        }
                    }
                });
    }

    // 上报系统信息
    public void reportSystemInfo(String taskId) {
        // Gives the caller no callback, so the outcome of the report is never passed back.
        HttpClient.post(ApiConfig.getReportSystemInfoUrl() + taskId)
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("system_info", DataManager.getInstance().getSystemInfo())
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse data) {
                        // The result of isSuccess is not used here.
                        JsonUtils.isSuccess(data);
                    }
                });
    }

    public void submitCode(String taskId, ValidateTimeCallback callback) {
        HttpClient.post(ApiConfig.getSubmitCodeUrl())
                .header("authorization", ConfigManager.getInstance().getToken())
                .body(new JsonBody(taskId))
                .enqueue(new ResponseCallback2<String>(context, "提交中，请稍候...") {
                    @Override
                    public void onSuccess(HttpResponse data) {
                        if (JsonUtils.isSuccess(data)) {
                            String response = data.getBody().toString();
                            // The entire response body is passed as the callback's single string,
                            // not one field taken from it.
                            callback.onResult(response);
                        }
                    }
                });
    }


    /**
     * Stays empty until uploadFile gets a valid response. After that it holds the image base URL
     * plus the returned Path.
     */
    public String imageUrl = "";
    /**
     * Written by each successful apply, submit-info and register call from the response id, and by
     * setUserTaskId.
     */
    public String taskId = "";
    private String userTaskId = "";

    public String getUserTaskId() {
        return userTaskId;
    }

    /** The user task of the loaded details: what later calls send as taskId too. */
    public void setUserTaskId(String userTaskId) {
        this.userTaskId = userTaskId;
        // Keeps taskId equal to userTaskId until a later apply, submit-info or register response
        // overwrites taskId with its own id.
        taskId = userTaskId;
    }

    public void confirmTask(String taskId, ZB_MyOrderReceivingPresenter.TaskFinishCallback callback) {
        WaitingDialog waitingDialog = WaitingDialog.builder(context).setMessage("提交中，请稍候...");
        waitingDialog.show();

        // Unlike the other task URLs, a slash is inserted before the id. For example, base plus id
        // 42 gives base/42.
        HttpClient.post(ApiConfig.getConfirmTaskUrl() + "/" + taskId).header("authorization", ConfigManager.getInstance().getToken())
                .enqueue(new ResponseCallback2<String>() {
                    @Override
                    public void onSuccess(HttpResponse data) {
                        if (JsonUtils.isSuccess(data)) {
                            String response = data.getBody().toString();
                            Log.e("test1", ApiConfig.getImageBaseUrl() + response);
                            // The caller's onFinish runs only on success. The dialog below is
                            // closed in either case.
                            callback.onFinish();
                        }
                        if (waitingDialog != null && waitingDialog.isShowing()) {
                            waitingDialog.cancel();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A network error shows a retry message but never reaches the callback.
                        MessageUtils.show("失败，请重试");
                        if (waitingDialog != null && waitingDialog.isShowing()) {
                            waitingDialog.cancel();
                        }
                    }
                });
    }
}
