/*
 * Runs update-info checks and APK downloads one at a time on a single background HandlerThread,
 * reporting results through listeners handed in with each call. Each public entry point takes a
 * lock only to test and bump a job counter, then posts a Runnable. The counter stays above zero
 * until that Runnable's finally block runs, so a second call made while a job is queued or running
 * is logged and dropped. Download progress and outcome are also kept in downloadStatus, which
 * callers poll and may overwrite, and setCancelDownload makes the running copy loop stop early.
 */
package com.ralsadex.commonupdate.http;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralsadex.commonupdate.http.listener.IDataNotifyListener;
import com.ralsadex.commonupdate.http.listener.IDownloadInfoListener;
import com.ralsadex.commonupdate.update.UpdateBean;
import com.ralsadex.commonupdate.utils.CommonParameters;
import com.ralsadex.commonupdate.utils.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Response;

public class HttpEngine {
	private static HttpEngine instanceEngine = null;
	private IDataNotifyListener<UpdateBean> infoListener;
	private IDownloadInfoListener downloadListener;
	private Handler handler;
	private HandlerThread thread;
	private final static String TAG = LogHelper.makeLogTag(HttpEngine.class);
	private ReentrantLock infoLock;
	private ReentrantLock downloadLock;
	private AtomicInteger infoNum;
	private AtomicInteger downloadNum;
	/**
	 * Read by the download loop on the worker thread and set from any caller; it is cleared only
	 * when a cancelled download finishes its normal path.
	 */
	private boolean mCancelDownload = false;
	/**
	 * Holds one of the constants below; it is reset to INIT when a new download is accepted, after
	 * a cancel, and after the install start fails.
	 */
	private int     downloadStatus = INIT;
	
	public final static int INIT = 1;
	public final static int DOWNLOADING = 2;
	public final static int DOWNLOAD_COMPLETE = 3;
	public final static int DOWNLOAD_FAIL = 4;
	public final static int DOWNLOADING_SILENCE = 5;
	public final static int DOWNLOAD_COMPLETE_SILENCE = 6;
	/**
	 * Lazily creates the single engine, and with it the worker thread, on first use.
	 */
	public static HttpEngine getInstance() {
		if (instanceEngine == null) {
			synchronized (HttpEngine.class) {
				if (instanceEngine == null) {
					instanceEngine = new HttpEngine();
				}
			}
		}
		return instanceEngine;
	}

	/**
	 * All posted jobs share this one looper thread, so an info check and a download run one after
	 * the other, never in parallel.
	 */
	private void init() {
		thread = new HandlerThread("UpdateThread");
		thread.start();
		handler = new Handler(thread.getLooper());
		infoLock = new ReentrantLock();
		downloadLock = new ReentrantLock();
		infoNum = new AtomicInteger(0);
		downloadNum = new AtomicInteger(0);
	}

	private HttpEngine() {
		init();
	}

	public void checkUpdateInfo(final UpgradeRequest request, IDataNotifyListener<UpdateBean> listener) {
		// tryLock does not wait: if another caller is inside this check at the same moment, the
		// request is only logged and dropped.
		if (infoLock.tryLock()) {
			if (infoNum.get() > 0) {
				LogHelper.w(TAG, "has request ....");
				infoLock.unlock();
				return;
			}
			// Counted before posting; the matching decrement sits in the Runnable's finally block,
			// so the slot is freed whether the job succeeds, reports an error or throws.
			infoNum.addAndGet(1);
			// Kept in a field, so a later call or setDataNotifyListener replaces the listener that
			// this job will notify.
			this.infoListener = listener;

			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					try {
						GsonResponse  gsonResponse = HttpHelper.invokeGsonResponse(request) ;
						// A null bean covers a missing, failed or empty response; the error
						// message then carries the HTTP code, or -1 when no response arrived.
						UpdateBean result = gsonResponse.getGsonBean(UpdateBean.class);
						if (result != null) {
							LogHelper.d(TAG, "server complete , code = " + result.getErrcode() + " msg = " + result.getDescription());
							if( result.getResult() != null){
								LogHelper.d(TAG, "type:"+result.getResult().getUpdateType());
							}
							if (infoListener != null) {
								infoListener.dataNotifySuccess(result);
							} else {
								LogHelper.d(TAG, "none IData callback");
							}
						} else {
							if (infoListener != null) {
								infoListener.dataError("error code is : " + gsonResponse.getResponseCode());
							} else {
								LogHelper.d(TAG, "none IData callback");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (infoListener != null) {
							infoListener.dataError("get the update info error ." + e.toString());
						} else {
							LogHelper.e(TAG, "get the update info error ." + e.toString());
						}
					} finally {
						infoNum.decrementAndGet();
					}
				}
			};

			handler.post(runnable);

			infoLock.unlock();
		} else {
			LogHelper.d(TAG, "已经有请求在执行了，暂时不做动作");
		}
	}

