/*
 * Turns local file paths into a two-step upload. First it asks the server, through
 * UploadParamsObject, for upload parameters for the usable file names. On success, DataTransfer
 * copies those parameters into the matching FileObjects, which go to UploadFileTask together with
 * the caller's callback. The single-file and plain list overloads lead to uploadFiles, which
 * requests parameters from the limited endpoint, while uploadServiceCasePics uses the other
 * endpoint and reports failures through DataTransfer's error result. The returned boolean only
 * tells whether the parameter request was issued; the outcome of the upload itself arrives later
 * through the callback.
 */
package com.alvatia.witkey.mine.utils.qiniu;

import android.text.TextUtils;

import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.DataTransfer;
import com.alvatia.qiniu.FileObject;
import com.alvatia.qiniu.FileObjectHelper;
import com.alvatia.qiniu.Mgr.UploadFileTask;
import com.alvatia.qiniu.Response.UploadParamsResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadController {

    /**
     * Shared by both upload paths; its only field is a constant, so calls keep no per-request
     * state in it.
     */
    private UploadParamsObject uploadParamsObj = new UploadParamsObject();

    /**
     * 上传一个文件
     *
     * @param filePath 文件路径
     * @param isMarked 是否打水印
     * @param callback 回调
     * @return
     */
    public boolean uploadFile(String filePath, boolean isMarked, ZBJCallback callback) {
        boolean result = false;
        // A null or empty path returns false and sends no request.
        if (!TextUtils.isEmpty(filePath)) {
            List<String> filesPathList = new ArrayList<String>(0);
            filesPathList.add(filePath);
            result = this.uploadFiles(filesPathList, isMarked, callback);
        }
        return result;
    }

    /**
     * 上传多个文件
     *
     * @param filesPathList 文件路径集合
     * @param isMarked      是否打水印
     * @param callback      回调
     * @return
     */
    public boolean uploadFiles(List<String> filesPathList, boolean isMarked,
                               ZBJCallback callback) {
        // Passes a null upload type, which leaves upType unset on the request.
        return this.uploadFiles(filesPathList, null, isMarked, callback);
    }

    /**
     * 服务案例上传多张图片
     *
     * @param filesPathList
     * @param isMarked      是否打水印
     * @param callback
     * @return
     */
    public boolean uploadServiceCasePics(List<String> filesPathList, boolean isMarked,
                                         ZBJCallback callback) {
        return this.uploadServiceCasePics(filesPathList, null, isMarked, callback);
    }

    /**
     * 上传多个文件
     *
     * @param filesPathList 文件路径集合
     * @param upType        上传类型
     * @param isMarked      是否打水印
     * @param callback      回调
     * @return
     */
    public boolean uploadFiles(List<String> filesPathList, Integer upType, boolean isMarked,
                               ZBJCallback callback) {
        boolean result = false;
        // Null when the path list is null or empty, so the method returns false before any
        // request.
        Object[] tmpRet = this.getUploadFileObjects(filesPathList);
        if (tmpRet == null) {
            return false;
        }
        ArrayList<String> listFileNames = (ArrayList<String>) tmpRet[0];
        final ArrayList<Integer> listFileIndex = (ArrayList<Integer>) tmpRet[1];
        final ArrayList<FileObject> listFileObjs = (ArrayList<FileObject>) tmpRet[2];
        // listFileNames can still be empty when no path yields both a name and a type; QueryParams
        // then returns false.
        if (listFileNames != null && listFileIndex != null && listFileObjs != null) {
            result = uploadParamsObj.QueryParams(listFileNames, upType, true, isMarked,
                    new ZBJCallback<UploadParamsResponse>() {

                        @Override
                        public void onComplete(ZBJResponseData responseData) {
                            // On failure, the error code and message from the business data are
                            // preferred when present, with the transport-level ones as fallback,
                            // and they are copied into a fresh response so the caller reads them
                            // as its result code and message.
                            if (responseData.getResultCode() != 0) {
                                if (callback != null) {
                                    ZBJResponseData tmpResponseData = new ZBJResponseData();
                                    tmpResponseData.setResultCode(responseData.getResponseBSData() != null ? responseData.getResponseBSData().getErrCode() : responseData.getResultCode());
                                    tmpResponseData.setErrMsg(responseData.getResponseBSData() != null ? responseData.getResponseBSData().getErrMsg() : responseData.getErrMsg());
                                    tmpResponseData.setResponseBSData(responseData.getResponseBSData());
                                    callback.onComplete(tmpResponseData);
                                }
                            } else {
                                // listFileIndex ties each requested name to its position in
                                // listFileObjs, because skipped paths are absent from the request
                                // but still present in listFileObjs. For example, if the second of
                                // three paths gives an empty name or type, the names hold two
                                // entries, the indexes are [0, 2], and listFileObjs holds three.
                                DataTransfer.getObject().ParamsRes2FileObjectReq(
                                        (UploadParamsResponse) responseData.getResponseInnerParams(),
                                        listFileIndex, listFileObjs);
                                // The callback is null-checked only on the failure branch; here it
                                // is handed on unchanged, and UploadFileTask reports the result of
                                // the actual upload.
                                new UploadFileTask().UploadFiles(listFileIndex, listFileObjs, callback);
                            }
                        }

                    });
        }
        return result;
    }

    /**
     * 服务案例上传多张图片
     *
     * @param filesPathList
     * @param upType        上传类型
     * @param isMarked      是否打水印
     * @param callback
     * @return
     */
    public boolean uploadServiceCasePics(List<String> filesPathList, Integer upType,
                                         boolean isMarked, ZBJCallback callback) {
        boolean result = false;
        Object[] tmpRet = this.getUploadFileObjects(filesPathList);
        if (tmpRet == null) {
            return false;
        }
        ArrayList<String> listFileNames = (ArrayList<String>) tmpRet[0];
        final ArrayList<Integer> listFileIndex = (ArrayList<Integer>) tmpRet[1];
        final ArrayList<FileObject> listFileObjs = (ArrayList<FileObject>) tmpRet[2];
        if (listFileNames != null && listFileIndex != null && listFileObjs != null) {
            // Passing false for hasLimit sends the request to work/uploadServiceCasePics instead.
            result = uploadParamsObj.QueryParams(listFileNames, upType, false, isMarked,
                    new ZBJCallback<UploadParamsResponse>() {

                        @Override
                        public void onComplete(ZBJResponseData responseData) {
                            if (responseData.getResultCode() != 0) {
                                if (callback != null) {
                                    // Unlike uploadFiles, this path does not forward the server's
                                    // own error code and message; DataTransfer builds the error
                                    // result.
                                    ZBJResponseData tmpResponseData = DataTransfer.getObject().Error2ResultRes();
                                    callback.onComplete(tmpResponseData);
                                }
                            } else {
                                DataTransfer.getObject().ParamsRes2FileObjectReq(
                                        (UploadParamsResponse) responseData.getResponseInnerParams(),
                                        listFileIndex, listFileObjs);
                                new UploadFileTask().UploadFiles(listFileIndex, listFileObjs, callback);
                            }
                        }

                    });
        }
        return result;
    }

    /**
     * 把文件路径列表转换到object数组
     *
     * @param filesPathList
     * @return
     */
    private Object[] getUploadFileObjects(List<String> filesPathList) {
        // Builds three lists returned in a fixed order, names, indexes and file objects, which the
        // callers unpack by position and cast back to their types.
        Object[] result = null;
        if (filesPathList != null && filesPathList.size() != 0) {
            ArrayList<String> listFileNames = new ArrayList<String>(0);
            ArrayList<Integer> listFileIndex = new ArrayList<Integer>(0);
            ArrayList<FileObject> listFileObjs = new ArrayList<FileObject>(0);
            // Counts every path, skipped ones included, so each stored index points at the same
            // position in listFileObjs and in the input list.
            int index = 0;
            Iterator<String> iter = filesPathList.iterator();
            while (iter.hasNext()) {
                String filePath = iter.next();
                String fileName = FileObjectHelper.FilePath2FileName(filePath);
                if (!TextUtils.isEmpty(fileName)
                        && !TextUtils.isEmpty(FileObjectHelper.FilePath2FileType(filePath))) {
                    listFileNames.add(fileName);
                    listFileIndex.add(Integer.valueOf(index));
                }
                // A FileObject is added for every path, even one left out of the name list, which
                // keeps listFileObjs aligned with the input positions.
                FileObject fileObj = new FileObject();
                fileObj.setFileName(fileName);
                fileObj.setFilePath(filePath);
                listFileObjs.add(fileObj);
                index++;
            }
            result = new Object[]{listFileNames, listFileIndex, listFileObjs};
        }
        return result;
    }
}
