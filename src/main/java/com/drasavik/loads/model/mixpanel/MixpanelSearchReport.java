/*
 * Analytics record of a search: route, query, count and filter values, all kept as strings and set
 * directly.
 */
package com.drasavik.loads.model.mixpanel;

public class MixpanelSearchReport {
    public String searchFrom;
    public String searchTo;

    public String search;
    public String searchCount;
    public String uploadType;
    public String uploadDate;
    public String bodyType;
    public String volume;
    public String weight;
}
