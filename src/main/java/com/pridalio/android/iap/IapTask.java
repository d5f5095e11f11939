/*
 * Unit of work returning a T or failing with IapException.
 */
package com.pridalio.android.iap;

public interface IapTask<T> {

    T execute() throws IapException;
}
