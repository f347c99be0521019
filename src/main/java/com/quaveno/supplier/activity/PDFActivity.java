/*
 * Displays a remote PDF. init reads the "url" intent extra, registers this activity with Aria and
 * starts downloading the file to external storage. Aria later calls taskComplete, which opens the
 * saved file in the bound PDFView at page 0. Both methods build the same path from filename, so
 * init must run first.
 */
package com.quaveno.supplier.activity;

import android.os.Environment;

import butterknife.BindView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.github.barteksc.pdfviewer.PDFView;
import com.quaveno.supplier.R;
import com.quaveno.supplier.base.BaseActivity;

import java.io.File;

public class PDFActivity extends BaseActivity {

    @BindView(R.id.pdf)
    PDFView pdfView;

    String url;
    String filename;

    @Override
    public int setLayout() {
        return R.layout.activity_pdf;
    }

    @Override
    public void init() {
        Aria.download(this).register();
        url = getIntent().getStringExtra("url");
        // The same URL gives the same hash and therefore the same file name.
        filename = Math.abs(url.hashCode()) + "";
        Aria.download(this)
                .load(url)
                .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/" + filename + ".pdf")
                .create();
    }


    public void taskComplete(DownloadTask task) {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + filename + ".pdf");
        try {
            pdfView.fromFile(file)
                    .defaultPage(0)
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
