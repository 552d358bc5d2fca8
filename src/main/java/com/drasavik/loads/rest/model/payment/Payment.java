/*
 * One payment entry as mapped by Gson, with snake_case JSON keys renamed to camelCase fields and
 * the two dates read as Date values.
 */
package com.drasavik.loads.rest.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Payment {
    public String id;
    @SerializedName("date_created")
    public Date creationDate;
    @SerializedName("date_completed")
    public Date completionDate;
    public String type;
    @SerializedName("type_name")
    public String typeName;
    @SerializedName("item_name")
    public String serviceName;
    public int item;//number
    public int amount;//number
    public String status;
    @SerializedName("status_name")
    public String statusName;

}
