/*
 * Forwards Aria's task-complete callback to the PDFActivity passed to setListener. setListener
 * must come first, or obj is null.
 */
package com.quaveno.supplier.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class PDFActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private PDFActivity obj;

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (PDFActivity) obj;
  }
}
