// Small stand-in for the label printer's command library (com.printer.command), written for this app: only the members the app calls.
package com.printer.command;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Small stand-in for the label printer library's label command builder, written for this app
 * with only the members it calls. Each add call appends one command of the printer's text
 * command language (TSPL, lines ending in CR LF) as GB18030 bytes; getCommand() returns them all.
 */
public class LabelCommand {

    private static final Charset CHARSET = Charset.forName("GB18030");
    private static final String END = "\r\n";

    public enum DIRECTION {
        FORWARD(0), BACKWARD(1);

        private final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0), MIRROR(1);

        private final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum RESPONSE_MODE {
        ON, OFF, BATCH
    }

    /** Built-in bitmap fonts and the simplified Chinese font. */
    public enum FONTTYPE {
        FONT_1("1"), FONT_2("2"), FONT_3("3"), SIMPLIFIED_CHINESE("TSS24.BF2");

        private final String name;

        FONTTYPE(String name) {
            this.name = name;
        }
    }

    public enum ROTATION {
        ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

        private final int degrees;

        ROTATION(int degrees) {
            this.degrees = degrees;
        }
    }

    /** Character magnification, 1 to 10 times. */
    public enum FONTMUL {
        MUL_1, MUL_2, MUL_3, MUL_4, MUL_5, MUL_6, MUL_7, MUL_8, MUL_9, MUL_10;

        int value() {
            return ordinal() + 1;
        }
    }

    /** QR code error correction level. */
    public enum EEC {
        LEVEL_L("L"), LEVEL_M("M"), LEVEL_Q("Q"), LEVEL_H("H");

        private final String level;

        EEC(String level) {
            this.level = level;
        }
    }

    /** Cash drawer pin: F2 is pin 2, F5 is pin 5. */
    public enum FOOT {
        F2(0), F5(1);

        private final int value;

        FOOT(int value) {
            this.value = value;
        }
    }

    private final Vector<Byte> command = new Vector<>();

    /** Label size in millimetres. */
    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    /** Gap between labels in millimetres (0 for continuous paper). */
    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value);
    }

    /** Origin of the label's coordinates, in dots. */
    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    public void addTear(EscCommand.ENABLE enable) {
        add("SET TEAR " + (enable == EscCommand.ENABLE.ON ? "ON" : "OFF"));
    }

    /** Whether the printer answers each printed label. */
    public void addQueryPrinterStatus(RESPONSE_MODE mode) {
        add("SET RESPONSE " + mode.name());
    }

    /** The real-time status query, ESC ! ?, answered at once with one status byte. */
    public void addQueryPrinterStatus() {
        addBytes(new byte[]{0x1B, 0x21, 0x3F});
    }

    /** Clears the image buffer. */
    public void addCls() {
        add("CLS");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.name + "\"," + rotation.degrees + ","
                + xMul.value() + "," + yMul.value() + "," + quote(text));
    }

    /** A QR code with auto encoding mode and cells cellWidth dots wide. */
    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        add("QRCODE " + x + "," + y + "," + level.level + "," + cellWidth + ",A," + rotation.degrees
                + "," + quote(data));
    }

    /** Prints m sets of labels, each label n times. */
    public void addPrint(int m, int n) {
        add("PRINT " + m + "," + n);
    }

    public void addSound(int level, int interval) {
        add("SOUND " + level + "," + interval);
    }

    public void addCashdrwer(FOOT foot, int t1, int t2) {
        add("CASHDRAWER " + foot.value + "," + t1 + "," + t2);
    }

    public Vector<Byte> getCommand() {
        return command;
    }

    /** A string argument in double quotes; a quote inside is written as \["]. Null prints empty. */
    private static String quote(String text) {
        String s = text == null ? "" : text;
        return "\"" + s.replace("\"", "\\[\"]") + "\"";
    }

    private void add(String line) {
        addBytes((line + END).getBytes(CHARSET));
    }

    private void addBytes(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }
}
