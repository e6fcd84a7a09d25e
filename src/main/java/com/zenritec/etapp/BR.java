package com.zenritec.etapp;

/**
 * Ids of the data binding variables and observable properties. The layouts declare none, so only
 * _all is defined.
 */
public class BR {
  public static final int _all = 0;
}
