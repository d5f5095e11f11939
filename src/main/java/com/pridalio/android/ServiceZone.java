/*
 * Chooses the server zone; ToastIapConfiguration uses REAL unless another zone is set.
 */
package com.pridalio.android;

/**
 * Server zone a service talks to. REAL is the production zone; the others are for development and
 * testing.
 */
public enum ServiceZone {
    ALPHA,
    BETA,
    REAL
}
