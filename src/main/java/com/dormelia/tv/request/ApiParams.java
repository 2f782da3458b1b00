/*
 * A HashMap of request parameters with chainable setters that put a value and return the same map.
 * Page and limit are always stored as strings, so withPage(2) and withPage("2") leave identical
 * entries. with(api) stores its value under Constants.APIKEY, and a repeated key replaces the
 * earlier value.
 */
package com.dormelia.tv.request;

import com.dormelia.tv.datarequest.common.Constants;

import java.util.HashMap;

public class ApiParams extends HashMap<String, Object> {

  private static final long serialVersionUID = 8112047472727256876L;

  public ApiParams with(String key, Object value) {
    put(key, value);
    return this;
  }

  public ApiParams with(String api) {
    put(Constants.APIKEY, api);
    return this;
  }

  public ApiParams withPage(String number) {
    put("page", number);
    return this;
  }

  public ApiParams withLimit(String number) {
    put("limit", number);
    return this;
  }

  public ApiParams withPage(int number) {
    put("page", String.valueOf(number));
    return this;
  }

  public ApiParams withLimit(int number) {
    put("limit", String.valueOf(number));
    return this;
  }

}
