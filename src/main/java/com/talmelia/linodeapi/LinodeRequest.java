package com.talmelia.linodeapi;

import android.content.Context;

import com.talmelia.linodeapi.async.AsyncApiRequest;
import com.talmelia.linodeapi.interfaces.ApiAction;
import com.talmelia.linodeapi.interfaces.LinodeRequestCallback;
import com.talmelia.linodeapi.utils.UrlBuilder;

public class LinodeRequest {

    private final Context context;
    private final ApiAction apiAction;
    private final LinodeRequestCallback linodeRequestCallback;
    private final UrlBuilder urlBuilder;

    private LinodeRequest(Builder builder) {
        this.context = builder.context;
        this.apiAction = builder.apiAction;
        this.linodeRequestCallback = builder.linodeRequestCallback;
        this.urlBuilder = builder.urlBuilder;
    }

    public void execute() {
        final String apiUrl = urlBuilder.buildWithCustomParams();
        AsyncApiRequest asyncApiRequest = new AsyncApiRequest(linodeRequestCallback, apiUrl, apiAction.getBaseModel());
        asyncApiRequest.execute();
    }

    /**
     * This is the {@link com.talmelia.linodeapi.LinodeRequest} builder used to create a new {@link LinodeRequest} instance.
     */
    public static class Builder {

        private final Context context;
        private ApiAction apiAction;
        private LinodeRequestCallback linodeRequestCallback;
        private UrlBuilder urlBuilder;

        protected Builder(Context context) {
            this.context = context;
        }

        /**
         * This sets the API action you want to query.
         *
         * @param apiAction is the API action to query.
         * @return Builder
         */
        public Builder setApiAction(ApiAction apiAction) {
            this.apiAction = apiAction;
            this.urlBuilder = new UrlBuilder(context, apiAction);
            return this;
        }

        /**
         * This allows you to set custom API params.
         * Keep in mind that this params might need to be supported by the API action you are querying!
         * Params are only added if an API action has been set and both values are not null or empty.
         *
         * @param customApiKey is the String representation of the API param.
         * @param value        is the String representation of the param value.
         * @return Builder
         */
        public Builder addCustomApiParams(String customApiKey, String value) {
            if (urlBuilder != null && customApiKey != null && !customApiKey.isEmpty() && value != null && !value.isEmpty()) {
                urlBuilder.appendCustom(customApiKey, value);
            }
            return this;
        }

        /**
         * The callback interface you have to set in order to receive the response of your API query.
         *
         * @param linodeRequestCallback is the callback interface.
         * @return Builder
         */
        public Builder setRequestCallback(LinodeRequestCallback linodeRequestCallback) {
            this.linodeRequestCallback = linodeRequestCallback;
            return this;
        }

        /**
         * This builds your final {@link com.talmelia.linodeapi.LinodeRequest} instance which
         * can then be executed as async request.
         *
         * @return LinodeRequest instance.
         */
        public LinodeRequest build() {
            return new LinodeRequest(this);
        }

        /**
         * This quick and convenience method is the same as building the {@link com.talmelia.linodeapi.LinodeRequest} using {@link LinodeRequest.Builder#build()} first
         * and then calling {@link LinodeRequest#execute()} manually.
         */
        public void execute() {
            LinodeRequest linodeRequest = new LinodeRequest(this);
            linodeRequest.execute();
        }

    }

}
