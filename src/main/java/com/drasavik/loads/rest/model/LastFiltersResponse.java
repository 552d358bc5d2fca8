package com.drasavik.loads.rest.model;

import com.drasavik.loads.rest.model.filters.Filter;

import java.util.List;

/**
 * The user's last saved search directions.
 */
public class LastFiltersResponse {

  private List<Filter> data;

  public List<Filter> getData() {
    return data;
  }
}
