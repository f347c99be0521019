// Small stand-in for transferee (com.hitomi.tilibrary), written for this app: only the members the app calls.
package com.hitomi.tilibrary.style.progress;

/**
 * Small stand-in for transferee's pie progress indicator, written for this app. Setting it on a
 * TransferConfig makes each page show a spinner until its picture has loaded.
 */
public class ProgressPieIndicator {
}
