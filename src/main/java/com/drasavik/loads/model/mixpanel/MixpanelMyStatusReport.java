/*
 * Analytics record that turns a numeric status code into a display label.
 */
package com.drasavik.loads.model.mixpanel;

public class MixpanelMyStatusReport {
    public String status;

    public MixpanelMyStatusReport(String status) {
        // Codes "1", "2" and "3" map to fixed labels; any other code leaves status null, and a
        // null code throws NullPointerException from the string switch.
        switch (status) {
            case "1":
                this.status = "Свободен";
                break;

            case "2":
                this.status = "Догруз";
                break;

            case "3":
                this.status = "Занят";
                break;
        }
    }
}
