/*
 * Outcomes of credential validation, plus a mapping from API error codes to outcomes.
 */
package com.talmelia.linodeapi.enums;

import com.talmelia.linodeapi.models.data.ErrorCodeData;

@SuppressWarnings("unused")
public enum ValidationType {

    SUCCESS, SKIPPED, MISSING_CREDENTIALS, MISSING_TOKEN, UNKNOWN_ERROR;

    /**
     * Maps code 4 to MISSING_CREDENTIALS, 44 to MISSING_TOKEN and any other code, e.g. 7, to
     * UNKNOWN_ERROR; the argument must not be null.
     */
    public static ValidationType forErrorCode(ErrorCodeData errorCodeData) {
        if(errorCodeData.getErrorCode() == 4) {
            return MISSING_CREDENTIALS;
        } else if(errorCodeData.getErrorCode() == 44) {
            return MISSING_TOKEN;
        } else {
            return UNKNOWN_ERROR;
        }
    }

}
