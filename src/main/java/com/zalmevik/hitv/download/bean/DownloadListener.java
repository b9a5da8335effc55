package com.zalmevik.hitv.download.bean;

/**
 * 下载状态监听器
 */
public interface DownloadListener {

    /**
     * 下载进度更新
     * 
     * @param downloadTask
     *            下载任务
     */
    void reportDownloadProgress(DownloadTask downloadTask);

    /**
     * 下载暂停上报状态结果
     * 
     * @param downloadTask
     *            下载任务
     */
    void reportDownloadPause(DownloadTask downloadTask);

    /**
     * 下载失败上报状态结果
     * 
     * @param downloadTask
     *            下载任务
     */
    void reportDownloadFailed(DownloadTask downloadTask);

    /**
     * 下载开始上报状态结果
     * 
     * @param downloadTask
     *            下载任务
     */
    void reportDownloadStart(DownloadTask downloadTask);

    /**
     * 下载成功上报状态结果
     * 
     * @param downloadTask
     *            下载任务
     */
    void reportDownloadFinish(DownloadTask downloadTask);

    /**
     * 下载应用安装成功上报状态结果
     * 
     * @param downloadTask
     *            下载任务
     */
    void reportDownloadInstallFinish(DownloadTask downloadTask);

    /**
     * 下载取消上报状态结果
     * 
     * @param downloadTask
     *            下载任务
     */
    void reportDownloadCancel(DownloadTask downloadTask);
    
    /**
     * 下载恢复上报状态结果
     * 
     * @param downloadTask
     *            下载任务
     */
    void reportDownloadResume(DownloadTask downloadTask);
}
