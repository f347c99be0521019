// Small stand-in for transferee (com.hitomi.tilibrary), written for this app: only the members the app calls.
package com.hitomi.tilibrary.style.index;

/**
 * Small stand-in for transferee's number index indicator, written for this app. Setting it on a
 * TransferConfig makes the viewer show "n/N" under the pictures.
 */
public class NumberIndexIndicator {
}