	public void downloadFile(final String url,final int updateMode,final String apkPath, IDownloadInfoListener Listener) {
		if (downloadLock.tryLock()) {
			if (downloadNum.get() > 0) {
				LogHelper.w(TAG, "downloading ..");
				downloadLock.unlock();
				return;
			}
			downloadNum.addAndGet(1);
			this.downloadListener = Listener;
			// Reset before the job runs so a status left over from an earlier download is not
			// seen; the worker sets a DOWNLOADING value once it starts.
			downloadStatus = INIT;
			Runnable runnable = new Runnable() {

				@Override
				public void run() {

                    // update mode 3 is the silent update
                    if(updateMode==CommonParameters.UPDATE_TYPE_SILENCE){
                        downloadStatus = DOWNLOADING_SILENCE;
                    }else{
						downloadStatus = DOWNLOADING;
					}
					InputStream is = null;
					byte[] buf = new byte[1024];
					int len = 0;
					FileOutputStream fos = null;
					File file = new File(apkPath);
					try {
						long start = System.currentTimeMillis();
						LogHelper.i(TAG, "Start download");
						// A null response from HttpHelper.invoke, or any read or write error,
						// lands in the catch below and marks the download as failed.
						Response response = HttpHelper.invoke(new RequestInfo(url));
						is = response.body().byteStream();
						long total = response.body().contentLength();
						fos = new FileOutputStream(file);
						long sum = 0;
						int newRate = -1;
						// The cancel flag is checked after each read of up to 1024 bytes, so a
						// cancel stops the loop within one buffer and leaves the partial file on
						// disk.
						while ((len = is.read(buf)) != -1 && !mCancelDownload) {
							fos.write(buf, 0, len);
							sum += len;
							// This is the whole percent of bytes written, e.g. 1024 of 2000 bytes
							// gives 51. newRate makes the listener hear each percent value at most
							// once, and only as the value rises.
							int progress = (int) (sum * 1.0f / total * 100);
							if (downloadListener != null && newRate < progress ) {
								downloadListener.downloadProgress(updateMode, progress);
								newRate = progress;
								LogHelper.i(TAG, "total is " + total + " current download " + sum + ", "+ progress+"%");
							}
						}
						fos.flush();
						LogHelper.i(TAG, "download success , " + (System.currentTimeMillis() - start));
						
						// Set before the cancel check, so a cancelled download briefly shows a
						// complete status before it returns to INIT.
						if(updateMode==CommonParameters.UPDATE_TYPE_SILENCE){
							downloadStatus = DOWNLOAD_COMPLETE_SILENCE;
						}else{
							downloadStatus = DOWNLOAD_COMPLETE;
						}
						
						if(mCancelDownload){
							downloadStatus = INIT;
							mCancelDownload = false;
							downloadListener.cancelDownloaded(updateMode,apkPath);
						}else{
							// The listener's return value tells whether installation was started.
							// False is reported through startInstallServiceFailed, and the status
							// goes back to INIT.
							boolean startSuccess = downloadListener.downloadComplete(updateMode,file.getAbsolutePath());
							if (!startSuccess) {
								LogHelper.e(TAG, "start Install service erro");
								downloadListener.startInstallServiceFailed(updateMode,apkPath);
								downloadStatus = INIT;
							}
						}
					} catch (Exception e) {
						LogHelper.i(TAG, "download failed: " + e.getMessage());
						// A timeout first triggers downloadTimeout and then the general
						// downloadError as well, so listeners get two callbacks for it.
						if (e instanceof TimeoutException && downloadListener != null) {
							downloadListener.downloadTimeout(updateMode,apkPath);
						}
						if (downloadListener != null) {
							downloadListener.downloadError(updateMode,e.getMessage(), file.getAbsolutePath());
						}
						downloadStatus = DOWNLOAD_FAIL;
					} finally {
						try {
							if (is != null)
								is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							if (fos != null)
								fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Frees the single download slot only after both streams have been closed.
						downloadNum.decrementAndGet();
					}
				}
			};
			handler.post(runnable);
			downloadLock.unlock();
		} else {
			LogHelper.w(TAG, "downloading update file .");
		}
	}
	
	public int getDownloadingStatus(){
		return downloadStatus;
	}
	public void setCancelDownload(){
		mCancelDownload = true;
	}
	public void setDataNotifyListener(IDataNotifyListener<UpdateBean> Listener) {
		this.infoListener = Listener;
	}

	public void setDownloadListener(IDownloadInfoListener Listener) {
		this.downloadListener = Listener;
	}
	
	/**
	 * Lets callers overwrite the status, e.g. after they have acted on a finished download; while
	 * a job runs, the worker may set it again.
	 */
	public void setDownloadingStatus(int status){
		downloadStatus = status;
	}
}
