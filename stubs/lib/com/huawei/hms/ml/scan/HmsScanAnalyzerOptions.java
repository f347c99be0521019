// Small stand-in for the Huawei scan kit (com.huawei.hms), written for this app: only the members the app calls.
package com.huawei.hms.ml.scan;

/**
 * Small stand-in for the scan kit's scan options, written for this app with only the members it
 * calls: the code types to look for, set through the Creator.
 */
public class HmsScanAnalyzerOptions {

    public final int[] scanTypes;

    private HmsScanAnalyzerOptions(int[] scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int[] scanTypes = {HmsScan.QRCODE_SCAN_TYPE};

        public Creator setHmsScanTypes(int... types) {
            if (types != null && types.length > 0) {
                scanTypes = types;
            }
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
