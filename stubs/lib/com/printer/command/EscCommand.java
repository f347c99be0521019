// Small stand-in for the label printer's command library (com.printer.command), written for this app: only the members the app calls.
package com.printer.command;

/**
 * Small stand-in for the label printer library's ESC/POS command class, written for this app with
 * only the member it uses: the on/off switch that LabelCommand.addTear takes.
 */
public class EscCommand {

    public enum ENABLE {
        OFF, ON
    }
}
