/*
 * Wraps a non-empty user ID and returns it as NO_WRAP Base64 text; build is the only path to the
 * private constructor, so toBase64String never sees a null ID.
 */
package com.pridalio.android.iap.google;

import android.util.Base64;

import com.pridalio.android.util.Validate;

class ObfuscatedAccountId {

    private final String userId;

    private ObfuscatedAccountId(String userId) {
        this.userId = userId;
    }

    String toBase64String() {
        // getBytes uses the platform default charset.
        return Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP);
    }

    static Builder builder() {
        return new Builder();
    }

    static class Builder {

        private String userId;

        private Builder() {
        }

        Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        ObfuscatedAccountId build() {
            Validate.notNullOrEmpty(userId, "User ID cannot be null or empty.");
            return new ObfuscatedAccountId(userId);
        }
    }
}
