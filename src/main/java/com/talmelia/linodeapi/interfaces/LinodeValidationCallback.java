package com.talmelia.linodeapi.interfaces;

import com.talmelia.linodeapi.enums.ValidationType;

public interface LinodeValidationCallback {

    /**
     * Use this callback if you want to check whether the application is
     * executing the validation task.
     */
    public void onValidationStart();

    /**
     * This is called if the validation has failed for any reasons.
     */
    public void onValidationFailed();

    /**
     * This callback is fired if the validation has completed and returns the result.
     *
     * @param validationType is the result of the validation.
     */
    public void onValidationFinished(ValidationType validationType);

}
