/*
 * A type with no fields, so any body mapped to it keeps no data.
 */
package com.drasavik.loads.rest.model;

public class EmptyResponse {
}
