/*
 * Analytics record naming a source and optionally a slide; the one-argument constructor leaves
 * slide null.
 */
package com.drasavik.loads.model.mixpanel;

public class MixpanelVipReport {
    public String source;
    public String slide;

    public MixpanelVipReport(String source) {
        this.source = source;
    }

    public MixpanelVipReport(String source, String slide) {
        this.source = source;
        this.slide = slide;
    }
}
