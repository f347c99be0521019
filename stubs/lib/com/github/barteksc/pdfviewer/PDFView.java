// Plain stand-in for android-pdf-viewer's PDFView, written for this app, with only the members the
// app calls. The served view draws through a native library made for Android, which cannot load on
// a plain JVM; this class takes its place in the app's build.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instead of drawing the pages it shows the document's file name, the page shown and the page
 * count (counted from the file's page objects). fromFile(file).defaultPage(n).load() opens it.
 */
public class PDFView extends TextView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** Reads the file; an unreadable one throws. */
        public void load() {
            String text;
            try {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Matcher m = PAGE.matcher(text);
            int n = 0;
            while (m.find()) {
                n++;
            }
            pageCount = n;
            currentPage = Math.max(0, Math.min(defaultPage, n - 1));
            setText(file.getName() + "\n" + (currentPage + 1) + " / " + n);
        }
    }
}
